package app.executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App-wide pool for short background work (database writes, small requests). Threads are made
 * on demand and reused while idle.
 */
public final class AppExecutors {
    public static final AppExecutors INSTANCE = new AppExecutors();

    public final ExecutorService executor = Executors.newCachedThreadPool();

    private AppExecutors() {
    }
}
