/*
 * Deferred task that reports how a local recording conflict was resolved. It takes the manager's
 * default parameters, adds cpeId and a resolution type, and sends them as a
 * localRecording.conflictResolution event.
 */
package app.tracking3;

import java.util.HashMap;
import java.util.Map;

import tracking.ldvr.RecordingSkipMode;
import app.kotlin.internal.Intrinsics;

public final class LocalRecordingConflictRunnable implements Runnable {

    @Override
    public final void run() {
        final TrackingManager manager = this.owner;
        boolean skip = this.enabled;
        String cpeId = this.cpeId;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        // A null cpeId throws here, before any parameters are built.
        Intrinsics.checkNotNullParameter(cpeId, "$cpeId");
        Map<String, Object> data = manager.getDefaultParams();
        String resolution;
        // A true enabled flag reports the SKIP mode type, and false reports MANUAL.
        if (skip) {
            resolution = RecordingSkipMode.SKIP.getType();
        } else {
            resolution = RecordingSkipMode.MANUAL.getType();
        }

        Intrinsics.checkNotNullExpressionValue(data, "it");
        // The cast requires getDefaultParams to return a HashMap; any other Map implementation
        // throws ClassCastException.
        HashMap<String, Object> dataMap = (HashMap) data;
        dataMap.put("cpeId", cpeId);
        dataMap.put("resolution", resolution);
        manager.notifyTrackers("localRecording.conflictResolution", data);
    }

    public LocalRecordingConflictRunnable(TrackingManager owner, boolean enabled, String cpeId) {
        this.owner = owner;
        this.enabled = enabled;
        this.cpeId = cpeId;
    }


    public final TrackingManager owner;
    public final boolean enabled;
    public final String cpeId;
}
