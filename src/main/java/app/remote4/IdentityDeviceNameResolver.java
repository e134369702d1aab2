/*
 * BoxIdResolver that returns the device id unchanged and rejects a null id.
 */
package app.remote4;

import app.boxes.BoxIdResolver;

import kotlin.jvm.internal.Intrinsics;

public final class IdentityDeviceNameResolver implements BoxIdResolver {
    @Override
    public String resolve(String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        return deviceId;
    }
}
