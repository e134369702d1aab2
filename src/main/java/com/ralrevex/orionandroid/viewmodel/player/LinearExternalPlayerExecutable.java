/*
 * Builds the model for an external player on a linear channel. execute looks up the channel's
 * station id in the local channel table and fetches that station's playback item. It then takes
 * the watch-TV list, keeps only Chromecast-capable items as zapping entries, and records the
 * current station's position and listing id. Last, it loads title-card details for that listing.
 * One builder is mutated across these steps, and subscribers get a new snapshot after each step,
 * so each model they see is fuller than the last. While subscribers are attached, watch-TV updates
 * repeat the playback and zapping steps.
 */
package com.ralrevex.orionandroid.viewmodel.player;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.titlecard.ITitleCardViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.DetailsParams;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

import java.util.ArrayList;
import java.util.List;

public class LinearExternalPlayerExecutable extends BaseExecutable<ILinearExternalPlayerModel> {

    /**
     * Set by execute and by filterChromeCastItems, and read again by later watch-TV updates.
     */
    private String stationId;
    private String listingId;
    private final ICall<IWatchTvModel> watchTvCall;
    /**
     * Shared by execute and the watch-TV listener; values set earlier stay in every later snapshot
     * until they are overwritten.
     */
    private final LinearExternalPlayerModel.Builder modelBuilder;
    private final String channelId;

    public LinearExternalPlayerExecutable(String channelId) {
        this.channelId = channelId;
        watchTvCall = IViewModelFactory.Impl.get().getWatchTvModels();
        modelBuilder = LinearExternalPlayerModel.builder();

    }

    @Override
    public ILinearExternalPlayerModel execute() throws Exception {
        CursorModel cursor = ContentProvider.core().table(Channel.TABLE)
                .where("channel_id = ? ")
                .whereArgs(channelId)
                .limit(1)
                .cursor();
        try {
            // With no matching row, stationId keeps its previous value (null on the first run),
            // and that value is passed on to the playback fetch.
            if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                stationId = cursor.getAsString("STATION_ID_FROM_CHANNEL");
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading the row throws.
            CursorUtils.close(cursor);
        }
        IPlaybackItem playbackItem = fetchPlaybackItem(stationId);
        modelBuilder.setPlaybackItem(playbackItem);
        sendResultToSubscribers(modelBuilder.build());
        // The fresh watch-TV result goes through the same zapping and details steps that the
        // listener uses.
        updateWatchTv(watchTvCall.execute(), stationId);
        return modelBuilder.build();
    }

    private void updateWatchTv(final @NonNull IWatchTvModel data, String stationId) {
        List<IWatchTvModel.IWatchTvItem> zapping = filterChromeCastItems(data.getListWatchTvItems(), stationId);
        modelBuilder.setZapping(zapping);
        sendResultToSubscribers(modelBuilder.build());
        ITitleCardViewModelFactory factory = IViewModelFactory.Impl.get().getTitleCardViewModelFactory();

        // listingId is set only when the filter finds the current station, so details are skipped
        // otherwise; a value from an earlier run stays in the field.
        if (!StringUtil.isEmpty(listingId)) {
            try {
                // A failure here is swallowed, and the snapshot already sent without details
                // stands.
                ITitleCardDetailsModel details = factory.getTitleCardDetailsModel(0, DetailsParams.builder()
                        .setId(listingId)
                        .build()).execute();
                modelBuilder.setTitleCardDetailsModel(details);
                sendResultToSubscribers(modelBuilder.build());
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Keeps only Chromecast-capable items. The current position is the index in the filtered
     * list: for [A cast, B not, C cast] with station C, the result is [A, C] and the position is
     * 1.
     */
    private List<IWatchTvModel.IWatchTvItem> filterChromeCastItems(List<IWatchTvModel.IWatchTvItem> watchTvItems, String stationId) {
        List<IWatchTvModel.IWatchTvItem> result = new ArrayList<>();
        // Null input gives an empty zapping list, and the current position is left untouched.
        if (watchTvItems == null || stationId == null) {
            return result;
        }
        int size = watchTvItems.size();
        for (int i = 0; i < size; i++) {
            IWatchTvModel.IWatchTvItem item = watchTvItems.get(i);
            if (item.isChromeCastSupportedLinear()) {
                if (stationId.equals(item.getStationId())) {
                    listingId = item.getListingIdAsString();
                    // The position is the list size before adding, which is the index this item
                    // gets.
                    modelBuilder.setCurrentPosition(result.size());
                }
                result.add(item);
            }
        }
        return result;
    }


    /**
     * Listener for the watch-TV call. On each new result it refetches playback for the stored
     * stationId. If that fetch fails, the old playback item stays, and the zapping list is still
     * updated.
     */
    private final IUpdate<IWatchTvModel> watchTvUpdate = new IUpdate<IWatchTvModel>() {
        @Override
        public void onResult(IWatchTvModel result) {
            try {
                IPlaybackItem playbackItem = fetchPlaybackItem(stationId);
                modelBuilder.setPlaybackItem(playbackItem);
            } catch (Exception e){
                new StringBuilder("watch tv model loading failed: ").append(e.getMessage());
            }
            updateWatchTv(result, stationId);

        }

        @Override
        public void onError(Throwable e) {
            new StringBuilder("watch tv model loading failed: ").append(e.getMessage());
        }
    };

    @Override
    public void subscribe(@NonNull IUpdate<ILinearExternalPlayerModel> iUpdate) {
        super.subscribe(iUpdate);

        // The listener is attached on every subscribe and detached when the last subscriber leaves
        // or on unsubscribeAll.
        watchTvCall.subscribe(watchTvUpdate);
    }

    @Override
    public void unsubscribe(@NonNull IUpdate<ILinearExternalPlayerModel> iUpdate) {
        super.unsubscribe(iUpdate);
        if (getSubscribers().isEmpty()) {
            watchTvCall.unsubscribe(watchTvUpdate);
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        watchTvCall.unsubscribe(watchTvUpdate);
    }

    @VisibleForTesting
    static IPlaybackItem fetchPlaybackItem(String stationId) throws Exception {
        ITitleCardViewModelFactory factory = IViewModelFactory.Impl.get().getTitleCardViewModelFactory();
        return factory.getStationPlaybackExecutable(stationId,
                HorizonConfig.getInstance().getVideoAssetType())
                .execute();
    }

}
