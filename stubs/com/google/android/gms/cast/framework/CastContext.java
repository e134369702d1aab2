// Stand-in for the Google Cast SDK (play-services-cast), which no registry serves.
// The process-wide Cast entry point. Its discovery (castdevice.CastRouteProvider, added to the app's MediaRouter)
// offers the Chromecast stand-ins on the network as routes.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.mediarouter.media.MediaRouter;

import castdevice.CastRouteProvider;
import castdevice.Chromecast;

public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private final Context context;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(final Context context) {
        this.context = context;
        Runnable discovery = new Runnable() {
            @Override
            public void run() {
                MediaRouter.getInstance(context).addProvider(new CastRouteProvider(context));
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            discovery.run();
        } else {
            new Handler(Looper.getMainLooper()).post(discovery);
        }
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
        if (sessionManager.getCurrentCastSession() != null) {
            return CastState.CONNECTED;
        }
        return Chromecast.ON_NETWORK.isEmpty() ? CastState.NO_DEVICES_AVAILABLE : CastState.NOT_CONNECTED;
    }

    /** Maps a Cast status code of a session end to a reason: 1 error, 2 regular end. */
    public int getCastReasonCodeForCastStatusCode(int statusCode) {
        return statusCode == 0 || statusCode == 2005 ? 2 : 1;
    }
}
