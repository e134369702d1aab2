/*
 * Deferred task that reports a player error for the captured playback request. The failure reason
 * is OUT_OF_NETWORK and no further detail is passed.
 */
package app.tracking3;

import tracking.ldvr.StreamFailureReason;
import recording.input.PlaybackRequest;
import app.kotlin.internal.Intrinsics;

public final class OutOfNetworkRunnable implements Runnable {
    @Override
    public final void run() {
        TrackingManager manager = this.owner;
        PlaybackRequest asset = this.asset;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        manager.trackPlayerError(asset, StreamFailureReason.OUT_OF_NETWORK, null);
    }

    public OutOfNetworkRunnable(TrackingManager owner, PlaybackRequest asset) {
        this.owner = owner;
        this.asset = asset;
    }

    public final TrackingManager owner;
    public final PlaybackRequest asset;
}
