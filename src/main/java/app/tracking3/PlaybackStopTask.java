/*
 * Sends the stop event for a playback session and resets the session state held in the tracker:
 * lastTimestamp, lastPosition, lastChannel, pendingSend and trackingEnabled. Replay or linear
 * bundles produce "linear.stop", and VOD bundles produce "vod.stop" with the playback offset
 * added.
 */
package app.tracking3;

import app.tracking4.PlayerTrackingBundle;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackStopTask implements Runnable {
    public final AsyncTracker f$0;
    public final PlayerTrackingBundle f$1;
    public final String f$2;
    public final long f$3;

    public PlaybackStopTask(AsyncTracker asyncTracker, PlayerTrackingBundle playerTrackingBundle, String str, long j) {
        this.f$0 = asyncTracker;
        this.f$1 = playerTrackingBundle;
        this.f$2 = str;
        this.f$3 = j;
    }

    @Override
    public final void run() {
        AsyncTracker this$0 = this.f$0;
        PlayerTrackingBundle trackingBundle = this.f$1;
        String watchedState = this.f$2;
        long playbackOffset = this.f$3;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(watchedState, "$watchedState");
        // When tracking is off or a stop is already pending, the state is cleared and nothing is
        // sent, so a second stop from the same state is dropped.
        if (!this$0.trackingEnabled || this$0.pendingSend) {
            this$0.lastTimestamp = 0;
            this$0.lastPosition = 0;
            this$0.lastChannel = null;
            return;
        }
        // A positive lastTimestamp shifts lastPosition by the gap between that timestamp and the
        // last server sync. It is then zeroed so the shift is applied only once.
        long j = this$0.lastTimestamp;
        if (j > 0) {
            this$0.lastPosition -= (j - this$0.serverTime.getLastSyncTime());
            this$0.lastTimestamp = 0;
        }
        long j2 = 0;
        // Time played is the last sync time minus lastPosition, divided by 1000. For example, sync
        // 125000 and position 65000 give 60. A non-positive position leaves it at 0.
        if (this$0.lastPosition > 0) {
            j2 = (this$0.serverTime.getLastSyncTime() - this$0.lastPosition) / ((long) 1000);
        }
        if (trackingBundle.isReplay || trackingBundle.isLinear) {
            Map buildPlaybackParams = this$0.buildPlaybackParams(trackingBundle);
            if (buildPlaybackParams != null) {
                this$0.putDownloadStatus(buildPlaybackParams, trackingBundle.downloadState);
                if (j2 >= 0) {
                    // A negative result is left out rather than sent.
                    buildPlaybackParams.put("video.timeplayed", Long.valueOf(j2));
                }
                this$0.putWatchedState(buildPlaybackParams, watchedState);
                this$0.notifyTrackers("linear.stop", buildPlaybackParams);
            }
        } else if (trackingBundle.isVod) {
            Map buildTitlecardParams = this$0.buildTitlecardParams(trackingBundle);
            if (buildTitlecardParams != null) {
                this$0.putDownloadStatus(buildTitlecardParams, trackingBundle.downloadState);
                if (j2 >= 0) {
                    buildTitlecardParams.put("video.timeplayed", Long.valueOf(j2));
                }
                this$0.putWatchedState(buildTitlecardParams, watchedState);
                // The offset is divided by 1000 with truncation, so 90500 becomes 90.
                buildTitlecardParams.put("video.playbackoffset", Long.valueOf(playbackOffset / ((long) 1000)));
                this$0.notifyTrackers("vod.stop", buildTitlecardParams);
            }
        }
        this$0.lastChannel = null;
        // These resets run after either branch, including when neither type matched. pendingSend
        // true and trackingEnabled false make the next run take the early-return path above.
        this$0.pendingSend = true;
        this$0.trackingEnabled = false;
        this$0.lastTimestamp = 0;
        this$0.lastPosition = 0;
    }
}
