package pool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Fixed number of worker threads taking requests from the given queue.
 */
public class WorkerPool extends ThreadPoolExecutor {

    public WorkerPool(int threads, BlockingQueue<Runnable> queue) {
        super(threads, threads, 0L, TimeUnit.MILLISECONDS, queue);
    }
}
