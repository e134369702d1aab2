/*
 * Ties a heartbeat to playback events. Loading an item, or changing it while SessionState reports
 * a purchase, starts heartbeats through a HeartbeatManager; pause, stop, reset and errors stop
 * them. The manager and the PlaybackStateAccess come from PlayerProvider and
 * SourceFactoryProvider, wrapped by AppUtils.lazyValue. currentContent holds the last item
 * started, so a repeated load of an equal item is skipped while its next heartbeat is pending.
 */
package app.playback5;

import app.cursor2.Result;
import app.heartbeat.HeartbeatCallable;
import app.heartbeat.HeartbeatManager;
import app.license.error.CastError;
import app.playback3.PlaybackItem;
import playback4.PlaybackErrorDetails;
import app.session5.SessionState;
import app.util.EmptyListener;
import app.util.PlaybackStateAccess;
import app.util2.AppUtils;

import java.util.concurrent.ScheduledFuture;

import app.kotlin.internal.j;

public class PlaybackPresenter extends EmptyListener implements zg0.d_2 {

    public final ff0.c_2 playerLazy;
    public final ff0.c_2 sourceFactoryLazy;

    public PlaybackItem currentContent;

    public PlaybackPresenter() {
        this.playerLazy = AppUtils.lazyValue(new PlayerProvider(AppUtils.getKoinContext().I, null, null));
        this.sourceFactoryLazy = AppUtils.lazyValue(new SourceFactoryProvider(AppUtils.getKoinContext().I, null, null));
    }

    public final HeartbeatManager getPlayer() {
        return (HeartbeatManager) playerLazy.getValue();
    }

    @Override
    public void onItemLoaded(PlaybackItem item) {
        loadContent(item);
    }

    @Override
    public void onItemChanged(PlaybackItem item) {
        // Without a purchase the change is ignored, and any running heartbeat continues for the
        // old item.
        if(SessionState.getInstance().isPurchased()){
            getPlayer().resetActive();
            loadContent(item);
        }
    }

    public final void loadContent(PlaybackItem item) {
        if (item == null) {
            return;
        }
        // Same item with a heartbeat still pending: nothing to restart.
        if (j.V(item, currentContent)) {
            ScheduledFuture<Result<Long>> nextHeartbeat = getPlayer().nextHeartbeat;
            // A null, done or cancelled future means nothing is pending, so even the same item
            // starts a fresh heartbeat.
            if (nextHeartbeat != null && !nextHeartbeat.isDone() && !nextHeartbeat.isCancelled()) {
                return;
            }
        }
        // Recorded before starting, so the next load compares against this item.
        currentContent = item;
        getPlayer().startHeartbeat(new HeartbeatCallable((PlaybackStateAccess) sourceFactoryLazy.getValue(), item, this));
    }

    @Override
    public void onError(CastError playbackError) {
        j.C(playbackError, "playbackError");
        release();
    }

    @Override
    public void onReset() {
        release();
    }

    /**
     * Used by onError, onReset, onStop and onPause; it stops the heartbeat but leaves
     * currentContent set.
     */
    public final void release() {
        getPlayer().stopHeartbeat();
    }

    @Override
    public void onStop() {
        release();
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public void onPause() {
        release();
    }

    public void notifyError(CastError error, boolean value) {
        throw null;
    }

    public void reportError(CastError error, PlaybackErrorDetails details) {
        throw null;
    }

}
