/*
 * Runnable that, when run, takes the AsyncTracker's default params, adds the device id under
 * cpeId, and sends them as a customer.device.paddings.change event.
 */
package app.tracking3;

import java.util.Map;

public final class DevicePaddingsChangeTask implements Runnable {
    public final AsyncTracker owner;
    public final String deviceId;

    @Override
    public final void run() {
        AsyncTracker tracker = this.owner;
        String deviceId = this.deviceId;
        rf0.Intrinsics.C(tracker, "this$0");
        rf0.Intrinsics.C(deviceId, "$deviceId");
        Map<String, Object> defaultParams = tracker.getDefaultParams();
        rf0.Intrinsics.checkNotNullExpressionValue(defaultParams, "it");
        // This put replaces any cpeId the default params may already hold.
        defaultParams.put("cpeId", deviceId);
        tracker.notifyTrackers("customer.device.paddings.change", defaultParams);
    }

    public DevicePaddingsChangeTask(AsyncTracker owner, String deviceId) {
        this.owner = owner;
        this.deviceId = deviceId;
    }
}
