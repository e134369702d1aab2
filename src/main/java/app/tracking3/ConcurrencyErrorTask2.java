/*
 * Reports a playback failure of kind CONCURRENCY for the given request by delegating to
 * trackPlayerError with no numeric code.
 */
package app.tracking3;

import kotlin.jvm.internal.Intrinsics;
import recording.input.PlaybackRequest;
import tracking.ldvr.StreamFailureReason;

public final class ConcurrencyErrorTask2 implements Runnable {
    public final TrackingManager f$0;
    public final PlaybackRequest f$1;

    public ConcurrencyErrorTask2(TrackingManager trackingManager, PlaybackRequest playerTrackingBundle) {
        this.f$0 = trackingManager;
        this.f$1 = playerTrackingBundle;
    }

    @Override
    public final void run() {
        TrackingManager this$0 = this.f$0;
        PlaybackRequest trackingBundle = this.f$1;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Only the manager is null-checked. The request is passed on as given, and the third
        // argument is explicitly null.
        this$0.trackPlayerError(trackingBundle, StreamFailureReason.CONCURRENCY, (Integer) null);
    }
}
