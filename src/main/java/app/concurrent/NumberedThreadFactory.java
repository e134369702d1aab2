/*
 * Like NamedThreadFactory, but each thread's name gets a bracketed sequence number so threads can
 * be told apart.
 */
package app.concurrent;

import androidx.annotation.RecentlyNonNull;

import app.cast.session.PlatformVersion;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NumberedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger();
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String threadName;

    public NumberedThreadFactory(@RecentlyNonNull String threadName) {
        PlatformVersion.checkNotNull(threadName, "Name must not be null");
        this.threadName = threadName;
    }

    @Override
    @RecentlyNonNull
    public Thread newThread(@RecentlyNonNull Runnable runnable) {
        Thread result = defaultFactory.newThread(new PriorityRunnable(runnable));
        // The counter starts at 0, so threads are named "name[0]", "name[1]" and so on.
        // getAndIncrement is atomic, so concurrent calls never share a number.
        result.setName(threadName + "[" + threadCount.getAndIncrement() + "]");
        return result;
    }
}
