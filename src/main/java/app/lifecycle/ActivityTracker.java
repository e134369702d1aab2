package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.scroll.ActivityCallbacksAdapter;

/**
 * Keeps the activities of the process that are created and not yet destroyed, oldest first
 * (ActivityTaskUtils.findActivityOfType reads them).
 */
public final class ActivityTracker extends ActivityCallbacksAdapter {
    public final List<Activity> activities = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
