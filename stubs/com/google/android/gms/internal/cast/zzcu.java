// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// Obfuscated material interpolators: zza fast-out-slow-in, zzb fast-out-linear-in,
// zzc linear-out-slow-in.
package com.google.android.gms.internal.cast;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class zzcu {
    private zzcu() {
    }

    public static Interpolator zza() {
        return new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
    }

    public static Interpolator zzb() {
        return new PathInterpolator(0.4f, 0.0f, 1.0f, 1.0f);
    }

    public static Interpolator zzc() {
        return new PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f);
    }
}
