/*
 * Holds the scheduler and clock used for delayed work and a map of pending runnables keyed by
 * string. DelayedWork reads the scheduler and TAG from it.
 */
package app.scheduling;

import java.util.HashMap;
import java.util.Map;

import m3.Clock;
import androidx.work.Logger;

public class DelayedWorkTracker {
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    public final NotificationManager2 scheduler;
    public final Clock clock;
    /**
     * Starts empty; as a plain HashMap it needs outside locking if more than one thread uses it.
     */
    public final Map<String, Runnable> pending;

    public DelayedWorkTracker(NotificationManager2 scheduler, Clock clock) {
        this.scheduler = scheduler;
        this.clock = clock;
        this.pending = new HashMap<>();
    }
}
