/*
 * Builds the zapping model: one row of programme tiles per item of a watch-TV list, with the row
 * whose station matches the given channel selected and its tiles fetched in full. The first
 * execute loads the list with a blocking call. populateTiles then gives the matching row its
 * fetched tiles and every other row a single tile made from the item. If no row matches,
 * loadStationItems switches to a list for that station alone, kept in stationTiles, which is shown
 * instead while it is set. modelUpdate reruns execute on a thread pool when the list changes, and
 * tilesUpdate pushes new tiles straight to subscribers.
 */
package com.ralrevex.orionandroid.viewmodel.watchtv;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.componentprovider.listing.IListingReplayRule;
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;

import java.util.List;

import kotlin.Lazy;

import org.apache.commons.lang3.time.internal.FastDateFormat;
import org.koin.java.KoinJavaComponent;

public class ZappingExecutable extends BaseExecutable<IZappingModel> {

    // Three slots with the given tile in the focused middle slot.
    final static class SingleTileProgrammeTiles implements ILazyProgrammeTiles {

        /**
         * The one real tile; any index other than 1, including out-of-range ones, gets the
         * placeholder.
         */
        private final IProgrammeTile tile;

        SingleTileProgrammeTiles(IProgrammeTile tile) {
            this.tile = tile;
        }

        @Override
        public final IProgrammeTile getByIndex(int i) {
            return i == 1 ? tile : ProgrammeTileFactory.PLACEHOLDER_TILE;
        }

        @Override
        public final int getFocusedIndex() {
            return 1;
        }

        @Override
        public final int getCount() {
            return 3;
        }

        @Override
        public final int getIndexByTime(long time) {
            // Every time maps to the middle slot, since it holds the only real tile.
            return 1;
        }

        @Override
        @Nullable
        public final ITitleCardDetailsModel getDetailsForTile(IProgrammeTile tile) {
            return null;
        }
    }

    /**
     * Resolved through Koin on the first getValue(); the replay rule is only read when
     * resolveTiles builds a real tile.
     */
    private final Lazy<IListingReplayRule> listingReplayRule = KoinJavaComponent.inject(IListingReplayRule.class);
    private final Lazy<IResourceDependencies> resourceDependencies = KoinJavaComponent.inject(IResourceDependencies.class);

    /**
     * Built once from the configured time format and passed to createTile for each row that is not
     * selected.
     */
    private final FastDateFormat timeFormat;
    private final IViewModelFactory viewModelFactory;
    private final String stationId;

    /**
     * Holds the full list's rows; it stays null until the first execute, which is how execute
     * tells a first build from a refresh.
     */
    private ZappingTilesHolder currentTiles;
    /**
     * Set only when loadStationItems finds items for the station; while non-null it wins over
     * currentTiles in execute and tilesUpdate, and populateTiles clears it once the station turns
     * up in items.
     */
    private ZappingTilesHolder stationTiles;
    List<IWatchTvModel.IWatchTvItem> items;
    /**
     * CHANNEL_POSITION for a fresh build; switched to ZAPPING_DETAILS once fetched tiles arrive,
     * and kept that way by later refreshes.
     */
    ZappingUpdateType updateType = ZappingUpdateType.CHANNEL_POSITION;
    /**
     * Starts as the zapping list for the id argument; loadStationItems replaces it with a
     * station-only call.
     */
    private ICall<IWatchTvModel> modelCall;
    private ICall<ILazyProgrammeTiles> tilesCall;
    /**
     * Index of the selected row in whichever holder selectChannel last filled; tilesUpdate writes
     * new tiles there.
     */
    private int channelIndex;

    private final IUpdate<IWatchTvModel> modelUpdate = new IUpdate<IWatchTvModel>() {
        @Override
        public void onResult(IWatchTvModel model) {
            // Holds the same lock as the synchronized execute, so items is not swapped while
            // execute reads it.
            synchronized (ZappingExecutable.this) {
                items = model.getListWatchTvItems();
            }
            // The rebuilt model returned by execute is not sent from here; only a failure reaches
            // subscribers, as an error.
            ICallBuilder.Impl.CACHED_THREAD_POOL.execute(() -> {
                try {
                    execute();
                } catch (Exception e) {
                    sendErrorToSubscribers(e);
                }
            });
        }

        @Override
        public void onError(Throwable e) {
        }
    };

    private final IUpdate<ILazyProgrammeTiles> tilesUpdate = new IUpdate<ILazyProgrammeTiles>() {
        @Override
        public void onResult(ILazyProgrammeTiles newTiles) {
            updateType = ZappingUpdateType.ZAPPING_DETAILS;
            currentTiles.updateType = updateType;
            // Same choice as execute: the station-only holder is shown when present, and its
            // selected row is always index 0.
            if (stationTiles != null) {
                stationTiles.setTiles(0, newTiles);
                sendResultToSubscribers(stationTiles.toModel());
            } else {
                currentTiles.setTiles(channelIndex, newTiles);
                sendResultToSubscribers(currentTiles.toModel());
            }
        }

        @Override
        public void onError(Throwable e) {
        }
    };

    public ZappingExecutable(String channelId, String id) {
        super();
        this.stationId = channelId;
        timeFormat = TimeFormatUtils.createBaseDateFormat(resourceDependencies.getValue().getTimeFormat());
        viewModelFactory = IViewModelFactory.Impl.get();
        // The list call is only created here; execute runs it on first use.
        modelCall = viewModelFactory.getZappingWatchTvModels(id);
    }

