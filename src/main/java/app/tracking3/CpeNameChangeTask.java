/*
 * Sends a customer.device.name.change event that holds the tracker's default parameters plus the
 * given device id.
 */
package app.tracking3;

import java.util.Map;

public final class CpeNameChangeTask implements Runnable {
    public final AsyncTracker tracker;
    public final String deviceId;

    public CpeNameChangeTask(AsyncTracker tracker, String deviceId) {
        this.tracker = tracker;
        this.deviceId = deviceId;
    }

    @Override
    public final void run() {
        AsyncTracker tracker = this.tracker;
        String deviceId = this.deviceId;
        Map<String, Object> contextData = tracker.getDefaultParams();
        // The device id is stored under the same cpeId key that the conflict event uses.
        contextData.put("cpeId", deviceId);
        tracker.notifyTrackers("customer.device.name.change", contextData);
    }
}
