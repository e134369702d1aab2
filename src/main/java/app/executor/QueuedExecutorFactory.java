/*
 * Each createExecutor call builds a new WorkerPool, passing 1 and an unbounded
 * LinkedBlockingQueue.
 */
package app.executor;

import java.util.concurrent.LinkedBlockingQueue;

import pool.WorkerPool;

public class QueuedExecutorFactory extends BaseExecutorFactory {

    @Override
    public WorkerPool createExecutor() {
        return new WorkerPool(1, new LinkedBlockingQueue<>());
    }
}
