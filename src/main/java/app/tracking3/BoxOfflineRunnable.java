/*
 * Reports a player error for the given playback request with the
 * BOX_OFFLINE_ON_NOT_THE_SANE_NETWORK failure reason and a null third argument. Only the manager
 * is null-checked here; the request is passed through unchecked.
 */
package app.tracking3;

import kotlin.jvm.internal.Intrinsics;
import recording.input.PlaybackRequest;
import tracking.ldvr.StreamFailureReason;

public final class BoxOfflineRunnable implements Runnable {
    public final TrackingManager trackingManager;
    public final PlaybackRequest playbackRequest;

    public BoxOfflineRunnable(TrackingManager trackingManager, PlaybackRequest playbackRequest) {
        this.trackingManager = trackingManager;
        this.playbackRequest = playbackRequest;
    }

    @Override
    public final void run() {
        TrackingManager trackingManager = this.trackingManager;
        PlaybackRequest playbackRequest = this.playbackRequest;
        Intrinsics.checkNotNullParameter(trackingManager, "this$0");
        trackingManager.trackPlayerError(playbackRequest, StreamFailureReason.BOX_OFFLINE_ON_NOT_THE_SANE_NETWORK, null);
    }
}
