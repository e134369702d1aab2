/*
 * Starts view tracking for a session. It sets trackingEnabled and clears pendingSend on the
 * tracker, then sends linear.view for linear or replay sessions or vod.view for VOD sessions,
 * adding the download status in both cases.
 */
package app.tracking3;

import app.tracking4.PlayerTrackingBundle;

import java.util.Map;

public final class ViewTrackingTask implements Runnable {
    public final AsyncTracker tracker;
    public final PlayerTrackingBundle session;

    public ViewTrackingTask(AsyncTracker tracker, PlayerTrackingBundle session) {
        this.tracker = tracker;
        this.session = session;
    }

    @Override
    public final void run() {
        AsyncTracker tracker = this.tracker;
        PlayerTrackingBundle it = this.session;
        // These flags change even when no event is sent, for example when the session has none of
        // the three flags or its parameters are null.
        tracker.trackingEnabled = true;
        tracker.pendingSend = false;
        Map<String, Object> params;
        if (it.isLinear || it.isReplay) {
            params = tracker.buildPlaybackParams(it);
            if (params != null) {
                tracker.putDownloadStatus(params, it.downloadState);
                String openedFrom = it.openedFrom;
                if (!(openedFrom == null || openedFrom.length() == 0)) {
                    params.put("video.openedfrom", openedFrom);
                }

                // action.size is guarded by the same openedFrom check, so a size is sent only
                // alongside a non-empty openedFrom and only when it is positive. For example,
                // openedFrom set with collectionSize 0 sends no size.
                String origin = it.openedFrom;
                if (!(origin == null || origin.length() == 0)) {
                    long size = it.collectionSize;
                    if (size > 0L) {
                        params.put("action.size", size);
                    }
                }

                tracker.notifyTrackers("linear.view", params);
            }
        } else if (it.isVod) {
            params = tracker.buildTitlecardParams(it);
            if (params != null) {
                tracker.putDownloadStatus(params, it.downloadState);
                tracker.notifyTrackers("vod.view", params);
            }
        }

    }
}
