/*
 * Runs work on a thread pool that wraps each Runnable or Callable passing through newTaskFor in a
 * DependantTask carrying a key, a read-only dependency list, an optional completion handler and a
 * position. Positions come from one shared counter that starts at Integer.MAX_VALUE and drops by
 * one per wrapped task, so earlier wraps get larger positions, which getPriority then reports.
 * DependantRunnable lets a caller attach key, dependencies and a completion handler before
 * submission, and newTaskFor copies them onto the wrapper. After each run, afterExecute passes the
 * wrapped runnable or callable and the run's Throwable to that handler when one is set.
 */
package com.briridor.virtuososdk.internal.interfaces.concurrent;

import com.briridor.virtuososdk.utility.logger.CnCLogger;
import app.util2.AppUtils;
import concurrent.pool.CnCThreadPoolExecutor;
import concurrent.pool.DependencyTask;
import concurrent.pool.Identifiable;
import concurrent.pool.Prioritized;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Internal Interface Only. Not for public use.
 *
 *         This executor wraps submitted work in DependantTask instances which carry the task identifier,
 *         its dependencies and a placement position used for prioritization.
 *
 */
public class CnCDependancyExecutor extends CnCThreadPoolExecutor {

    /**
     * Receives the finished wrapper's runnable, or its callable when it has none, as task, and the
     * Throwable given to afterExecute as obj.
     */
    public interface ITaskExecutionCompleteHandler {
        public <T,E> void onCompleted(T task, E obj);
    }

    /**
     * Base for runnables that carry their own key, dependencies, priority and completion handler,
     * which newTaskFor reads when wrapping one. Its elapsed always returns 0, unlike
     * DependantTask, which reports its age in milliseconds.
     */
    public abstract static class DependantRunnable<D,IMPL> implements DependencyTask<D>, Identifiable<IMPL>, Prioritized {

        final int priority;
        final List<D> dependencies;
        final D identifier;
        final ITaskExecutionCompleteHandler completeHandler;

        @Override
        public String toString() {
            return "DependantRunnable={" +
                    "_identifier=" + identifier +
                    ",\r\n _dependancies=" + dependencies +
                    ",\r\n _priority=" + priority +
                    '}';
        }

        /**
         * The dependency list is a read-only view over the varargs array; passing no dependencies
         * gives an empty list.
         */
        public DependantRunnable(int priority, ITaskExecutionCompleteHandler cHandler, D identifier, D... dependancies) {
            this.priority = priority;
            this.dependencies = Collections.unmodifiableList(Arrays.asList(dependancies));
            this.identifier = identifier;
            this.completeHandler = cHandler;
        }

        /**
         * Leaves the completion handler null, so the wrapper built by newTaskFor has no handler
         * and afterExecute notifies nobody.
         */
        public DependantRunnable(int priority, D identifier, D... dependancies) {
            this(priority, null, identifier, dependancies);
        }

        @Override
        public List<D> getDependencies() {
            return dependencies;
        }

        @Override
        public D getKey() {
            return identifier;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        @Override
        public int compare(Prioritized r1, Prioritized r2) {
            return AppUtils.compareItems(r1, r2);
        }

        @Override
        public int compareTo(Prioritized r1) {
            return AppUtils.compareItems(this, r1);
        }

        @Override
        public int elapsed() {
            return 0;
        }
    }

    /**
     * FutureTask wrapper that the pool queues and runs. Depending on the constructor, either
     * runnable or callable is set and the other is null; position, taken from nextPosition or
     * copied by wrapTask, is what getPriority reports.
     */
    public static class DependantTask<D,T> extends java.util.concurrent.FutureTask<T> implements DependencyTask<D>, Prioritized {
        final List<D>  dependencies;
        final D identifier;
        final private long creationTime;
        private Runnable runnable;
        private final Callable<T> callable;
        private final int position;
        final ITaskExecutionCompleteHandler completeHandler;

        @Override
        public String toString() {
            return "DependantTask{" +
                    "_identifier=" + identifier +
                    ", _dependancies=" + dependencies +
                    ", runnable=" + runnable +
                    ", _position=" + position +
                    '}';
        }

