package packageinfo;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import app.cast.session.PlatformVersion;

/**
 * Detector of instant app.
 */

public class InstantAppDetector {

    /**
     * Returns whether the application is running as an instant app.
     *
     * @param context The context.
     * @return Whether the application is running as an instant app.
     */
    public static synchronized boolean isInstantApp2(@RecentlyNonNull final Context context) {
        // The result is cached by identity of the application context, and only a call with a
        // different application context recomputes it.
        Context applicationContext = context.getApplicationContext();
        if (lastContext != null && cachedInstantApp != null && lastContext == applicationContext) {
            return cachedInstantApp;
        }
        // This is cleared first, so if the lookup throws, the cache stays null and the next call
        // retries.
        cachedInstantApp = null;
        if (PlatformVersion.isAtLeastO()) {
            cachedInstantApp = applicationContext.getPackageManager().isInstantApp();
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedInstantApp = true;
            } catch (ClassNotFoundException e) {
                cachedInstantApp = false;
            }
        }
        lastContext = applicationContext;
        return cachedInstantApp;
    }

    public static Boolean cachedInstantApp;
    public static Context lastContext;

}
