/*
 * Timer task for one update frequency. Each firing hands a CleanupTask to the executor, so refresh
 * work runs there and not on the timer thread.
 */
package app.updater;

import com.ralrevex.orionandroid.model.updater.Frequency;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

import app.updates.Refreshable;

public final class FrequencyTask extends TimerTask {

    public final long frequency;
    public final ExecutorService executor;
    /**
     * Holds the scheduler's own map, not a copy, so each tick sees later registrations and
     * removals.
     */
    public final Map<Long, List<WeakReference<Refreshable>>> updatables;

    public FrequencyTask(@Frequency long frequency, ExecutorService executorService, Map<Long, ? extends List<WeakReference<Refreshable>>> updatableMap) {
        super();
        this.frequency = frequency;
        this.executor = executorService;
        this.updatables = (Map<Long, List<WeakReference<Refreshable>>>) (Map) updatableMap;
    }

    @Override
    public void run() {
        this.executor.execute(new CleanupTask(this));
    }
}
