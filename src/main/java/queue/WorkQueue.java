package queue;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Unbounded FIFO queue of the tasks waiting for a thread of a Scheduler pool.
 */
public class WorkQueue extends LinkedBlockingQueue<Runnable> {
}
