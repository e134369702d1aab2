/*
 * Reports a seek jump in the given direction. Linear and replay sessions send linear.jump from
 * playback parameters, and VOD sessions send vod.jump from titlecard parameters, each with
 * download status and jump direction added.
 */
package app.tracking3;

import app.tracking4.PlayerTrackingBundle;

import java.util.Map;

public final class VodJumpTask implements Runnable {
    public final PlayerTrackingBundle session;
    public final AsyncTracker tracker;
    public final String direction;

    public VodJumpTask(PlayerTrackingBundle session, AsyncTracker tracker, String direction) {
        this.session = session;
        this.tracker = tracker;
        this.direction = direction;
    }

    @Override
    public final void run() {
        PlayerTrackingBundle session = this.session;
        AsyncTracker tracker = this.tracker;
        String direction = this.direction;
        Map<String, Object> params;
        // Linear and replay take priority, so a session flagged as both replay and VOD is reported
        // as linear.jump. A session with none of the flags sends nothing.
        if (!session.isLinear && !session.isReplay) {
            if (session.isVod) {
                params = tracker.buildTitlecardParams(session);
                // Null titlecard parameters mean no event is sent, as with null playback
                // parameters in the linear branch.
                if (params != null) {
                    tracker.putDownloadStatus(params, session.downloadState);
                    tracker.putJumpDirection(params, direction);
                    tracker.notifyTrackers("vod.jump", params);
                }
            }
        } else {
            params = tracker.buildPlaybackParams(session);
            if (params != null) {
                tracker.putDownloadStatus(params, session.downloadState);
                tracker.putJumpDirection(params, direction);
                tracker.notifyTrackers("linear.jump", params);
            }
        }
    }
}
