/*
 * Helpers that look up app state from a context. findActivityOfType scans the activities held by
 * the application's lifecycle tracker for the first one of a requested class. getAppTasks fetches
 * the task list from the activity manager. When the application or the manager is not available,
 * each method iterates or returns an empty list instead of null.
 */
package app.playback;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import app.core.BaseApplication;
import app.fragment.AppUtilsKt;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.EmptyList;

public final class ActivityTaskUtils {
    /**
     * Returns the first tracked activity that is an instance of clazz, in the tracker's list
     * order. It returns null when nothing matches, when the list is empty, or when the application
     * is not a BaseApplication. The unchecked cast is backed by the isInstance test that ends the
     * loop.
     */
    @SuppressWarnings("unchecked")
    public static final <T extends Activity> T findActivityOfType(Activity activity, Class<T> clazz) {
        Application application = activity.getApplication();
        BaseApplication baseApplication;
        if (application instanceof BaseApplication) {
            baseApplication = (BaseApplication) application;
        } else {
            baseApplication = null;
        }
        Iterable activities;
        if (baseApplication == null) {
            activities = null;
        } else {
            activities = Collections.unmodifiableList(baseApplication.lifecycleTracker.activities);
        }
        Iterator it = (activities == null ? EmptyList.INSTANCE : activities).iterator();
        Object next;
        do {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
        } while (!clazz.isInstance(next));
        return (T) next;
    }

    /**
     * Never returns null. A missing ActivityManager or a null task list yields EmptyList.INSTANCE instead.
     */
    public static final List<ActivityManager.AppTask> getAppTasks(Context context) {
        ActivityManager activityManager = AppUtilsKt.getActivityManager(context);
        List<ActivityManager.AppTask> appTasks;
        if (activityManager == null) {
            appTasks = null;
        } else {
            appTasks = activityManager.getAppTasks();
        }
        return appTasks == null ? EmptyList.INSTANCE : appTasks;
    }
}
