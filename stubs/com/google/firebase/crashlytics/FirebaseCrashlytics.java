// Stand-in for Firebase (com.google.firebase). The served firebase-crashlytics needs a configured
// FirebaseApp and the app refers to obfuscated members of it; this crash/analytics host stand-in
// keeps what it is given in memory and sends nothing.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private static final int MAX_ENTRIES = 64;

    private final List<String> logs = new ArrayList<>();
    private final List<Throwable> exceptions = new ArrayList<>();
    private final Map<String, String> keys = new LinkedHashMap<>();
    private volatile String userId = "";
    private volatile boolean collectionEnabled = true;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        synchronized (logs) {
            logs.add(message);
            if (logs.size() > MAX_ENTRIES) {
                logs.remove(0);
            }
        }
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        synchronized (exceptions) {
            exceptions.add(throwable);
            if (exceptions.size() > MAX_ENTRIES) {
                exceptions.remove(0);
            }
        }
    }

    public void setUserId(String identifier) {
        userId = identifier == null ? "" : identifier;
    }

    public String getUserId() {
        return userId;
    }

    public void setCustomKey(String key, String value) {
        synchronized (keys) {
            keys.put(key, value);
        }
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
