/*
 * Runnable that logs the work item's id at debug level under the tracker's TAG, then passes the
 * item to the tracker's scheduler.
 */
package app.scheduling;

import u3.WorkItem;
import androidx.work.Logger;

public class DelayedWork implements Runnable {
    public final DelayedWorkTracker tracker;
    public final WorkItem work;

    public DelayedWork(DelayedWorkTracker tracker, WorkItem work) {
        this.tracker = tracker;
        this.work = work;
    }

    @Override
    public void run() {
        Logger.get().debug(DelayedWorkTracker.TAG, String.format("Scheduling work %s", work.id));
        tracker.scheduler.schedule(work);
    }
}
