/*
 * Contract for main-thread checks, posting to the main thread, and disk I/O work.
 */
package executor;

public abstract class TaskExecutor {
    public abstract boolean isMainThread();

    public abstract void postToMainThread(Runnable runnable);

    public abstract void executeOnDiskIO(Runnable runnable);
}
