/*
 * When run, submits a new DownloadTask built from the stored StorageInfoTask to the pool executor
 * held by TaskExecutors.instance.
 */
package app.offline3;

import app.task.TaskExecutors;

public final class ExecuteOnPoolRunnable implements Runnable {
    public final StorageInfoTask owner;

    @Override
    public final void run() {
        TaskExecutors.instance.pool.execute(new DownloadTask(this.owner));
    }

    public ExecuteOnPoolRunnable(StorageInfoTask storageInfoTask) {
        this.owner = storageInfoTask;
    }
}
