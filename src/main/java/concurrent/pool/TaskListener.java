/*
 * Declares task callbacks; an ExecutorAware task receives an implementation through setExecutor
 * when needsExecutor returns true.
 */
package concurrent.pool;

public interface TaskListener {
    public interface ExecutorAware {
        boolean needsExecutor();

        void setExecutor(TaskListener taskListener);
    }

    void onBeforeRun(Runnable runnable, Thread thread);

    boolean shouldRetry(Runnable runnable, Throwable th);
}
