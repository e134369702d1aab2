/*
 * Deferred task whose run only checks that the owning tracker is non-null and sends no event.
 */
package app.tracking3;

import app.kotlin.internal.Intrinsics;

public final class NoOpTrackingRunnable implements Runnable {
    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
    }


    public NoOpTrackingRunnable(AsyncTracker owner, TrackingPage page) {
        this.owner = owner;
        this.page = page;
    }

    public final AsyncTracker owner;

    public final TrackingPage page;
}
