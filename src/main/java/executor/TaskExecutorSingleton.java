/*
 * Process-wide TaskExecutor that forwards each call to whatever executor its taskExecutor field
 * holds at that moment, first a DefaultTaskExecutor shared with defaultTaskExecutor. getInstance
 * creates the one instance lazily with double-checked locking. mainThreadExecutor adapts it to
 * Executor by posting every command to the main thread.
 */
package executor;

import java.util.concurrent.Executor;

public class TaskExecutorSingleton extends TaskExecutor {
    /**
     * volatile makes the fully built instance visible to threads that read it outside the
     * synchronized block.
     */
    public static volatile TaskExecutorSingleton instance = null;
    public static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            getInstance().taskExecutor.postToMainThread(command);
        }
    };
    public TaskExecutor taskExecutor;
    public TaskExecutor defaultTaskExecutor;

    public TaskExecutorSingleton() {
        taskExecutor = defaultTaskExecutor = new DefaultTaskExecutor();
    }

    public static TaskExecutorSingleton getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (TaskExecutorSingleton.class) {
            if (instance == null) {
                instance = new TaskExecutorSingleton();
            }
        }
        return instance;
    }

    @Override
    public boolean isMainThread() {
        return taskExecutor.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable command) {
        taskExecutor.postToMainThread(command);
    }

    @Override
    public void executeOnDiskIO(Runnable command) {
        taskExecutor.executeOnDiskIO(command);
    }
}
