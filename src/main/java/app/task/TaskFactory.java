/*
 * Binds a source, an executor and an id, and builds a new ExecutorTask from them on each
 * createTask or build call. The nested Companion and Builder offer static entry points that go to
 * Executors2.newInstance and therefore to the cached pool.
 */
package app.task;

import java.util.concurrent.Executor;

public final class TaskFactory<Model> implements Scheduler<Model> {

    public final Subscribable<Model> source;
    public final Executor executor;
    public final String id;

    public TaskFactory(Subscribable<Model> source, Executor executor, String id) {
        this.source = source;
        this.executor = executor;
        this.id = id;
    }

    public CancellableTask<Model> createTask() {
        // Each call creates a fresh task, but all of them delegate subscriptions to the same
        // source.
        return new Scheduler.Executors2.ExecutorTask<>(this.source, this.executor, this.id);
    }

    public CancellableTask<Model> build() {
        return createTask();
    }

    /** The builder forms callers name (Companion, Builder, INSTANCE): all are Executors2.newInstance. */
    public static final Companion INSTANCE = new Companion();

    public static class Companion {
        public static <Model> TaskFactory<Model> newInstance(Subscribable<Model> task) {
            return Scheduler.Executors2.newInstance(task);
        }

        public static <Model> TaskFactory<Model> create(Subscribable<Model> task) {
            return newInstance(task);
        }
    }

    /**
     * Declares no members of its own; its static methods are the ones inherited from Companion.
     */
    public static final class Builder extends Companion {
    }
}
