// Stand-in for the Fabric Crashlytics SDK, which no registry serves (Fabric's own repository only).
// A crash-reporting host stand-in: keys, user and log lines are kept in memory, nothing is sent.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Crashlytics extends Kit {
    private static final int MAX_LOG = 64;
    private static final Map<String, String> keys = new LinkedHashMap<>();
    private static final List<String> log = new ArrayList<>();
    private static final List<Throwable> exceptions = new ArrayList<>();
    private static volatile String userIdentifier;

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    public static void setString(String key, String value) {
        synchronized (keys) {
            keys.put(key, value);
        }
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static String getUserIdentifier() {
        return userIdentifier;
    }

    public static void logException(Throwable throwable) {
        synchronized (exceptions) {
            exceptions.add(throwable);
            if (exceptions.size() > MAX_LOG) {
                exceptions.remove(0);
            }
        }
    }

    public static void log(String message) {
        synchronized (log) {
            log.add(message);
            if (log.size() > MAX_LOG) {
                log.remove(0);
            }
        }
    }

    public static void log(int priority, String tag, String message) {
        android.util.Log.println(priority, tag, message);
        log(tag + " " + message);
    }
}
