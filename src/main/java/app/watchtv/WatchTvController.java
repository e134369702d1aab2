/*
 * Drives the WatchTV screen as a throwing task: a run fetches channel items, fills programme tiles
 * per position and returns a snapshot of the channel list, or of a separate zapping list when the
 * requested station is not among the channels. executeChecked builds channelList once and calls
 * refreshChannels, which either loads full tiles for the matching item or falls back to
 * loadWatchTv. Two inner subscribers handle later results: new items go to a WatchTvStartRunnable
 * on the compute pool, and finished tiles switch mode to ZAPPING_DETAILS and publish a fresh
 * snapshot.
 */
package app.watchtv;

import android.util.SparseArray;

import com.ralrevex.orionandroid.model.programmetile.LazyProgrammeTiles;
import com.ralrevex.orionandroid.model.programmetile.ProgramTile;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItem;
import com.ralrevex.orionandroid.model.watchtv.WatchTvModel;

import java.util.ArrayList;
import java.util.List;

import app.model.mappings.MappingsHolder;
import app.format.DateTimeFormatting;
import app.metrics.StringCatalog;
import app.data.repository.ContentRepository;
import app.programs.WatchTvItemProgramTileMapper;
import app.query.util.StringUtils;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.Subscriber;
import app.task.ThrowingTask;
import functional.Lazy;
import di.inject.DependencyResolver;
import programme.tiles.ProgrammeTileSource;

/**
 * Stateful controller for the WatchTV screen, which switches between the list of all channels and the zapping screen.
 */
public class WatchTvController extends ThrowingTask<Object> {

    public final String stationId;
    public final Lazy<ProgrammeTileSource> programmeTilesLoader = DependencyResolver.inject(ProgrammeTileSource.class, null, null, 6);
    public final Lazy<StringCatalog> settingsProvider = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    public final Lazy<ContentRepository> watchTvRepository = DependencyResolver.inject(ContentRepository.class, null, null, 6);
    public final Lazy<MappingsHolder> configProvider = DependencyResolver.inject(MappingsHolder.class, null, null, 6);
    public final Lazy<DateTimeFormatting> programmeProvider = DependencyResolver.inject(DateTimeFormatting.class, null, null, 6);
    /**
     * List of all watch tv channels, without program details
     */
    public List<WatchTvItem> watchTvItems;
    /**
     * Position whose full tiles were requested last; tilesSubscriber stores late tiles in
     * channelList at this index.
     */
    public int selectedIndex;
    /**
     * Read and written by executeChecked under the controller's lock, and set to ZAPPING_DETAILS
     * by tilesSubscriber.
     */
    public WatchTvMode mode = WatchTvMode.CHANNEL_POSITION;

    /**
     * Data model which hold watch tv channels and channels programm data. This is the primary result of the WatchTvController
     */
    public WatchTvItemList zappingList;
    /**
     * Created on the first executeChecked and kept for later runs, which only swap in the latest
     * items.
     */
    public WatchTvItemList channelList;

    public final Subscriber<WatchTvModel> watchTvSubscriber = new Subscriber<WatchTvModel>() {
        @Override
        public void onResult(final WatchTvModel result) {
            // Guarded by the controller's monitor because executeChecked reads and fills
            // watchTvItems while holding it.
            synchronized (WatchTvController.this) {
                watchTvItems = result.getWatchTvItems();
            }
            // Hands the controller to a WatchTvStartRunnable on the compute pool instead of
            // working on the items in the delivering thread.
            Scheduler.Executors2.computePool.execute(new WatchTvStartRunnable(WatchTvController.this));
        }

        @Override
        public void onError(final Throwable e) {
            //gracefully ignored
        }
    };

    public CancellableTask<WatchTvModel> watchTvRequest;

    public final Subscriber<LazyProgrammeTiles> tilesSubscriber = new Subscriber<LazyProgrammeTiles>() {
        @Override
        public void onResult(final LazyProgrammeTiles result) {
            //once programme tiles finished loading, switch the screen to zapping mode
            mode = WatchTvMode.ZAPPING_DETAILS;
            // A zapping list takes precedence, and its tiles always go to position 0, the item
            // that loadWatchTv loads.
            if (zappingList != null) {
                zappingList.tiles.put(0, result);
                sendResultToSubscribers(zappingList.snapshot());
            } else if (channelList != null) {
                channelList.mode = mode;
                // Otherwise the tiles belong to the channel last chosen by loadItemTiles, tracked
                // by selectedIndex.
                channelList.tiles.put(selectedIndex, result);
                sendResultToSubscribers(channelList.snapshot());
            }
        }

        @Override
        public void onError(final Throwable e) {
            //gracefully ignored
        }

    };

    public WatchTvController(final String stationId, final String watchTvId) {
        this.stationId = stationId;
        // Creates the request for the channel list of watchTvId; executeChecked executes it
        // directly only when no items have been delivered yet.
        this.watchTvRequest = watchTvRepository.getValue().getWatchTv(watchTvId);
    }

    /**
     * Wraps one tile in a LazyProgrammeTiles with an empty sparse array; the third argument is
     * live plus future EPG position (live 3 and future 2 give 5), and the live position fills the
     * next two.
     */
    public final LazyProgrammeTiles createTiles(ProgramTile tile, WatchTvItem item) {
        ArrayList<ProgramTile> list = new ArrayList<>();
        list.add(tile);
        int livePosition = item.getEpgLivePos();
        int epgFuturePos = item.getEpgFuturePos();
        return new LazyProgrammeTiles(new SparseArray<ProgramTile>(), list, livePosition + epgFuturePos, livePosition, livePosition, null);
    }

