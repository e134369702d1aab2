/*
 * Extends the listener-aware pool so that every submitted task is wrapped in a DependantTask
 * carrying a priority, a key and a list of dependency keys, plus an owning Dependant for
 * DependantRunnable work. Both newTaskFor overloads take the priority from a counter that counts
 * down from Integer.MAX_VALUE, so later tasks get smaller numbers. AppUtils.compareItems and the
 * caller's queue decide how those numbers order the work. execute adds a canExecute gate in front
 * of the pool. afterExecute reports the result of a finished DownloadEngine.Slot to the engine of
 * its AssetRequest, while holding that engine's slot lock.
 */
package concurrent.pool;

import app.download.AssetRequest;
import app.download.DownloadEngine;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DependencyExecutor extends CnCThreadPoolExecutor {
    public final AtomicInteger sequence = new AtomicInteger(Integer.MAX_VALUE);

    /**
     * A FutureTask that also exposes its priority, key, dependency list and the time it was
     * queued; whichever of runnable and _function is non-null is the wrapped work.
     */
    public static class DependantTask<D, T> extends FutureTask<T> implements DependencyTask<D>, Prioritized {
        public final List<D> _dependancies;
        public final Callable<T> _function;
        public final D _identifier;
        public final Dependant pool;
        public final int priority;
        public final long timeQueued;
        public Runnable runnable;

        /**
         * Only the List constructor keeps iDependant; this one and the next set pool to null
         * whatever is passed, so afterExecute never reports on tasks built through them.
         */
        public DependantTask(int i, Callable<T> callable, Dependant iDependant, D d, D... dArr) {
            super(callable);
            this._dependancies = Collections.unmodifiableList(Arrays.asList(dArr));
            this._identifier = d;
            this.runnable = null;
            this._function = callable;
            this.timeQueued = System.currentTimeMillis();
            this.priority = i;
            this.pool = null;
        }

        public DependantTask(int i, Runnable runnable, Dependant iDependant, T t, D d, D... dArr) {
            super(runnable, t);
            this._dependancies = Collections.unmodifiableList(Arrays.asList(dArr));
            this._identifier = d;
            this.runnable = runnable;
            this._function = null;
            this.timeQueued = System.currentTimeMillis();
            this.priority = i;
            this.pool = null;
        }

        public DependantTask(int i, Runnable runnable, Dependant iDependant, T t, D d, List<D> list) {
            super(runnable, t);
            // unmodifiableList is a read-only view, not a copy, so later changes by the owner of
            // list show through getDependencies.
            this._dependancies = Collections.unmodifiableList(list);
            this._identifier = d;
            this.runnable = runnable;
            this._function = null;
            this.timeQueued = System.currentTimeMillis();
            this.priority = i;
            this.pool = iDependant;
        }

        @Override
        public List<D> getDependencies() {
            return this._dependancies;
        }

        @Override
        public int getPriority() {
            return this.priority;
        }

        @Override // java.util.Comparator
        public int compare(Prioritized obj, Prioritized obj2) {
            // compare and compareTo both delegate to AppUtils.compareItems, so they agree for any
            // pair.
            return AppUtils.compareItems(obj, obj2);
        }

        @Override // java.lang.Comparable
        public int compareTo(Prioritized obj) {
            return AppUtils.compareItems(this, obj);
        }

        @Override
        public D getKey() {
            return this._identifier;
        }

        @Override
        public int elapsed() {
            // Milliseconds since construction narrowed to int; the cast wraps to negative values
            // after about 24.8 days, which is 2^31 ms.
            int currentTimeMillis = (int) (System.currentTimeMillis() - this.timeQueued);
            if (this.runnable instanceof Identifiable) {
                ((Identifiable) this.runnable).getIdentifier();
            }
            return currentTimeMillis;
        }

        public String toString() {
            StringBuilder newBuilder = StringHelper.newBuilder("DependantTask{_identifier=");
            newBuilder.append(this._identifier);
            newBuilder.append(", _dependancies=");
            newBuilder.append(this._dependancies);
            newBuilder.append(", runnable=");
            newBuilder.append(this.runnable);
            newBuilder.append(", _position=");
            return StringHelper.appendIntChar(newBuilder, this.priority, '}');
        }
    }

    /**
     * The base for Runnable work that carries its own key, dependencies and Dependant.
     * newTaskFor(Runnable, T) copies the pool, key and dependencies into the DependantTask but
     * takes the priority from nextOrder, not from this object's priority field.
     */
    public static abstract class DependantRunnable<D, IMPL> implements Prioritized, DependencyTask<D>, Identifiable<IMPL> {
        public final List<D> _dependancies;
        public final D _identifier;
        public final Dependant pool;
        public final int priority;

        @Override
        public int elapsed() {
            return 0;
        }

        @Override
        public List<D> getDependencies() {
            return this._dependancies;
        }

        public DependantRunnable(int i, Dependant iDependant, D d, D... dArr) {
            this.priority = i;
            this._dependancies = Collections.unmodifiableList(Arrays.asList(dArr));
            this._identifier = d;
            this.pool = iDependant;
        }

        @Override
        public int getPriority() {
            return this.priority;
        }

        @Override // java.util.Comparator
        public int compare(Prioritized obj, Prioritized obj2) {
            return AppUtils.compareItems(obj, obj2);
        }

        @Override // java.lang.Comparable
        public int compareTo(Prioritized obj) {
            return AppUtils.compareItems(this, obj);
        }

        @Override
        public D getKey() {
            return this._identifier;
        }

        public String toString() {
            StringBuilder newBuilder = StringHelper.newBuilder("DependantRunnable={_identifier=");
            newBuilder.append(this._identifier);
            newBuilder.append(",\r\n _dependancies=");
            newBuilder.append(this._dependancies);
            newBuilder.append(",\r\n _priority=");
            return StringHelper.appendIntChar(newBuilder, this.priority, '}');
        }
    }

    /**
     * An empty marker for a task's owner; afterExecute casts any non-null one to AssetRequest, so
     * any other implementation fails there with ClassCastException.
     */
    public interface Dependant {
    }

    public <D, IMPL> DependencyExecutor(int i, int i2, ThreadFactory threadFactory, BlockingQueue<? extends Prioritized> blockingQueue) {
        super(i, i2, threadFactory, blockingQueue);
    }

    /**
     * Returns the current value, then decrements it: the first task gets 2147483647 and the second
     * 2147483646; after Integer.MIN_VALUE the AtomicInteger wraps to MAX_VALUE.
     */
    public int nextOrder() {
        return this.sequence.getAndDecrement();
    }

    @Override
    public <T> RunnableFuture<T> wrapTask(FutureTask<T> futureTask, Runnable runnable, Object obj, List list) {
        if (futureTask instanceof DependantTask) {
            DependantTask dependantTask = (DependantTask) futureTask;
            return new DependantTask(dependantTask.priority, runnable, dependantTask.pool, null, obj, list);
        }
        return newTaskFor(runnable, null);
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    public void afterExecute(Runnable runnable, Throwable th) {
        // The base hook runs first, so the listener's onExecuted and the error logging happen
        // before any slot report.
        super.afterExecute(runnable, th);
        if (!(runnable instanceof DependantTask)) {
            return;
        }
        DependantTask dependantTask = (DependantTask) runnable;
        if (dependantTask.runnable instanceof Identifiable) {
            ((Identifiable) dependantTask.runnable).getIdentifier();
        }
        Dependant iDependant = dependantTask.pool;
        Object obj2 = dependantTask.runnable;
        if (obj2 == null) {
            obj2 = dependantTask._function;
        }
        if (iDependant == null) {
            return;
        }
        AssetRequest assetRequest = (AssetRequest) iDependant;
        // Only a DownloadEngine.Slot produces a report; the status sent is 517 while the engine's
        // state says stopping, and the slot's own status code otherwise.
        if (obj2 instanceof DownloadEngine.Slot) {
            try {
                // The report for the asset and its listener is made while holding the engine's
                // slotLock, which the finally block releases even if reporting throws.
                assetRequest.owner.slotLock.lock();
                DownloadEngine.Slot slot = (DownloadEngine.Slot) obj2;
                DownloadEngine downloadEngine = assetRequest.owner;
                DownloadEngine.reportSlotResult(downloadEngine, assetRequest.asset, downloadEngine.state.stopping ? 517 : ((Integer) slot.status.code).intValue(), assetRequest.listener);
            } finally {
                assetRequest.owner.slotLock.unlock();
            }
        }
    }

    @Override // java.util.concurrent.ThreadPoolExecutor, java.util.concurrent.Executor
    public void execute(Runnable runnable) {
        ExecutorListener executorListener = this.listener;
        // A refused task is not queued. It goes to the rejected handler, and RetryRejectedHandler
        // waits 500 ms on the caller's thread and calls this method again, repeating until the
        // listener accepts the task or the pool shuts down.
        if (executorListener == null || executorListener.canExecute(runnable)) {
            super.execute(runnable);
        } else {
            runnable.toString();
            getRejectedExecutionHandler().rejectedExecution(runnable, this);
        }
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        // A callable that is also a DependencyTask keeps its key and dependencies; any other
        // callable gets key -1 and a one-element dependency list holding an empty int array. In
        // both cases pool is null, so afterExecute never reports on callable work.
        if (callable instanceof DependencyTask) {
            DependencyTask dependencyTask = (DependencyTask) callable;
            return new DependantTask(nextOrder(), callable, null, dependencyTask.getKey(), dependencyTask.getDependencies().toArray());
        }
        return new DependantTask(nextOrder(), callable, null, -1, new Object[]{new int[0]});
    }

    @Override // java.util.concurrent.AbstractExecutorService
    public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T t) {
        // Only a DependantRunnable passes on its pool, through the List constructor; a plain
        // runnable gets key -1, an empty-int-array dependency and no pool.
        if (runnable instanceof DependantRunnable) {
            DependantRunnable dependantRunnable = (DependantRunnable) runnable;
            return new DependantTask(nextOrder(), runnable, dependantRunnable.pool, t, dependantRunnable.getKey(), dependantRunnable.getDependencies());
        }
        return new DependantTask(nextOrder(), runnable, null, t, -1, new Object[]{new int[0]});
    }
}
