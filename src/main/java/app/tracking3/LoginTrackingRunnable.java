/*
 * Deferred task that sends a login event whose parameters are the manager's defaults plus
 * visitor.loginstatus set to "Logged In".
 */
package app.tracking3;

import java.util.HashMap;
import java.util.Map;

import app.kotlin.internal.Intrinsics;

public final class LoginTrackingRunnable implements Runnable {
    @Override
    public final void run() {
        TrackingManager manager = this.owner;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Map<String, Object> contextData = manager.getDefaultParams();
        // The put below casts to HashMap, so getDefaultParams must return one or the task throws
        // ClassCastException.
        Intrinsics.checkNotNullExpressionValue(contextData, "contextData");
        ((HashMap) contextData).put("visitor.loginstatus", "Logged In");
        manager.notifyTrackers("login", contextData);
    }

    public LoginTrackingRunnable(TrackingManager owner) {
        this.owner = owner;
    }


    public final TrackingManager owner;
}
