/*
 * Forwards a caller-built interaction map unchanged as a uicomponent.interaction event. This task
 * adds no default parameters of its own.
 */
package app.tracking3;

import java.util.Map;

public final class InteractionTask implements Runnable {
    public final TrackingManager tracker;
    public final Map interaction;

    public InteractionTask(TrackingManager tracker, Map interaction) {
        this.tracker = tracker;
        this.interaction = interaction;
    }

    @Override
    public final void run() {
        TrackingManager tracker = this.tracker;
        Map interaction = this.interaction;
        tracker.notifyTrackers("uicomponent.interaction", interaction);
    }
}
