/*
 * Runnable that reports a TECHNICAL player error through TrackingManager.trackPlayerError. It
 * passes the playback request and the Integer captured at construction, which may be null;
 * DiscardedStreamTask follows the same path with null in that place.
 */
package app.tracking3;

import recording.input.PlaybackRequest;
import kotlin.jvm.internal.Intrinsics;
import tracking.ldvr.StreamFailureReason;

public final class TechnicalErrorTask implements Runnable {
    public final TrackingManager owner;
    public final PlaybackRequest source;
    public final Integer param;

    public TechnicalErrorTask(TrackingManager parent, PlaybackRequest context, Integer value) {
        this.owner = parent;
        this.source = context;
        this.param = value;
    }

    @Override
    public final void run() {
        TrackingManager owner = this.owner;
        PlaybackRequest context = this.source;
        Integer exception = this.param;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.trackPlayerError(context, StreamFailureReason.TECHNICAL, exception);
    }
}