    @Override
    public synchronized IZappingModel execute() throws Exception {
        if (currentTiles == null) {
            if (items == null) {
                // Blocks only if modelUpdate has not already supplied items.
                items = modelCall.execute().getListWatchTvItems();
            }
            currentTiles = new ZappingTilesHolder(items);
            updateType = ZappingUpdateType.CHANNEL_POSITION;
            populateTiles();
        } else {
            // On refresh the tiles are rebuilt into the existing holder before it gets the new
            // items.
            populateTiles();
            currentTiles.items = items;
        }
        if (stationTiles != null) {
            return stationTiles.toModel();
        }
        currentTiles.updateType = updateType;
        return currentTiles.toModel();
    }

    /**
     * Example: items for stations A, B, C with stationId B gives rows 0 and 2 single tiles,
     * selects row 1 and sets channelIndex to 1. An empty list or no match falls back to the
     * station-only list.
     */
    private void populateTiles() throws Exception {
        if (items == null || items.isEmpty()) {
            loadStationItems();
            return;
        }
        boolean isStatedLoaded = false;
        for (int i = 0, channelsSize = items.size(); i < channelsSize; i++) {
            IWatchTvModel.IWatchTvItem item = items.get(i);
            if (StringUtil.isEquals(item.getStationId(), stationId)) {
                selectChannel(i, item, currentTiles);
                isStatedLoaded = true;
                // Clearing stationTiles makes execute and tilesUpdate go back to the full list.
                stationTiles = null;
            } else {
                currentTiles.setTiles(i, resolveTiles(item));
            }
        }

        if (!isStatedLoaded) {
            loadStationItems();
        }
    }

    private void selectChannel(int i, IWatchTvModel.IWatchTvItem item, ZappingTilesHolder tiles) throws Exception {
        // The index is stored both here and in the holder, then the tiles are fetched with a
        // blocking call.
        channelIndex = i;
        tiles.selectedIndex = i;
        ILazyProgrammeTiles lazyProgrammeTiles = fetchTiles(item);
        tiles.setTiles(i, lazyProgrammeTiles);
    }

    private void loadStationItems() throws Exception {
        // Drops modelUpdate from the old call so only the station call feeds it from now on.
        ICall<IWatchTvModel> call = modelCall;
        if (call != null) {
            call.unsubscribe(modelUpdate);
        }
        modelCall = IViewModelFactory.Impl.get().getWatchTvModelsForStationId(stationId);
        // Subscribed before the first run, so later changes to the station list rerun execute
        // through modelUpdate.
        modelCall.subscribe(modelUpdate);
        List<IWatchTvModel.IWatchTvItem> listWatchTvItems = modelCall.execute().getListWatchTvItems();
        // On an empty result stationTiles is left unchanged.
        if (listWatchTvItems != null && !listWatchTvItems.isEmpty()) {
            stationTiles = new ZappingTilesHolder(listWatchTvItems);
            IWatchTvModel.IWatchTvItem item = listWatchTvItems.get(0);
            selectChannel(0, item, stationTiles);
        }
    }

    private ILazyProgrammeTiles fetchTiles(IWatchTvModel.IWatchTvItem item) throws Exception {
        cancelTilesCall();
        // Cancelling first stops a previous call's late results from overwriting the new
        // selection; the range is the item's start and end time for stationId.
        tilesCall = viewModelFactory
                .getLazyProgrammeTilesByStation(stationId, item.getStartTime(), item.getEndTime());
        tilesCall.subscribe(tilesUpdate);
        return tilesCall.execute();
    }

    private void cancelTilesCall() {
        if (tilesCall != null) {
            tilesCall.unsubscribeAll();
        }
    }

    private ILazyProgrammeTiles resolveTiles(IWatchTvModel.IWatchTvItem item) throws Exception {
        Long startTime = item.getStartTime();
        // A null or zero start time gives an empty tile, e.g. startTime 0 leads to
        // createEmptyTile().
        return startTime == null || startTime == 0
                ? wrapTile(ProgrammeTileFactory.DEFAULT.createEmptyTile())
                : wrapTile(ProgrammeTileFactory.createTile(item, timeFormat, listingReplayRule.getValue()));
    }

    @NonNull
    private static ILazyProgrammeTiles wrapTile(IProgrammeTile iProgrammeTile) {
        return new SingleTileProgrammeTiles(iProgrammeTile);
    }

    @Override
    public void subscribe(@NonNull IUpdate<IZappingModel> updater) {
        super.subscribe(updater);
        // Each new subscriber also registers the inner listeners on the current calls, so list and
        // tile changes start to flow.
        modelCall.subscribe(modelUpdate);
        if (tilesCall != null) {
            tilesCall.subscribe(tilesUpdate);
        }
    }

    @Override
    public void unsubscribe(@NonNull IUpdate<IZappingModel> updater) {
        super.unsubscribe(updater);
        // Inner listeners are released only when the last subscriber leaves; cancelTilesCall
        // removes every listener on the tiles call, not just tilesUpdate.
        if (getSubscribers().isEmpty()) {
            modelCall.unsubscribe(modelUpdate);
            cancelTilesCall();
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        modelCall.unsubscribe(modelUpdate);
        cancelTilesCall();
    }
}
