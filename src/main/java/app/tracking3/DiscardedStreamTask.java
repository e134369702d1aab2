/*
 * Runnable that reports a player error for a playback request with reason DISCARDED_STREAM by
 * calling TrackingManager.trackPlayerError when run. It passes a null third argument, where
 * TechnicalErrorTask passes its Integer.
 */
package app.tracking3;

import recording.input.PlaybackRequest;
import kotlin.jvm.internal.Intrinsics;
import tracking.ldvr.StreamFailureReason;

public final class DiscardedStreamTask implements Runnable {
    public final TrackingManager owner;
    public final PlaybackRequest source;

    public DiscardedStreamTask(TrackingManager parent, PlaybackRequest urlType) {
        this.owner = parent;
        this.source = urlType;
    }

    @Override
    public final void run() {
        TrackingManager owner = this.owner;
        PlaybackRequest urlType = this.source;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.trackPlayerError(urlType, StreamFailureReason.DISCARDED_STREAM, null);
    }
}
