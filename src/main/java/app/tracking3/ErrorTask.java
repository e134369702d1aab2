/*
 * Runnable that sends a "general.error" event. Its parameters come from buildErrorParams with the
 * fixed label "CQ5 request", the detail string captured at construction, and null as the third
 * argument.
 */
package app.tracking3;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorTask implements Runnable {
    public final TrackingManager owner;
    public final String source;

    public ErrorTask(TrackingManager parent, String detailValue) {
        this.owner = parent;
        this.source = detailValue;
    }

    @Override
    public final void run() {
        TrackingManager owner = this.owner;
        String details = this.source;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Map<String, Object> params = owner.buildErrorParams("CQ5 request", details, null);
        owner.notifyTrackers("general.error", params);
    }
}
