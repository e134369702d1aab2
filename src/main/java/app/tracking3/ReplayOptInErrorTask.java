/*
 * Sends a "general.error" event with the fixed error kind "Replay opt in", the caller's message
 * and no detail map.
 */
package app.tracking3;

import kotlin.jvm.internal.Intrinsics;

public final class ReplayOptInErrorTask implements Runnable {
    public final TrackingManager f$0;
    public final String f$1;

    public ReplayOptInErrorTask(TrackingManager trackingManager, String str) {
        this.f$0 = trackingManager;
        this.f$1 = str;
    }

    @Override
    public final void run() {
        TrackingManager this$0 = this.f$0;
        // The message is not null-checked and is passed to buildErrorParams as given.
        String message = this.f$1;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.notifyTrackers("general.error", this$0.buildErrorParams("Replay opt in", message, null));
    }
}
