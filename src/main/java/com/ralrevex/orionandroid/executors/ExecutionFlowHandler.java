package com.ralrevex.orionandroid.executors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Runs several executables side by side and hands each result to one update, until cancelled.
 */
public class ExecutionFlowHandler<Model> {

    private final List<Future<?>> running = new ArrayList<>();

    public synchronized void merge(List<? extends IExecutable<Model>> executables, final IUpdate<Model> update) {
        for (final IExecutable<Model> executable : executables) {
            running.add(ICallBuilder.Impl.CACHED_THREAD_POOL.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        Model result = executable.execute();
                        if (!Thread.currentThread().isInterrupted()) {
                            update.onResult(result);
                        }
                    } catch (CallInterruptedException e) {
                        // stopped on purpose
                    } catch (Throwable e) {
                        if (!Thread.currentThread().isInterrupted()) {
                            update.onError(e);
                        }
                    }
                }
            }));
        }
    }

    public synchronized void cancel() {
        for (Future<?> future : running) {
            future.cancel(true);
        }
        running.clear();
    }
}
