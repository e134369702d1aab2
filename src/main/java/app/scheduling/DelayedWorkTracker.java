package app.scheduling;

import java.util.HashMap;
import java.util.Map;

import l3.Logger2;
import m3.Clock;

public class DelayedWorkTracker {
    public static final String TAG = Logger2.createTag("DelayedWorkTracker");
    public final NotificationManager2 scheduler;
    public final Clock clock;
    /**
     * A plain HashMap, so it is unsynchronized and holds one Runnable per key; putting an existing
     * key replaces the earlier Runnable.
     */
    public final Map<String, Runnable> pending;

    public DelayedWorkTracker(NotificationManager2 scheduler, Clock clock) {
        this.scheduler = scheduler;
        this.clock = clock;
        this.pending = new HashMap<>();
    }
}
