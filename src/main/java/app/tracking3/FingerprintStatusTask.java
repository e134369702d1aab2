/*
 * Reports whether fingerprint security is on, using the parameters from getParams(true, true) plus
 * the device id hash.
 */
package app.tracking3;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class FingerprintStatusTask implements Runnable {
    public final TrackingManager f$0;
    public final boolean f$1;

    public FingerprintStatusTask(TrackingManager trackingManager, boolean z) {
        this.f$0 = trackingManager;
        this.f$1 = z;
    }

    @Override
    public final void run() {
        TrackingManager this$0 = this.f$0;
        boolean fingerprintStatus = this.f$1;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Map<String, Object> params = this$0.getParams(true, true);
        this$0.addDeviceIdHash(params);
        // The boolean maps to one of two fixed strings, "activated" for true and "deactivated" for
        // false, so the key is set on every event.
        if (fingerprintStatus) {
            params.put("security.status", "activated");
        } else {
            params.put("security.status", "deactivated");
        }
        this$0.notifyTrackers("security.fingerprints", params);
    }
}
