/*
 * Schedules periodic refreshes of Refreshable objects grouped by update frequency. schedule and
 * unschedule post a RegisterTask or UnregisterTask to the network executor, and those tasks
 * maintain the shared maps and the timer. Ticks run the refreshes on the main executor.
 */
package app.updater;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import app.updates.RefreshScheduler;
import app.updates.Refreshable;
import concurrency.ExecutorProvider;

public final class UpdateScheduler implements RefreshScheduler {

    public final ExecutorProvider executorFactory;
    /**
     * One timer task per frequency, kept in step with updatablesByFrequency by the register and
     * unregister tasks.
     */
    public final ConcurrentHashMap<Long, FrequencyTask> frequencyTasks;
    public final ConcurrentHashMap<Long, CopyOnWriteArrayList<WeakReference<Refreshable>>> updatablesByFrequency;
    /**
     * Not final: RegisterTask replaces it whenever a frequency is registered while no task exists.
     */
    public UpdateTimer timer;
    public final ExecutorService executor;

    public UpdateScheduler(ExecutorProvider executorServiceFactory) {
        this.executorFactory = executorServiceFactory;
        this.timer = new UpdateTimer();
        this.frequencyTasks = new ConcurrentHashMap<Long, FrequencyTask>();
        this.updatablesByFrequency = new ConcurrentHashMap<Long, CopyOnWriteArrayList<WeakReference<Refreshable>>>();
        this.executor = executorServiceFactory.getNetworkExecutor();
    }

    @Override
    public void unschedule(Refreshable updatable) {
        // Returns at once; the removal happens later on the executor.
        this.executor.execute(new UnregisterTask(this, updatable));
    }

    @Override
    public void schedule(Refreshable updatable) {
        this.executor.execute(new RegisterTask(updatable, this));
    }
}