    /**
     * Each item matching stationId gets full tiles loaded into channelList, and every other item
     * gets a one-tile placeholder at its index. With no match, or no items at all, the station is
     * loaded on its own through loadWatchTv.
     */
    public final void refreshChannels() throws Exception {
        if(watchTvItems != null && !watchTvItems.isEmpty()) {
            boolean found = false;
            final int size = watchTvItems.size();
            for (int i = 0; i < size; i++) {
                WatchTvItem watchTvItem = watchTvItems.get(i);

                if (StringUtils.equalsNullSafe(watchTvItem.getStationId(), stationId)) { //station is in the channel list: load its tiles there and drop the separate zapping list
                    loadItemTiles(i, watchTvItem, channelList);
                    found = true;
                    zappingList = null;
                } else {
                    WatchTvItemList watchTvItemList = channelList;
                    LazyProgrammeTiles tiles;
                    Long startTime = watchTvItem.getStartTime();
                    // Items without a start time, null or 0, get a tile carrying the
                    // no-programme-data text instead of mapped programme details.
                    if (startTime == null || startTime == 0) {
                        tiles = createTiles(new ProgramTile("", settingsProvider.getValue().getRemoteNoProgramData()), watchTvItem);
                    }  else  {
                        // A new mapper, using the time format from the settings, is built for each
                        // item that has a start time.
                        WatchTvItemProgramTileMapper mapper = new WatchTvItemProgramTileMapper(settingsProvider.getValue(), programmeProvider.getValue().createFormat(settingsProvider.getValue().getTimeFormat()));
                        tiles = createTiles(mapper.invoke(watchTvItem), watchTvItem);
                    }
                    watchTvItemList.tiles.put(i, tiles);
                }
            }
            if (!found) {
                loadWatchTv();
            }
        } else {
            loadWatchTv();
        }
    }

    public final void loadWatchTv() throws Exception {
        // The previous request loses watchTvSubscriber first, so only the new request feeds it.
        if (watchTvRequest != null) {
            watchTvRequest.unsubscribe(watchTvSubscriber);
        }
        watchTvRequest = watchTvRepository.getValue().getWatchTvProgram(stationId);
        watchTvRequest.subscribe(watchTvSubscriber);
        // Runs synchronously on the calling thread, which during executeChecked holds the
        // controller's lock.
        WatchTvModel tvModel = watchTvRequest.execute();
        List<WatchTvItem> watchTvItems = tvModel.getWatchTvItems();
        // With no items the previous zappingList is kept as it was.
        if (!watchTvItems.isEmpty()) {
            // External apps are allowed only when the config provider has mappings.
            zappingList = new WatchTvItemList(watchTvItems, configProvider.getValue().mappings != null);
            loadItemTiles(0, watchTvItems.get(0), zappingList);
        }
    }

    /**
     * Points the shared tile loader at the controller's stationId with the item's start and end
     * time, then stores the synchronously returned tiles under index in the given list.
     */
    public final void loadItemTiles(final int index, final WatchTvItem watchTvItem, final WatchTvItemList watchTvItemList) throws Exception {
        selectedIndex = index;
        final ProgrammeTileSource loader = programmeTilesLoader.getValue();
        // The loader is shared across positions, so any earlier load is cancelled before it is
        // reconfigured.
        loader.cancel();

        watchTvItemList.position = index;
        loader.loadStation(stationId, watchTvItem.getStartTime(), watchTvItem.getEndTime());
        loader.subscribe(tilesSubscriber);
        final LazyProgrammeTiles lazyProgrammeTiles = loader.execute();
        watchTvItemList.tiles.put(index, lazyProgrammeTiles);
    }

    @Override
    public Object executeChecked() throws Exception {
        synchronized (this) {
            WatchTvMode mode = this.mode;

            if(channelList == null) {
                if(watchTvItems == null) {
                    // First run before any delivered result: the list request is executed
                    // directly.
                    watchTvItems = watchTvRequest.execute().getWatchTvItems();
                }
                // A newly built channel list always starts in CHANNEL_POSITION.
                mode = WatchTvMode.CHANNEL_POSITION;
                this.mode = mode;

                channelList = new WatchTvItemList(watchTvItems, configProvider.getValue().mappings != null);
                refreshChannels();
            } else {
                refreshChannels();
                // The existing list keeps its tiles and takes the current items only after
                // refreshChannels has filled tiles for them.
                channelList.items = watchTvItems;
            }

            // A zapping list that survives the refresh means the station was not among the
            // channels, so it is returned instead of channelList.
            if(zappingList != null) {
                return zappingList.snapshot();
            } else {
                channelList.mode = mode;
                return channelList.snapshot();
            }
        }
    }


    @Override
    public void subscribe(final Subscriber<Object> subscriber) {
        super.subscribe(subscriber);
        // Each new outside subscriber also reattaches the inner subscribers to the request and the
        // tile loader.
        watchTvRequest.subscribe(watchTvSubscriber);
        programmeTilesLoader.getValue().subscribe(tilesSubscriber);
    }

    @Override
    public void unsubscribe(final Subscriber<Object> subscriber) {
        super.unsubscribe(subscriber);
        // Inner subscriptions are dropped and tile loading is cancelled only once the last outside
        // subscriber has left.
        if (getSubscribers().isEmpty()) {
            watchTvRequest.unsubscribe(watchTvSubscriber);
            programmeTilesLoader.getValue().cancel();
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        watchTvRequest.unsubscribe(watchTvSubscriber);
        programmeTilesLoader.getValue().cancel();
    }

}
