/*
 * Deferred task that updates the tracker's stored position from the server clock and then turns
 * tracking off.
 */
package app.tracking3;

import app.kotlin.internal.Intrinsics;

public final class TimerResetRunnable implements Runnable {
    @Override
    public final void run() {
        AsyncTracker tracker = this.owner;
        Intrinsics.checkNotNullParameter(tracker, "this$0");
        long timestamp = tracker.lastTimestamp;
        // With a stored timestamp, the position moves forward by the time elapsed since it and the
        // timestamp is cleared. For example, position 5000, timestamp 10000 and now 12000 give
        // 5000 - (10000 - 12000) = 7000. Otherwise the position is set to the current time.
        if (timestamp > 0L) {
            tracker.lastPosition -= timestamp - tracker.serverTime.getCurrentTime();
            tracker.lastTimestamp = 0L;
        } else {
            tracker.lastPosition = tracker.serverTime.getCurrentTime();
        }

        tracker.trackingEnabled = false;
    }

    public TimerResetRunnable(final AsyncTracker owner) {
        this.owner = owner;
    }

    public final AsyncTracker owner;
}
