/*
 * Sends a localRecording.conflict event built from the tracker's default parameters plus the id of
 * the device in conflict.
 */
package app.tracking3;

import java.util.Map;

public final class CpeConflictTask implements Runnable {
    public final TrackingManager tracker;
    public final String cpeId;

    public CpeConflictTask(TrackingManager tracker, String cpeId) {
        this.tracker = tracker;
        this.cpeId = cpeId;
    }

    @Override
    public final void run() {
        TrackingManager tracker = this.tracker;
        String cpeId = this.cpeId;
        Map<String, Object> contextData = tracker.getDefaultParams();
        // The device id goes under the camel-case key cpeId, where most other events in this
        // package use dotted keys.
        contextData.put("cpeId", cpeId);
        tracker.notifyTrackers("localRecording.conflict", contextData);
    }
}
