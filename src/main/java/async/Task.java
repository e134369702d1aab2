/*
 * Background job base; execute() submits it, wrapped in a TaskRunnable, to a shared cached pool.
 */
package async;

import app.task.Scheduler;

public abstract class Task<T> {
    public boolean started;

    public void execute() {
        Scheduler.Executors2.cachedPool.execute(new TaskRunnable(this));
    }
}
