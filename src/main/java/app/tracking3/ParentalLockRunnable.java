/*
 * Deferred task that sends a settings.parental_control.screen_lock event. Its parameters are built
 * by the tracker from the captured locked flag.
 */
package app.tracking3;

import app.kotlin.internal.Intrinsics;

public final class ParentalLockRunnable implements Runnable {
    @Override
    public final void run() {
        AsyncTracker tracker = this.owner;
        boolean locked = this.locked;
        Intrinsics.checkNotNullParameter(tracker, "this$0");
        tracker.notifyTrackers("settings.parental_control.screen_lock", tracker.buildActionParams(locked));
    }

    public ParentalLockRunnable(AsyncTracker owner, boolean locked) {
        this.owner = owner;
        this.locked = locked;
    }

    public final AsyncTracker owner;
    public final boolean locked;
}
