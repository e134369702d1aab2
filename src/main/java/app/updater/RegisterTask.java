/*
 * Adds an updatable to the scheduler's weak list for its frequency. The first time a frequency
 * appears, it creates and schedules a FrequencyTask for it. A repeat registration of the same
 * object is ignored.
 */
package app.updater;

import java.lang.ref.WeakReference;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import app.updates.Refreshable;

public final class RegisterTask implements Runnable {

    public final Refreshable updatable;
    public final UpdateScheduler scheduler;

    @Override
    public final void run() {
        Refreshable updatable = this.updatable;
        UpdateScheduler updateScheduler = this.scheduler;
        long updateFrequency = updatable.getUpdateFrequency();
        CopyOnWriteArrayList<WeakReference<Refreshable>> list = updateScheduler.updatablesByFrequency.get(Long.valueOf(updatable.getUpdateFrequency()));
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            updateScheduler.updatablesByFrequency.put(Long.valueOf(updateFrequency), list);
            // With no frequency tasks, the current timer may be one that UnregisterTask cancelled,
            // and a cancelled Timer rejects schedule, so a fresh timer is made.
            if (updateScheduler.frequencyTasks.isEmpty()) {
                updateScheduler.timer = new UpdateTimer();
            }
            FrequencyTask frequencyTask = new FrequencyTask(updateFrequency, updateScheduler.executorFactory.getMainExecutor(), updateScheduler.updatablesByFrequency);
            updateScheduler.frequencyTasks.put(Long.valueOf(updateFrequency), frequencyTask);
            Timer timer = updateScheduler.timer;
            Objects.requireNonNull(timer);
            // The first run comes after one period and then repeats every period; for frequency
            // 5000, ticks come at 5 s, 10 s and so on, since Timer counts milliseconds.
            timer.schedule(frequencyTask, frequencyTask.frequency, frequencyTask.frequency);
        }
        ListIterator<WeakReference<Refreshable>> iterator = list.listIterator();
        while (iterator.hasNext()) {
            // Compares referents, so an object already present is not added twice; collected
            // entries give null and never match.
            if (Objects.equals(updatable, iterator.next().get())) {
                return;
            }
        }
        list.add(new WeakReference<Refreshable>(updatable));
    }

    public RegisterTask(Refreshable updatable, UpdateScheduler scheduler) {
        super();
        this.updatable = updatable;
        this.scheduler = scheduler;
    }
}
