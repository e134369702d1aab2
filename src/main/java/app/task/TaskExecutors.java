package app.task;

import java.util.concurrent.Executor;

/**
 * The shared pool background tasks are queued on: the compute pool of Scheduler.Executors2.
 */
public final class TaskExecutors {
    public static final TaskExecutors instance = new TaskExecutors();

    public final Executor pool = Scheduler.Executors2.computePool;
}
