package app.lifecycle;

import android.app.Application;

import app.scroll.ActivityCallbacksAdapter;

/**
 * Registered by BaseApplication in the main process, with the application. What it tracks is not
 * in the tree (no caller reads it), so it reacts to no lifecycle event yet.
 */
public final class AppLifecycleTracker extends ActivityCallbacksAdapter {
    public final Application application;

    public AppLifecycleTracker(Application application) {
        this.application = application;
    }
}
