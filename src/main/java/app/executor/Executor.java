package app.executor;

import java.util.concurrent.LinkedBlockingQueue;

import pool.WorkerPool;

/**
 * Makes the pool a request service runs its requests on; subclasses pick another pool.
 */
public class Executor {

    public WorkerPool createExecutor() {
        return new WorkerPool(Runtime.getRuntime().availableProcessors(), new LinkedBlockingQueue<>());
    }
}
