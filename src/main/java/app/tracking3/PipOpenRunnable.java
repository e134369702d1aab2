/*
 * Sends a picture-in-picture event: it takes the tracker's default parameters, lets
 * addPlayerParams add the player fields to that same map, and then notifies the trackers.
 */
package app.tracking3;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PipOpenRunnable implements Runnable {
    public final AsyncTracker asyncTracker;

    public PipOpenRunnable(AsyncTracker asyncTracker) {
        this.asyncTracker = asyncTracker;
    }

    @Override
    public final void run() {
        AsyncTracker asyncTracker = this.asyncTracker;
        Intrinsics.checkNotNullParameter(asyncTracker, "this$0");
        Map<String, Object> params = asyncTracker.getDefaultParams();
        asyncTracker.addPlayerParams(params);
        asyncTracker.notifyTrackers("player.pip", params);
    }
}
