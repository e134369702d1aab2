package app.scheduling;

import u3.WorkItem;

/** The scheduler a delayed work item is handed to once its delay is over (WorkManager's Scheduler.schedule). */
public interface NotificationManager2 {
    void schedule(WorkItem... workItems);
}
