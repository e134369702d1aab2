// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// A Cast receiver device. No device is ever discovered here, so these are only built from bundles.
package com.google.android.gms.cast;

import android.os.Bundle;

public class CastDevice {
    private static final String EXTRA = "com.google.android.gms.cast.EXTRA_CAST_DEVICE";

    private final String deviceId;
    private final String friendlyName;
    private final String modelName;

    public CastDevice(String deviceId, String friendlyName, String modelName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
    }

    public static CastDevice getFromBundle(Bundle extras) {
        if (extras == null || !extras.containsKey(EXTRA + ".id")) {
            return null;
        }
        return new CastDevice(extras.getString(EXTRA + ".id"), extras.getString(EXTRA + ".name"), extras.getString(EXTRA + ".model"));
    }

    public void putInBundle(Bundle bundle) {
        if (bundle != null) {
            bundle.putString(EXTRA + ".id", deviceId);
            bundle.putString(EXTRA + ".name", friendlyName);
            bundle.putString(EXTRA + ".model", modelName);
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    public boolean isOnLocalNetwork() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CastDevice && deviceId != null && deviceId.equals(((CastDevice) o).deviceId);
    }

    @Override
    public int hashCode() {
        return deviceId == null ? 0 : deviceId.hashCode();
    }

    @Override
    public String toString() {
        return "\"" + friendlyName + "\" (" + deviceId + ")";
    }
}
