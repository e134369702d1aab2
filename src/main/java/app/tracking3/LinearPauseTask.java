/*
 * On a pause, moves the tracker's stored position by the time elapsed since the last sync and
 * records the current sync time. Only for replay sessions does it also send a linear.pause event
 * with playback and download parameters.
 */
package app.tracking3;

import app.tracking4.PlayerTrackingBundle;

import java.util.Map;

public final class LinearPauseTask implements Runnable {
    public final AsyncTracker tracker;
    public final PlayerTrackingBundle session;

    public LinearPauseTask(AsyncTracker tracker, PlayerTrackingBundle session) {
        this.tracker = tracker;
        this.session = session;
    }

    @Override
    public final void run() {
        AsyncTracker tracker = this.tracker;
        PlayerTrackingBundle session = this.session;
        long lastTimestamp = tracker.lastTimestamp;
        // Example: with lastTimestamp 1000 and a sync time of 1500, lastPosition grows by 500. A
        // zero or negative timestamp skips the adjustment.
        if (lastTimestamp > 0L) {
            tracker.lastPosition -= lastTimestamp - tracker.serverTime.getLastSyncTime();
        }

        tracker.lastTimestamp = tracker.serverTime.getLastSyncTime();
        if (session.isReplay) {
            Map<String, Object> params = tracker.buildPlaybackParams(session);
            // When the playback parameters are null nothing is sent, although the timestamp above
            // has already been updated.
            if (params != null) {
                tracker.putDownloadStatus(params, session.downloadState);
                tracker.notifyTrackers("linear.pause", params);
            }
        }

    }
}
