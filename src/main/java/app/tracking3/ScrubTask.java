/*
 * Runnable queued by AsyncTracker.reportPageView for replay bundles. It sends a "linear.scrub"
 * event built from buildPlaybackParams with the download status added.
 */
package app.tracking3;

import app.tracking4.PlayerTrackingBundle;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ScrubTask implements Runnable {
    public final AsyncTracker owner;
    public final PlayerTrackingBundle source;

    public ScrubTask(AsyncTracker parent, PlayerTrackingBundle playbackData) {
        this.owner = parent;
        this.source = playbackData;
    }

    @Override
    public final void run() {
        AsyncTracker owner = this.owner;
        PlayerTrackingBundle data = this.source;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (data != null) {
            Map<String, Object> params = owner.buildPlaybackParams(data);
            // A null result from buildPlaybackParams means nothing is sent.
            if (params != null) {
                owner.putDownloadStatus(params, data.downloadState);
                owner.notifyTrackers("linear.scrub", params);
            }
        }

    }
}
