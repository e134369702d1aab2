// Stand-in for the Adobe Mobile SDK (com.adobe.mobile, Analytics/Target). The served adobeMobileLibrary
// jar keeps StaticMethods package-private under other member names, so the app cannot link to it;
// this analytics host stand-in records hits in memory and sends nothing.
// Member names are the obfuscated ones the app was built against: C = lifecycle collection started,
// F() = the SDK's worker queue, f() = the current activity, r() = an editor of the SDK's shared
// preferences (getSharedPreferences() reads them), v() = debug log, V = the SDK's static string values.
package com.adobe.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StaticMethods {
    private static final String PREFS = "APP_MEASUREMENT_CACHE";
    private static final ExecutorService queue = Executors.newSingleThreadExecutor();
    private static volatile Context appContext;
    private static volatile WeakReference<Activity> currentActivity;

    public static volatile boolean C;
    public static final String[] V = new String[0];

    private StaticMethods() {
    }

    static void setContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
        if (context instanceof Activity) {
            setCurrentActivity((Activity) context);
        }
    }

    static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        if (appContext == null && activity != null) {
            appContext = activity.getApplicationContext();
        }
    }

    public static Executor F() {
        return queue;
    }

    public static Activity f() throws NullActivityException {
        Activity activity = currentActivity == null ? null : currentActivity.get();
        if (activity == null) {
            throw new NullActivityException("Message - No Current Activity (Messages must have a reference to the current activity to work properly)");
        }
        return activity;
    }

    public static SharedPreferences.Editor r() throws NullContextException {
        Context context = appContext;
        if (context == null) {
            throw new NullContextException("Config - Null context when attempting to get SharedPreferences.Editor");
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
    }

    /** The SDK's shared preferences, which r() edits. */
    public static SharedPreferences getSharedPreferences() throws NullContextException {
        Context context = appContext;
        if (context == null) {
            throw new NullContextException("Config - Null context when attempting to get SharedPreferences");
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void v(String message) {
        Log.d("ADBMobile", message);
    }

    public static class NullContextException extends Exception {
        public NullContextException(String message) {
            super(message);
        }
    }

    public static class NullActivityException extends Exception {
        public NullActivityException(String message) {
            super(message);
        }
    }
}