        public DependantTask(int pos, Callable<T> callable, ITaskExecutionCompleteHandler cHandler, D identifier, D ...dependancies) {
            super(callable);
            this.dependencies = Collections.unmodifiableList(Arrays.asList(dependancies));
            this.identifier = identifier;
            this.runnable = null;
            this.callable = callable;
            this.creationTime = System.currentTimeMillis();
            this.position = pos;
            this.completeHandler = cHandler;
        }

        /**
         * result is the value get() returns once the runnable finishes, as with
         * FutureTask(Runnable, Object).
         */
        public DependantTask(int pos, Runnable runnable, ITaskExecutionCompleteHandler cHandler, T result, D identifier, D ...dependancies) {
            super(runnable, result);
            this.dependencies = Collections.unmodifiableList(Arrays.asList(dependancies));
            this.identifier = identifier;
            this.runnable = runnable;
            this.callable = null;
            this.creationTime = System.currentTimeMillis();
            this.position = pos;
            this.completeHandler = cHandler;
        }

        /**
         * Wraps the given list read-only instead of copying it; wrapTask uses this form to carry
         * an existing task's dependency list over to its replacement.
         */
        public DependantTask(int pos, Runnable runnable, ITaskExecutionCompleteHandler cHandler, T result, D identifier, List<D> dependancies) {
            super(runnable, result);
            this.dependencies = Collections.unmodifiableList(dependancies);
            this.identifier = identifier;
            this.runnable = runnable;
            this.callable = null;
            this.creationTime = System.currentTimeMillis();
            this.position = pos;
            this.completeHandler = cHandler;
        }

        public Runnable Runnable() { return runnable; }

        public Callable<T> Callable() {
            return callable;
        }

        @Override
        public int getPriority() {
            return position;
        }

        @Override
        public int elapsed() {
            // Milliseconds since construction, narrowed to int; a task built 1500 ms earlier
            // yields 1500. The log names the runnable's identifier only when the runnable is
            // Identifiable.
            int ur = (int)(System.currentTimeMillis() - this.creationTime);
            CnCLogger.Log.dev("CnCThreadPoolExecutor.DependantTask unEqualizer of " + ((this.runnable instanceof Identifiable) ? ((Identifiable) this.runnable).getIdentifier() : null) + " = " + ur);
            return ur;
        }

        @Override
        public int compare(Prioritized r1, Prioritized r2) {
            return AppUtils.compareItems(r1, r2);
        }

        @Override
        public int compareTo(Prioritized r1) {
            return AppUtils.compareItems(this, r1);
        }

        /**
         * The task parameter is not read; the handler receives this wrapper's runnable, or its
         * callable when no runnable was set, together with obj.
         */
        protected <E,R> void notifyCompleted(R task, E obj) {
            CnCLogger.Log.dev("+complete");
            ITaskExecutionCompleteHandler handler = this.completeHandler;
            Object t = this.runnable;
            if (null == t) {
                t = (null != this.callable)?this.callable:null;
            }
            CnCLogger.Log.dev("+do callback T,R");
            if (null != handler) {
                handler.onCompleted(t, obj);
            }
        }

        @Override
        public List<D> getDependencies() {
            return dependencies;
        }

        @Override
        public D getKey() {
            return identifier;
        }
    }

    /**
     * Each nextPosition call returns the current value and then lowers it by one, so the first
     * wrapped task gets Integer.MAX_VALUE, the second Integer.MAX_VALUE - 1, and so on.
     */
    private final AtomicInteger placementCounter = new AtomicInteger(Integer.MAX_VALUE);

    /**
     * After a reset the next wrapped task gets Integer.MAX_VALUE again, so tasks wrapped
     * afterwards can share positions with tasks still queued from before.
     */
    public void ResetPlacementTracker() {
        placementCounter.set(Integer.MAX_VALUE);
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);

        // Only DependantTask wrappers carry a handler; any other Runnable given to execute gets
        // only the superclass behaviour here.
        if ( r instanceof DependantTask){
            DependantTask p = (DependantTask)r;
            CnCLogger.Log.dev("Calling complete on %s with id of %s." , (p.runnable instanceof Identifiable) ? ((Identifiable) p.runnable).getIdentifier() : null, p.getKey());
            // t is the Throwable handed to afterExecute for this run, null when the run ended
            // without one.
            p.notifyCompleted((null == p.runnable)?p.callable:p.runnable, t);
        }
    }

