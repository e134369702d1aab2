/*
 * Defines a factory that creates cancellable tasks, and holds the process-wide thread pools they
 * run on. TaskFactory wraps a Subscribable source with one executor, and each createTask builds an
 * ExecutorTask over them. start subscribes a one-shot relay for the caller and queues the task;
 * run then executes the source and pushes the result or error to every current subscriber of the
 * source. The pools in Executors2 are built once in its static initializer, so all tasks given the
 * same pool share its threads.
 */
package app.task;

import com.ralrevex.orionandroid.executors.CallInterruptedException;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import queue.WorkQueue;

public interface Scheduler<Model> {

    /**
     * Each call returns a new task over the same source and executor, and those tasks share the
     * source's subscriber set.
     */
    CancellableTask<Model> createTask();

    /** The executor of one-off background work: the cached pool. */
    Executor EXECUTOR = Executors2.cachedPool;

    /** A task factory over the cached pool. */
    static <Model> Scheduler<Model> from(Subscribable<Model> task) {
        return Executors2.newInstance(task);
    }

    /**
     * Holds the shared pools and the static factories that bind a source to one of them.
     */
    final class Executors2 {

        public static final ThreadPoolExecutor computePool;
        public static final ExecutorService cpuPool;
        public static final ExecutorService cachedPool;
        public static final int cpuCount;
        public static final ThreadPoolExecutor ioPool;
        public static final ThreadPoolExecutor networkPool;
        public static final int poolSize;

        static {
            // Creates threads as needed and reuses idle ones, so submitted work does not wait
            // behind a fixed thread count.
            cachedPool = java.util.concurrent.Executors.newCachedThreadPool();
            cpuCount = Runtime.getRuntime().availableProcessors();
            int i = cpuCount;
            // On a 4-core device this is 4 core threads with a maximum of 8; ThreadPoolExecutor
            // only grows past the core size when its queue refuses an offer, which depends on
            // WorkQueue, and a keep-alive of 0 ms ends extra threads as soon as they go idle.
            cpuPool = new ThreadPoolExecutor(i, i * 2, 0L, TimeUnit.MILLISECONDS, new WorkQueue());
            int i2 = cpuCount;
            // Same scheme with a wider ceiling: on 4 cores, 4 core threads and at most 12.
            ioPool = new ThreadPoolExecutor(i2, i2 * 3, 0L, TimeUnit.MILLISECONDS, new WorkQueue());
            // At least 3 even on small devices: 2 cores give 3, 8 cores give 8.
            poolSize = Math.max(cpuCount, 3);
            int i3 = poolSize;
            // Core and maximum sizes are equal, so this pool keeps a fixed poolSize threads.
            computePool = new ThreadPoolExecutor(i3, i3, 0L, TimeUnit.MILLISECONDS, new WorkQueue());
            int i4 = poolSize;
            // Same fixed size as computePool but a separate pool, so network tasks do not queue
            // behind compute tasks.
            networkPool = new ThreadPoolExecutor(i4, i4, 0L, TimeUnit.MILLISECONDS, new WorkQueue());
        }

        /**
         * Returns only the Scheduler interface, so callers get createTask but not build().
         */
        public static final <Model> Scheduler<Model> of(Subscribable<Model> task, Executor executor) {
            return new TaskFactory(task, executor, "");
        }

        /**
         * A builder over the cached pool, the default executor of the twin call builder
         * (executors.ICallBuilder.Impl.newInstance); build() gives the task.
         */
        public static final <Model> TaskFactory<Model> newInstance(Subscribable<Model> task) {
            return newInstance(task, cachedPool);
        }

        /**
         * Every task built through these factories gets the same id, so getId does not tell such
         * tasks apart.
         */
        public static final <Model> TaskFactory<Model> newInstance(Subscribable<Model> task, Executor executor) {
            return new TaskFactory<>(task, executor, "");
        }

        /** A builder over the network pool, apart from the cached pool's background work (guess). */
        public static final <Model> TaskFactory<Model> newInstanceHighPriorityExecutor(Subscribable<Model> task) {
            // Tasks run on networkPool, whose thread count is fixed at poolSize.
            return newInstance(task, networkPool);
        }

        /**
         * Typed as Scheduler like of(); tasks run on the fixed-size compute pool.
         */
        public static final <Model> Scheduler<Model> computeOn(Subscribable<Model> task) {
            return new TaskFactory(task, computePool, "");
        }

        /**
         * Typed as Scheduler; tasks share the fixed-size network pool with
         * newInstanceHighPriorityExecutor.
         */
        public static final <Model> Scheduler<Model> networkOn(Subscribable<Model> task) {
            return new TaskFactory(task, networkPool, "");
        }

        /**
         * Both the CancellableTask handed to callers and the Runnable submitted to the executor,
         * so restart simply resubmits the same object and each run notifies the source's
         * subscribers.
         */
        public static class ExecutorTask<Model> implements CancellableTask<Model>, Runnable {

            public final Executor executor;
            public final Subscribable<Model> source;
            /**
             * Written by the thread that runs execute and read by isRunning from any thread.
             */
            public boolean running;
            public final String id;

            public ExecutorTask(Subscribable<Model> source, Executor executor, String taskId) {
                this.executor = executor;
                this.source = source;
                this.id = taskId;
            }

            @Override
            public Model execute() throws Exception {
                // The finally block clears the flag on both the normal and the throwing path, so
                // isRunning turns false either way.
                try {
                    this.running = true;
                    return this.source.execute();
                } finally {
                    this.running = false;
                }
            }

            @Override
            public Set<Subscriber<Model>> getSubscribers() {
                return this.source.getSubscribers();
            }

            @Override
            public void run() {
                try {
                    Model result = execute();

                    this.running = false;
                    // Subscribers are read after execution, so ones added during the run still get
                    // the result; a SubscribableSource hands back a copy, so relays that
                    // unsubscribe themselves in onResult do not disturb this loop.
                    for (Subscriber<Model> subscription : getSubscribers()) {
                        subscription.onResult(result);
                    }

                } catch (CallInterruptedException e) {
                } catch (Throwable e) {
                    this.source.getClass().getSimpleName();
                    // Any other throwable, Errors included, reaches each subscriber's onError; a
                    // CallInterruptedException, caught above, ends the run with no callback at
                    // all.
                    Iterator<Subscriber<Model>> it = getSubscribers().iterator();
                    while (it.hasNext()) {
                        Subscriber<Model> subscription = it.next();
                        subscription.onError(e);
                    }
                }
            }

            @Override
            public String getId() {
                return this.id;
            }

            @Override
            public void start(ActiveSubscriber<Model> activeSubscription) {
                // The relay is registered before the task is queued, so the outcome cannot be
                // delivered before it is listening; the relay detaches after one delivery, giving
                // each start at most one callback.
                this.source.subscribe(new SubscriptionRelay(this, activeSubscription));
                this.executor.execute(this);
            }

            @Override
            public void restart() {
                // Adds no subscriber: only subscribers still registered on the source hear this
                // run, since relays from earlier starts removed themselves once they delivered.
                this.executor.execute(this);
            }

            @Override
            public void subscribe(Subscriber<Model> subscription) {
                // Delegated to the source, so every task created over the same source shares one
                // subscriber set.
                this.source.subscribe(subscription);
            }

            @Override
            public void unsubscribe(Subscriber<Model> subscription) {
                this.source.unsubscribe(subscription);
            }

            @Override
            public void unsubscribeAll() {
                this.source.unsubscribeAll();
            }

            public boolean isRunning() {
                return this.running;
            }
        }
    }
}
