/*
 * Re-sends view tracking for the owner's last channel bundle by posting a ViewTrackingTask to the
 * main executor, and does nothing when no bundle is stored.
 */
package app.tracking3;

import app.tracking4.PlayerTrackingBundle;

public final class PendingRequestRunner implements Runnable {
    public final AsyncTracker owner;

    @Override
    public final void run() {
        AsyncTracker tracker = this.owner;
        rf0.Intrinsics.C(tracker, "this$0");
        // Read once so that the check and the task share one bundle.
        PlayerTrackingBundle bundle = tracker.lastChannel;
        if (bundle != null) {
            tracker.executors.getMainExecutor().execute(new ViewTrackingTask(tracker, bundle));
        }
    }

    public PendingRequestRunner(AsyncTracker owner) {
        this.owner = owner;
    }
}
