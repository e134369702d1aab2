/*
 * Creates threads from the platform default factory, wrapping each task in PriorityRunnable so it
 * runs at default priority, and gives every thread the same fixed name.
 */
package app.concurrent;

import androidx.annotation.RecentlyNonNull;

import app.cast.session.PlatformVersion;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String threadName;

    public NamedThreadFactory(@RecentlyNonNull String threadName) {
        // A null name is rejected at construction with this message.
        PlatformVersion.checkNotNull(threadName, "Name must not be null");
        this.threadName = threadName;
    }

    @Override
    @RecentlyNonNull
    public Thread newThread(@RecentlyNonNull Runnable runnable) {
        Thread result = defaultFactory.newThread(new PriorityRunnable(runnable));
        // Every thread from this factory gets an identical name.
        result.setName(threadName);
        return result;
    }
}
