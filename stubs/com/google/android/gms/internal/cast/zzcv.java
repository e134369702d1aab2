// Stand-in for the Google Cast SDK (play-services-cast), which no registry serves.
// Obfuscated geometry helper: zza is the distance between two points.
package com.google.android.gms.internal.cast;

public final class zzcv {
    private zzcv() {
    }

    public static float zza(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }
}
