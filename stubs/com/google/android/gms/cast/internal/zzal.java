// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// Obfuscated checked exception a media request throws when it cannot be sent.
package com.google.android.gms.cast.internal;

public class zzal extends Exception {
    public zzal() {
        super();
    }

    public zzal(String message) {
        super(message);
    }
}
