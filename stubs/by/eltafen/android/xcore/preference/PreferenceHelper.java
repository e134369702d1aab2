// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import by.eltafen.android.xcore.ContextHolder;

/** The app's default SharedPreferences, read and written by key. */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    public static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(ContextHolder.get());
    }

    public static void set(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void set(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static void set(String key, float value) {
        preferences().edit().putFloat(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static Boolean getBooleanObject(String key) {
        return preferences().contains(key) ? preferences().getBoolean(key, false) : null;
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
