// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
package com.google.android.gms.cast.framework;

import android.content.Context;

public abstract class SessionProvider {
    private final Context context;
    private final String category;

    protected SessionProvider(Context applicationContext, String category) {
        this.context = applicationContext;
        this.category = category;
    }

    public final Context getContext() {
        return context;
    }

    public final String getCategory() {
        return category;
    }

    public abstract Session createSession(String sessionId);

    public abstract boolean isSessionRecoverable();
}
