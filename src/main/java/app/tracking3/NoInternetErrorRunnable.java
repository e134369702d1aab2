/*
 * Sends one general error event. Its parameters come from the manager's error builder, given the
 * fixed "No internet" label, the stored message, which is not null-checked, and a null third
 * value.
 */
package app.tracking3;

import kotlin.jvm.internal.Intrinsics;

public final class NoInternetErrorRunnable implements Runnable {
    public final TrackingManager trackingManager;
    public final String message;

    public NoInternetErrorRunnable(TrackingManager trackingManager, String str) {
        this.trackingManager = trackingManager;
        this.message = str;
    }

    @Override
    public final void run() {
        TrackingManager trackingManager = this.trackingManager;
        String message = this.message;
        Intrinsics.checkNotNullParameter(trackingManager, "this$0");
        trackingManager.notifyTrackers("general.error", trackingManager.buildErrorParams("No internet", message, null));
    }
}
