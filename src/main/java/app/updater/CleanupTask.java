/*
 * Runs one tick for a frequency: it refreshes each still-reachable updatable registered at that
 * frequency and drops the entries whose referent has been collected.
 */
package app.updater;

import java.lang.ref.WeakReference;
import java.util.List;

import app.updates.Refreshable;

public final class CleanupTask implements Runnable {

    public final FrequencyTask task;

    @Override
    public final void run() {
        FrequencyTask frequencyTask = this.task;
        // No list means the frequency has been unregistered, and the tick does nothing.
        List<WeakReference<Refreshable>> list = frequencyTask.updatables.get(Long.valueOf(frequencyTask.frequency));
        if (list != null) {
            int i = list.size() - 1;
            if (i >= 0) {
                // walk backwards so that removing collected references keeps the remaining indices valid
                while (true) {
                    int next = i - 1;
                    Refreshable updatable = list.get(i).get();
                    if (updatable != null) {
                        updatable.refresh();
                    } else {
                        // Example: with three entries and index 1 collected, index 2 is refreshed,
                        // index 1 is removed and index 0 is refreshed; next is then -1 and the
                        // loop returns.
                        list.remove(i);
                    }
                    if (next < 0) {
                        return;
                    }
                    i = next;
                }
            }
        }
    }

    public CleanupTask(FrequencyTask task) {
        super();
        this.task = task;
    }
}
