/*
 * Sends a "general.error" event for the box-not-connected case, carrying the caller's message and
 * no detail map.
 */
package app.tracking3;

import kotlin.jvm.internal.Intrinsics;

public final class MediaboxNotConnectedTask implements Runnable {
    public final TrackingManager f$0;
    public final String f$1;

    public MediaboxNotConnectedTask(TrackingManager trackingManager, String str) {
        this.f$0 = trackingManager;
        this.f$1 = str;
    }

    @Override
    public final void run() {
        TrackingManager this$0 = this.f$0;
        String message = this.f$1;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The error kind string is fixed; only the message varies between calls.
        this$0.notifyTrackers("general.error", this$0.buildErrorParams("Mediabox not connected", message, null));
    }
}
