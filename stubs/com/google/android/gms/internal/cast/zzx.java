// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// Obfuscated tap callback of the feature highlight.
package com.google.android.gms.internal.cast;

public interface zzx {
    void zza();
}
