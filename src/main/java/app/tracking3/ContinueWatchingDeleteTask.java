/*
 * Records a continue-watching delete as an entity action under the event name
 * continuewatching.delete. The entity bundle, origin and result are passed through unchanged.
 */
package app.tracking3;

import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;

public final class ContinueWatchingDeleteTask implements Runnable {
    public final TrackingManager tracker;
    public final EntityTrackingBundle bundle;
    public final String origin;
    public final String result;

    public ContinueWatchingDeleteTask(TrackingManager tracker, EntityTrackingBundle bundle, String origin, String result) {
        this.tracker = tracker;
        this.bundle = bundle;
        this.origin = origin;
        this.result = result;
    }

    @Override
    public final void run() {
        TrackingManager tracker = this.tracker;
        EntityTrackingBundle bundle = this.bundle;
        String origin = this.origin;
        String result = this.result;
        // The values used are the ones captured by the constructor, so run can be executed later
        // without the caller keeping them around.
        tracker.trackEntityAction(bundle, "continuewatching.delete", origin, result);
    }
}
