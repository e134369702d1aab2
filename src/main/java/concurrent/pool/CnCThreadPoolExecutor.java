/*
 * Runs tasks on a ThreadPoolExecutor that reports to an optional public listener. The listener can
 * refuse a submit, receives the Future of each accepted submit, and is called before and after
 * each task runs, ahead of the superclass hooks. Both constructors install RetryRejectedHandler,
 * so a rejected task is retried after a pause instead of being thrown back. afterExecute also logs
 * any Throwable that escapes a task.
 */
package concurrent.pool;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CnCThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Null disables all gating and callbacks; each use checks for null first.
     */
    public ExecutorListener listener;

    /**
     * submit consults canSubmit, and only DependencyExecutor.execute consults canExecute.
     */
    public interface ExecutorListener extends TaskListener {
        boolean canExecute(Runnable runnable);

        boolean canSubmit(Runnable runnable);

        void onBeforeExecute(Thread thread, Runnable runnable);

        void onExecuted(Runnable runnable, Throwable th);

        void onSubmitted(Runnable runnable, Future<?> future);
    }

    /**
     * Blocks the submitting thread for 500 ms, then calls execute again with the same task, which
     * may be rejected again and re-enter this handler.
     */
    public static class RetryRejectedHandler implements RejectedExecutionHandler {
        @Override // java.util.concurrent.RejectedExecutionHandler
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            // Once shutdown has started, the task is dropped without any exception, unlike the
            // default AbortPolicy.
            if (threadPoolExecutor.isShutdown() || threadPoolExecutor.isTerminating()) {
                return;
            }
            runnable.toString();
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runnable.toString();
            threadPoolExecutor.execute(runnable);
        }
    }

    public CnCThreadPoolExecutor(int i, int i2, ThreadFactory threadFactory) {
        // ThreadPoolExecutor starts threads beyond the core size i only when the queue refuses a
        // task, which this unbounded queue never does, so i2 has no effect and rejection happens
        // only after shutdown.
        super(i, i2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        setRejectedExecutionHandler(new RetryRejectedHandler());
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    public void afterExecute(Runnable runnable, Throwable th) {
        ExecutorListener executorListener = this.listener;
        if (executorListener != null) {
            executorListener.onExecuted(runnable, th);
        }
        super.afterExecute(runnable, th);
        boolean isIdentifiable = runnable instanceof Identifiable;
        if (isIdentifiable) {
            ((Identifiable) runnable).getIdentifier();
        }
        // Tasks that went through submit are FutureTasks that catch their own exceptions, so th is
        // null for them; only Throwables escaping a task passed straight to execute are logged.
        if (th != null) {
            if (isIdentifiable) {
                ((Identifiable) runnable).getIdentifier();
            }
            CnCLogger cnCLogger = CnCLogger.Log;
            Object[] objArr = {th};
            cnCLogger.D(CommonUtil.CnCLogLevel.b, "CnCThreadPoolExecutor Execution Finished with Error ", objArr);
        }
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    public void beforeExecute(Thread thread, Runnable runnable) {
        ExecutorListener executorListener = this.listener;
        if (executorListener != null) {
            executorListener.onBeforeExecute(thread, runnable);
        }
        if (runnable instanceof Identifiable) {
            ((Identifiable) runnable).getIdentifier();
        }
        super.beforeExecute(thread, runnable);
    }

    @Override // java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public Future<?> submit(Runnable runnable) {
        ExecutorListener executorListener = this.listener;
        // A refused task is never queued, and the caller gets null instead of a Future.
        if (executorListener == null || executorListener.canSubmit(runnable)) {
            ExecutorListener executorListener2 = this.listener;
            // The task receives the listener, not this executor, and only when needsExecutor asks
            // for it.
            if (executorListener2 != null && (runnable instanceof TaskListener.ExecutorAware)) {
                TaskListener.ExecutorAware executorAware = (TaskListener.ExecutorAware) runnable;
                if (executorAware.needsExecutor()) {
                    executorAware.setExecutor(this.listener);
                }
            }
            // super.submit wraps the task with newTaskFor and then passes it to execute, so
            // subclass overrides of both apply here.
            Future<?> submit = super.submit(runnable);
            ExecutorListener executorListener3 = this.listener;
            if (executorListener3 != null) {
                executorListener3.onSubmitted(runnable, submit);
            }
            return submit;
        }
        return null;
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    public void purge() {
        super.purge();
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    public boolean remove(Runnable runnable) {
        return super.remove(runnable);
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    public long getTaskCount() {
        return super.getTaskCount();
    }

    public <T> RunnableFuture<T> wrapTask(FutureTask<T> futureTask, Runnable runnable, Object obj, List list) {
        return null;
    }

    public CnCThreadPoolExecutor(int i, int i2, ThreadFactory threadFactory, BlockingQueue blockingQueue) {
        // The caller's queue decides growth: threads beyond i, up to i2, start only when it
        // refuses a task.
        super(i, i2, 60L, TimeUnit.SECONDS, blockingQueue, threadFactory);
        setRejectedExecutionHandler(new RetryRejectedHandler());
        // Idle core threads also exit after the 60-second keep-alive, so an idle pool can shrink
        // to zero threads.
        allowCoreThreadTimeOut(true);
    }
}
