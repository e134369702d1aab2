// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// The process-wide Cast entry point. Its discovery (castdevice.CastRouteProvider, added to the app's MediaRouter)
// offers the Chromecast stand-ins on the network as routes.
package com.google.android.gms.cast.framework;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.mediarouter.media.MediaRouter;

import castdevice.CastRouteProvider;
import castdevice.Chromecast;

public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;
    /** The applications that asked for it: each test starts a new one, as a new app process would. */
    private static final Set<Context> applications = Collections.newSetFromMap(new WeakHashMap<Context, Boolean>());

    private final Context context;
    private SessionManager sessionManager = new SessionManager();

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
        boolean newApplication = applications.add(context.getApplicationContext());
        if (sharedInstance == null) {
            sharedInstance = new CastContext(context.getApplicationContext());
        } else if (newApplication) {
            // a new app process has its own sessions: the listeners of an earlier one are gone with it
            sharedInstance.sessionManager = new SessionManager();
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
