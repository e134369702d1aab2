/*
 * Sends a "device.deregister" event made of the default parameters, a device id hash and the
 * language that addLanguage adds.
 */
package app.tracking3;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceDeregisterTask implements Runnable {
    public final TrackingManager f$0;
    public final String f$1;

    public DeviceDeregisterTask(TrackingManager trackingManager, String str) {
        this.f$0 = trackingManager;
        this.f$1 = str;
    }

    @Override
    public final void run() {
        TrackingManager this$0 = this.f$0;
        String deviceId = this.f$1;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Map<String, Object> params = this$0.getDefaultParams();
        // A null or empty id is recorded as the literal "Unregistered" rather than omitted, so the
        // key is present on every event. For example, "" gives "Unregistered" and "abc" gives
        // "abc".
        if (deviceId == null || deviceId.length() == 0) {
            Intrinsics.checkNotNullExpressionValue(params, "contextData");
            params.put("device.idhash", "Unregistered");
        } else {
            Intrinsics.checkNotNullExpressionValue(params, "contextData");
            params.put("device.idhash", deviceId);
        }
        this$0.addLanguage(params);
        this$0.notifyTrackers("device.deregister", params);
    }
}
