package app.target.core;

import android.app.Activity;

import com.adobe.mobile.Config;

/** Starts the analytics lifecycle collection with the activity the app attached. */
public final class ActivityAttachTask implements Runnable {
    public final Activity activity;

    public ActivityAttachTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Config.collectLifecycleData(activity);
    }
}
