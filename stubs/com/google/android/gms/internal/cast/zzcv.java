// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// Obfuscated geometry helper: zza is the distance between two points.
package com.google.android.gms.internal.cast;

public final class zzcv {
    private zzcv() {
    }

    public static float zza(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
