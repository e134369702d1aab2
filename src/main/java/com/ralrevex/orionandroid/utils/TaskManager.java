package com.ralrevex.orionandroid.utils;

import android.app.Activity;

import app.playback.ActivityTaskUtils;

/** The app's running activities: the one of a class, as ActivityTaskUtils finds it (null when none runs). */
public final class TaskManager {

    private TaskManager() {
    }

    public static <T extends Activity> T getActivityByClass(Activity activity, Class<T> clazz) {
        return ActivityTaskUtils.findActivityOfType(activity, clazz);
    }
}
