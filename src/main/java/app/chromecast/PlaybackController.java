/*
 * Holds the current PlaybackItem and ChromeCastDetailsModel with their subscriptions and a
 * listener. updateProgress hands work to a background executor, clear cancels both subscriptions,
 * and the getters only return fields.
 */
package app.chromecast;

import app.companion.model.ChromeCastDetailsModel;
import app.playback3.PlaybackItem;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.Subscribable;

public final class PlaybackController implements PlaybackStore, zg0.d_2 {

    /**
     * Each provider is built on getKoin().I and passed to nc0.a.k1; serviceLazy resolves
     * AccountCapabilities, settingsLazy ChromeCastDetailsSource and configLazy ContentRepository.
     */
    public final ff0.c_2 serviceLazy = nc0.a.k1(new PlaybackServiceProvider(this.getKoin().I, null, null));
    public final ff0.c_2 settingsLazy = nc0.a.k1(new PlaybackSettingsProvider(this.getKoin().I, null, null));
    public final ff0.c_2 configLazy = nc0.a.k1(new PlaybackConfigProvider(this.getKoin().I, null, null));

    public PlaybackItem playbackItem;
    public ChromeCastDetailsModel playbackInfo;

    public CancellableTask<PlaybackItem> itemSubscription;
    public CancellableTask<ChromeCastDetailsModel> infoSubscription;

    public PlaybackStore.PlaybackStoreListener listener;

    @Override
    public final zg0.a getKoin() {
        return nc0.a.E0();
    }

    @Override
    public final void setListener(PlaybackStore.PlaybackStoreListener listener) {
        rf0.Intrinsics.C(listener, "listener");
        this.listener = listener;
    }

    @Override
    public final PlaybackItem getPlaybackInfo() {
        // The names cross: getPlaybackInfo returns playbackItem, while getActions below returns
        // playbackInfo.
        return this.playbackItem;
    }

    @Override
    public final ChromeCastDetailsModel getActions() {
        return this.playbackInfo;
    }

    @Override
    public final void updateProgress(String playbackId, int eventType, long position) {
        rf0.Intrinsics.C(playbackId, "playbackId");
        // Runs a PlaybackLoadTask on the cached pool and returns without waiting for it.
        Scheduler.Executors2.cachedPool.execute(
                new PlaybackLoadTask(this, playbackId, eventType, position));
    }

    @Override
    public final void clear() {
        Subscribable itemSub = this.itemSubscription;
        if (itemSub != null) {
            itemSub.unsubscribeAll();
            // Nulling after unsubscribing makes a repeated clear a no-op; the stored item, info
            // and listener are kept.
            this.itemSubscription = null;

        }
        Subscribable infoSub = this.infoSubscription;
        if (infoSub != null) {
            infoSub.unsubscribeAll();
            this.infoSubscription = null;
        }
    }

    public PlaybackController() {
    }
}
