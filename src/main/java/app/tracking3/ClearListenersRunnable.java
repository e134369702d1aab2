/*
 * Deferred task that, when run, calls startSession on every client in the manager's trackers list,
 * in list order.
 */
package app.tracking3;

import app.tracking.AnalyticsClient;
import app.kotlin.internal.Intrinsics;

public final class ClearListenersRunnable implements Runnable {
    @Override
    public final void run() {
        TrackingManager manager = this.owner;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        // The list is read when the task runs, not when it is created, so the clients present at
        // run time are the ones called.
        for (AnalyticsClient client : manager.trackers) {
            try {
                client.startSession();
            } catch (Exception e) {
                // A failing client must not keep the others from being called.
            }
        }
    }

    public ClearListenersRunnable(TrackingManager owner) {
        this.owner = owner;
    }

    public final TrackingManager owner;
}
