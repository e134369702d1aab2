/*
 * Hands one Activity to each AnalyticsClient in the manager's trackers through attachActivity,
 * wrapped as a Runnable so it can be queued.
 */
package app.tracking3;

import android.app.Activity;

import app.tracking.AnalyticsClient;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityNotifyTask implements Runnable {
    public final TrackingManager f$0;
    public final Activity f$1;

    public ActivityNotifyTask(TrackingManager trackingManager, Activity activity) {
        this.f$0 = trackingManager;
        this.f$1 = activity;
    }

    @Override
    public final void run() {
        TrackingManager this$0 = this.f$0;
        Activity $activity = this.f$1;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($activity, "$activity");
        // A failing client is skipped silently, so one exception does not stop the later clients
        // from getting the Activity.
        for (AnalyticsClient next : this$0.trackers) {
            try {
                next.attachActivity($activity);
            } catch (Exception unused) {
            }
        }
    }
}
