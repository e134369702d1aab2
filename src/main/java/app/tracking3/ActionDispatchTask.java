/*
 * Forwards one action name and its parameter map to each AnalyticsClient in the manager's
 * trackers, as a Runnable that can be queued off the caller's thread.
 */
package app.tracking3;

import app.tracking.AnalyticsClient;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ActionDispatchTask implements Runnable {
    public final TrackingManager f$0;
    public final String f$1;
    public final Map f$2;

    public ActionDispatchTask(TrackingManager trackingManager, String str, Map map) {
        this.f$0 = trackingManager;
        this.f$1 = str;
        this.f$2 = map;
    }

    @Override
    public final void run() {
        TrackingManager this$0 = this.f$0;
        String $action = this.f$1;
        Map $params = this.f$2;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($action, "$action");
        Intrinsics.checkNotNullParameter($params, "$params");
        // An exception from one client is swallowed, so the later clients still receive the event.
        // Every client gets the same map instance.
        for (AnalyticsClient next : this$0.trackers) {
            try {
                next.sendEvent($action, $params);
            } catch (Exception unused) {
            }
        }
    }
}
