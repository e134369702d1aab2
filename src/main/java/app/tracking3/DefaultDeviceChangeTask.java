/*
 * Reports that the default device changed: the device id is added as "cpeId" to the manager's
 * default parameters, which are then sent as "customer.device.default.change".
 */
package app.tracking3;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultDeviceChangeTask implements Runnable {
    public final AsyncTracker f$0;
    public final String f$1;

    public DefaultDeviceChangeTask(AsyncTracker asyncTracker, String str) {
        this.f$0 = asyncTracker;
        this.f$1 = str;
    }

    @Override
    public final void run() {
        AsyncTracker this$0 = this.f$0;
        String $deviceId = this.f$1;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($deviceId, "$deviceId");
        Map<String, Object> it = this$0.getDefaultParams();
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // The check just before this fails fast if getDefaultParams returns null. The returned map
        // must accept put.
        it.put("cpeId", $deviceId);
        this$0.notifyTrackers("customer.device.default.change", it);
    }
}
