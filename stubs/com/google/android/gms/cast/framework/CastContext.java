// Stand-in for the Google Cast SDK (play-services-cast), which no registry serves.
// The process-wide Cast entry point. Discovery finds no devices here.
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private final Context context;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(Context context) {
        this.context = context;
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext(context.getApplicationContext());
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }

    /** Maps a Cast status code of a session end to a reason: 1 error, 2 regular end. */
    public int getCastReasonCodeForCastStatusCode(int statusCode) {
        return statusCode == 0 || statusCode == 2005 ? 2 : 1;
    }
}
