/*
 * Reports a player error for the stored playback request with the CONCURRENCY reason and 500 as
 * the third argument. The bandwidth and blackout tasks pass null in that place.
 */
package app.tracking3;

import recording.input.PlaybackRequest;
import tracking.ldvr.StreamFailureReason;

public final class ConcurrencyErrorTask implements Runnable {
    public final TrackingManager tracker;
    public final PlaybackRequest action;

    public ConcurrencyErrorTask(TrackingManager tracker, PlaybackRequest action) {
        this.tracker = tracker;
        this.action = action;
    }

    @Override
    public final void run() {
        TrackingManager tracker = this.tracker;
        PlaybackRequest action = this.action;
        tracker.trackPlayerError(action, StreamFailureReason.CONCURRENCY, 500);
    }
}
