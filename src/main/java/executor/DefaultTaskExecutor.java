package executor;

/**
 * The default executor: the main thread through the main looper, disk work on a small pool
 * (hands each call on to androidx's DefaultTaskExecutor).
 */
public class DefaultTaskExecutor extends TaskExecutor {
    public final androidx.arch.core.executor.DefaultTaskExecutor executor = new androidx.arch.core.executor.DefaultTaskExecutor();

    @Override
    public boolean isMainThread() {
        return executor.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        executor.postToMainThread(runnable);
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        executor.executeOnDiskIO(runnable);
    }
}
