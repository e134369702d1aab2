/*
 * Creates non-daemon threads at a fixed priority, named pool-<factory number>-<name>-<thread
 * number>. The factory number comes from a static counter shared by all instances and the thread
 * number from a counter in each instance, and both start at 1. For example, the first factory
 * built with the name dl produces the threads pool-1-dl-1 and pool-1-dl-2.
 */
package concurrent.pool;

import app.util.text.StringHelper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final ThreadGroup group;
    public final String namePrefix;
    public final int priority;
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory(String str, int i) {
        this.priority = i;
        SecurityManager securityManager = System.getSecurityManager();
        // Threads join the security manager's thread group when one is installed, and otherwise
        // the group of the thread that builds the factory.
        this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        StringBuilder newBuilder = StringHelper.newBuilder("pool-");
        newBuilder.append(poolNumber.getAndIncrement());
        newBuilder.append("-");
        newBuilder.append(str);
        newBuilder.append("-");
        this.namePrefix = newBuilder.toString();
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != this.priority) {
            // Thread.setPriority throws IllegalArgumentException outside
            // MIN_PRIORITY..MAX_PRIORITY, and it caps the value at the thread group's maximum.
            thread.setPriority(this.priority);
        }
        return thread;
    }
}
