package executors;

import java.util.concurrent.ExecutorService;

import app.task.Scheduler;

/** The app's shared executors: cachedPool is the scheduler's cached pool. */
public final class AppExecutors {
    public static final AppExecutors instance = new AppExecutors();

    public final ExecutorService cachedPool = Scheduler.Executors2.cachedPool;
}
