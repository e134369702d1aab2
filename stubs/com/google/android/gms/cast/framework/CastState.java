// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
package com.google.android.gms.cast.framework;

public final class CastState {
    public static final int NO_DEVICES_AVAILABLE = 1;
    public static final int NOT_CONNECTED = 2;
    public static final int CONNECTING = 3;
    public static final int CONNECTED = 4;

    private CastState() {
    }
}
