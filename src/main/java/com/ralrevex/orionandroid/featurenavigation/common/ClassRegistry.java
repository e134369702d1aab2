package com.ralrevex.orionandroid.featurenavigation.common;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Finds a feature's screen by its class name, so a feature is reached without a compile-time link
 * to it: an activity class to start, or a new instance of a fragment.
 */
public class ClassRegistry {

    public static Class<? extends Activity> findActivityClass(String className) {
        try {
            return Class.forName(className).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No screen " + className, e);
        }
    }

    public static Fragment findFragment(String className) {
        try {
            return Class.forName(className).asSubclass(Fragment.class).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No screen " + className, e);
        }
    }
}
