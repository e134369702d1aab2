// Stand-in for Firebase (com.google.firebase.FirebaseApp), which no registry here serves with the
// push (instance id) API the app calls. It keeps the initialised apps by name in memory.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Object LOCK = new Object();
    private static final Map<String, FirebaseApp> INSTANCES = new HashMap<>();

    private final String name;
    private final FirebaseOptions options;

    private FirebaseApp(String name, FirebaseOptions options) {
        this.name = name;
        this.options = options;
    }

    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            FirebaseApp app = INSTANCES.get(DEFAULT_APP_NAME);
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
            return app;
        }
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        if (options == null) {
            throw new IllegalStateException("FirebaseOptions are missing");
        }
        synchronized (LOCK) {
            if (INSTANCES.containsKey(DEFAULT_APP_NAME)) {
                throw new IllegalStateException("FirebaseApp name " + DEFAULT_APP_NAME + " already exists!");
            }
            FirebaseApp app = new FirebaseApp(DEFAULT_APP_NAME, options);
            INSTANCES.put(DEFAULT_APP_NAME, app);
            return app;
        }
    }

    public static List<FirebaseApp> getApps(Context context) {
        synchronized (LOCK) {
            return new ArrayList<>(INSTANCES.values());
        }
    }

    public String getName() {
        return name;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
