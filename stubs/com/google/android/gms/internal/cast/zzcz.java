// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// Obfuscated optional value: zzb wraps a value (null for none), zza reads it.
package com.google.android.gms.internal.cast;

public final class zzcz<T> {
    private final T value;

    private zzcz(T value) {
        this.value = value;
    }

    public static <T> zzcz<T> zzb(T value) {
        return value == null ? null : new zzcz<T>(value);
    }

    public T zza() {
        return value;
    }
}
