/*
 * Removes an updatable from its frequency's weak list. When the list becomes empty, it cancels and
 * forgets that frequency's task, and it cancels the timer once no task remains.
 */
package app.updater;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import app.updates.Refreshable;

public final class UnregisterTask implements Runnable {

    public final UpdateScheduler scheduler;
    public final Refreshable updatable;

    @Override
    public final void run() {
        UpdateScheduler updateScheduler = this.scheduler;
        Refreshable refreshable = this.updatable;
        // The frequency is read from the updatable again, so it must report the same value it had
        // at registration, or the wrong list is searched.
        CopyOnWriteArrayList<WeakReference<Refreshable>> copyOnWriteArrayList = updateScheduler.updatablesByFrequency.get(Long.valueOf(refreshable.getUpdateFrequency()));
        if (copyOnWriteArrayList != null) {
            Iterator<WeakReference<Refreshable>> iterator = copyOnWriteArrayList.iterator();
            WeakReference<Refreshable> object = null;

            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                object = iterator.next();
                if (Objects.equals(object.get(), refreshable)) {
                    break;
                }
                // Reset on each miss, so object stays null when nothing matches.
                object = null;
            }

            // With no match this removes nothing, since the list only holds non-null references.
            copyOnWriteArrayList.remove(object);
            if (copyOnWriteArrayList.isEmpty()) {
                updateScheduler.updatablesByFrequency.remove(Long.valueOf(refreshable.getUpdateFrequency()));
                FrequencyTask frequencyTask = updateScheduler.frequencyTasks.get(Long.valueOf(refreshable.getUpdateFrequency()));
                if (frequencyTask != null) {
                    frequencyTask.cancel();
                }
                updateScheduler.frequencyTasks.remove(Long.valueOf(refreshable.getUpdateFrequency()));
                // The cancelled timer is not reused; RegisterTask creates a new one when the next
                // frequency is registered.
                if (updateScheduler.frequencyTasks.isEmpty()) {
                    updateScheduler.timer.cancel();
                }
            }
        }

    }

    public UnregisterTask(UpdateScheduler scheduler, Refreshable updatable) {
        super();
        this.scheduler = scheduler;
        this.updatable = updatable;
    }


}
