/*
 * Subscriber for an offline asset lookup that hands the outcome to the UI thread. A found item
 * starts playback through PlaybackStartRunnable, and an error shows the not-playable dialog
 * through AssetNotPlayableRunnable. isActive reports whether the activity is still alive.
 */
package downloads;

import app.fragment.ops.HostActivity;

import app.playback3.OfflinePlaybackItem;

import app.task.ActiveSubscriber;

import app.util.CommonExtensionsKt;

import callbacks2.ResultListener;

@SuppressWarnings("all")
public final class DownloadSubscriber implements ActiveSubscriber {

    public final HostActivity activity;
    public final ResultListener<Boolean> callback;
    public final OfflinePlaybackController controller;

    public final int position;

    public final long startTime;

    public DownloadSubscriber(final HostActivity activity, final ResultListener<Boolean> callback, final OfflinePlaybackController controller, final int position, final long startTime) {
        this.activity = activity;
        this.callback = callback;
        this.controller = controller;
        this.position = position;
        this.startTime = startTime;
    }

    @Override
    public void onResult(final Object result) {
        final OfflinePlaybackItem offlineVideoModel = (OfflinePlaybackItem) result;
        // A null result posts nothing, so no playback starts and this subscriber never tells the
        // callback.
        if (offlineVideoModel != null) {
            // position and startTime go through unchanged into the player parameters.
            this.activity.runOnUiThread(new PlaybackStartRunnable(this.callback, this.activity, this.controller, offlineVideoModel, this.position, this.startTime));
        }
    }

    @Override
    public boolean isActive() {
        return CommonExtensionsKt.isActivityAlive(this.activity);
    }

    @Override
    public void onError(final Throwable throwable) {
        this.activity.runOnUiThread(new AssetNotPlayableRunnable(this.callback, this.controller, this.activity));
    }
}
