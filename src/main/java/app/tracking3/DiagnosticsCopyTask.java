/*
 * Runnable, queued by AsyncTracker.onAppForeground, that sends a "settings.diagnostics.copy" event
 * built from getParams(false, true) with the device id hash added.
 */
package app.tracking3;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class DiagnosticsCopyTask implements Runnable {
    public final AsyncTracker owner;

    public DiagnosticsCopyTask(AsyncTracker parent) {
        this.owner = parent;
    }

    @Override
    public final void run() {
        AsyncTracker owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Map<String, Object> data = owner.getParams(false, true);
        owner.addDeviceIdHash(data);
        owner.notifyTrackers("settings.diagnostics.copy", data);
    }
}