    public int nextPosition() {
        return placementCounter.getAndDecrement();
    }


    /**
     * Defaults the work queue to an OrderedBlockingDeque; the D and IMPL type parameters serve
     * only to type that queue.
     */
    public <D,IMPL> CnCDependancyExecutor(int corePoolSize, int maximumPoolSize, ThreadFactory factory) {
        this(corePoolSize,maximumPoolSize,factory, new OrderedBlockingDeque<DependantRunnable<D,IMPL>>());
    }

    public <D,IMPL> CnCDependancyExecutor(int corePoolSize, int maximumPoolSize, ThreadFactory factory, BlockingQueue<? extends Runnable> workQueue){
        super(corePoolSize, maximumPoolSize, factory, workQueue);
    }

    /**
     * This method is overridden to add the conditional execution filter. If an execution filter
     * is set on this executor and it does not allow the command, the command is rejected.
     */
    @Override
    public void execute(Runnable command) {
        // listener is inherited; when it is null every command goes straight to the superclass. A
        // refused command goes to the rejection handler and is never queued.
        if ( null != listener) {
            if ( !listener.canExecute(command)){
                CnCLogger.Log.dev("CnCThreadPoolExecutor.Dependancy Execution rejected for  " + command.toString());
                getRejectedExecutionHandler().rejectedExecution(command, this);
                return;
            }
        }
        super.execute(command);
    }

    /**
     * Overridden to wrap callables with DependantTask to provide additional
     * capabilities including dependency lookup and prioritization.
     *
     * @param c callable to wrap
     * @return the task wrapper
     */
    @Override
    @SuppressWarnings("unchecked")
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> c) {
        if ( c instanceof DependencyTask)
        {
            // Copies the callable's own key and dependencies into the wrapper. The handler is null
            // on this path, so afterExecute notifies nobody for callables wrapped here.
            return new DependantTask<>(nextPosition(),c,null,((DependencyTask) c).getKey(),((DependencyTask) c).getDependencies().toArray());
        }
        // A callable that is not a DependencyTask gets key -1 and no dependencies.
        return new DependantTask<>(nextPosition(), c, null, -1, new Integer[0]);
    }

    /**
     * Overridden to wrap runnables with DependantTask to provide additional
     * capabilities including dependency lookup and prioritization.
     *
     * @param r runnable to wrap
     * @param value result returned by the task on completion
     * @return the task wrapper
     */
    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable r, T value) {
        if ( r instanceof DependantRunnable) {
            // A DependantRunnable keeps its handler, key and dependency list, but its own priority
            // field is not copied: the wrapper reports the newly drawn position instead.
            return new DependantTask<>(nextPosition(), r, ((DependantRunnable) r).completeHandler, value, ((DependencyTask) r).getKey(),((DependencyTask) r).getDependencies());
        }
        // Other runnables get key -1, no dependencies and no handler, so afterExecute notifies
        // nobody for them.
        return new DependantTask<>(nextPosition(), r, null, value,-1, new Integer[0]);
    }

    @Override
    public <T> RunnableFuture<T> wrapTask(FutureTask<T> existing, Runnable r, Object identifier, List dependencies) {
        if (existing instanceof DependantTask) {
            DependantTask dtask = (DependantTask)existing;
            // The replacement keeps the original's position so it sorts where the original was. It
            // reuses the original's runnable (or its callable when it has none), ignores r, and
            // keeps the original's completion handler.
            return (null != dtask.runnable)
                    ? new DependantTask(dtask.position, dtask.runnable, dtask.completeHandler, null, dtask.identifier, dtask.dependencies)
                    : new DependantTask(dtask.position, dtask.callable, dtask.completeHandler, dtask.identifier, dtask.dependencies.toArray());
        }
        // Anything that is not a DependantTask is wrapped afresh from r, taking a new position and
        // a null result.
        return newTaskFor(r, null);
    }
}
