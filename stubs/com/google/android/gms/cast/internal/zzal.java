// Stand-in for the Google Cast SDK (play-services-cast), which no registry serves.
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
