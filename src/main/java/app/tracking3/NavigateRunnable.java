/*
 * Deferred task that reports a navigate search action for the captured page through the owning
 * tracker's trackSearchAction.
 */
package app.tracking3;

import app.kotlin.internal.Intrinsics;

public final class NavigateRunnable implements Runnable {

    @Override
    public final void run() {
        AsyncTracker tracker = this.owner;
        TrackingPage page = this.page;
        Intrinsics.checkNotNullParameter(tracker, "this$0");
        tracker.trackSearchAction("navigate", page);
    }

    public NavigateRunnable(AsyncTracker owner, TrackingPage page) {
        this.owner = owner;
        this.page = page;
    }

    public final AsyncTracker owner;
    public final TrackingPage page;
}
