// Stand-in for the Google Cast SDK (play-services-cast), which no registry serves.
// Obfuscated tap callback of the feature highlight.
package com.google.android.gms.internal.cast;

public interface zzx {
    void zza();
}
