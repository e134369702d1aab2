// Stand-in for Firebase (com.google.firebase). The served firebase-crashlytics needs a configured
// FirebaseApp and the app refers to obfuscated members of it; this crash/analytics host stand-in
// keeps what it is given in memory and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static volatile FirebaseAnalytics instance;
    private final List<String> events = new ArrayList<>();
    private volatile String userId;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(name);
            if (events.size() > 64) {
                events.remove(0);
            }
        }
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }
}
