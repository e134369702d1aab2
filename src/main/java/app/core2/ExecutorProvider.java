/*
 * Hands out executors for three kinds of work. getIoExecutor returns the one single-thread
 * executor created in the constructor on every call, so IO tasks run one at a time in submission
 * order. getMainExecutor returns the shared Scheduler.Executors2.cachedPool.
 */
package app.core2;

import app.kotlin.internal.Intrinsics;
import app.task.Scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorProvider implements concurrency.ExecutorProvider {

    public final ExecutorService singleThreadExecutor;
    public final ExecutorService cachedExecutor;

    @Override
    public ExecutorService getIoExecutor() {
        return this.singleThreadExecutor;
    }

    @Override
    public ExecutorService getMainExecutor() {
        return this.cachedExecutor;
    }

    @Override
    public ExecutorService getNetworkExecutor() {
        // Each call builds a new single-thread executor with its own thread; this class keeps no
        // reference to it and never shuts it down.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Intrinsics.checkExpression(newSingleThreadExecutor, "newSingleThreadExecutor()");
        return newSingleThreadExecutor;
    }

    public ExecutorProvider() {
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Intrinsics.checkExpression(newSingleThreadExecutor, "newSingleThreadExecutor()");
        this.singleThreadExecutor = newSingleThreadExecutor;
        ExecutorService executorService = Scheduler.Executors2.cachedPool;
        Intrinsics.checkExpression(executorService, "CACHED_THREAD_POOL");
        this.cachedExecutor = executorService;
    }
}
