/*
 * Runnable that sends one "Accessibility settings" event through an AsyncTracker.
 * AsyncTracker.reportAppEvent builds it with the tracker and three strings and queues it on the
 * main executor. When run, it takes the tracker's default parameters and adds the origin, cause,
 * state and page language before notifying the trackers.
 */
package app.tracking3;

import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class AccessibilityTask implements Runnable {
    public final AsyncTracker owner;
    public final String source;
    public final String target;
    public final String param;

    public AccessibilityTask(AsyncTracker parent, String property, String type, String value) {
        this.owner = parent;
        this.source = property;
        this.target = type;
        this.param = value;
    }

    @Override
    public final void run() {
        AsyncTracker owner = this.owner;
        String origin = this.source;
        String cause = this.target;
        String state = this.param;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(origin, "$origin");
        Intrinsics.checkNotNullParameter(cause, "$cause");
        Intrinsics.checkNotNullParameter(state, "$state");
        // The casts below require getDefaultParams to return a HashMap. The four keys are written
        // into the map it returns, and page.language holds the country code from localeConfig.
        Map<String, Object> it = owner.getDefaultParams();
        Intrinsics.checkNotNullExpressionValue(it, "it");
        ((HashMap<String, Object>) it).put("action.origin", origin);
        ((HashMap<String, Object>) it).put("action.cause", cause);
        ((HashMap<String, Object>) it).put("action.state", state);
        ((HashMap<String, Object>) it).put("page.language", owner.localeConfig.getCountryCode());
        owner.notifyTrackers("Accessibility settings", it);
    }
}
