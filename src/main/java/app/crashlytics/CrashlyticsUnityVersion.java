/*
 * Reads a Unity version string from an app string resource on the first getUnityVersion call and
 * caches the result, including a missing resource, so later calls return the stored value without
 * another lookup. A resource id of 0 is treated as absent and yields null.
 */
package app.crashlytics;

import android.content.Context;

import logging.CrashLogger;

import common.ResourceUtils;

public class CrashlyticsUnityVersion {
    public final Context context;

    public boolean resolved = false;

    public String unityVersion;

    public CrashlyticsUnityVersion(final Context context) {
        this.context = context;
    }


     public String getUnityVersion() {
        if (!resolved) {
            int resId = ResourceUtils.getResourceId(context, "com.google.firebase.crashlytics.unity_version", "string");
            if (resId != 0) {
                unityVersion = context.getResources().getString(resId);
                // 2 is the verbose log level
                CrashLogger.DEFAULT.isLoggable(2);
            } else {
                unityVersion = null;
            }

            resolved = true;
        }

        return unityVersion != null ? unityVersion : null;
    }
}
