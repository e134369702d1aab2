/*
 * Runnable that sends a "reminder.set" event. run builds base parameters with
 * buildBaseParams(false, false, true), adds the external app name and, when given, the reminder
 * period, then notifies the trackers.
 */
package app.tracking3;

import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ReminderTask implements Runnable {
    public final TrackingManager owner;
    public final String source;
    public final long param;

    public ReminderTask(TrackingManager parent, String trackableName, long trackableCount) {
        this.owner = parent;
        this.source = trackableName;
        this.param = trackableCount;
    }

    @Override
    public final void run() {
        TrackingManager owner = this.owner;
        String target = this.source;
        long count = this.param;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(target, "$target");
        Map<String, Object> data = owner.buildBaseParams(false, false, true);
        ((HashMap<String, Object>) data).put("action.externalapp", target);
        // A negative count leaves reminder.period out. Example: -1 omits it, while 0 and 15 are
        // sent as the period.
        if (count >= 0) {
            ((HashMap<String, Object>) data).put("reminder.period", count);
        }
        owner.notifyTrackers("reminder.set", data);
    }
}
