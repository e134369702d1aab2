/*
 * Reports a player error for the stored playback request with the NOT_ENOUGH_BANDWIDTH reason. It
 * passes null as the third argument, where the concurrency task passes 500.
 */
package app.tracking3;

import recording.input.PlaybackRequest;
import tracking.ldvr.StreamFailureReason;

public final class BandwidthErrorTask implements Runnable {
    public final TrackingManager tracker;
    public final PlaybackRequest action;

    public BandwidthErrorTask(TrackingManager tracker, PlaybackRequest action) {
        this.tracker = tracker;
        this.action = action;
    }

    @Override
    public final void run() {
        TrackingManager tracker = this.tracker;
        PlaybackRequest action = this.action;
        tracker.trackPlayerError(action, StreamFailureReason.NOT_ENOUGH_BANDWIDTH, null);
    }
}
