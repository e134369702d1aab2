package com.ralrevex.orionandroid.utils;

import android.content.ContentValues;

/**
 * ContentValues reads of the G1 view models; missing values read as null, 0 or false unless a
 * default is given. They hand on to the app's app.values.ContentValuesUtils.
 */
public final class ContentValuesUtils {

    private ContentValuesUtils() {
    }

    public static String getString(ContentValues values, String key) {
        return app.values.ContentValuesUtils.getStringOrNull(values, key);
    }

    public static String getString(ContentValues values, String key, String defaultValue) {
        return app.values.ContentValuesUtils.getStringOrDefault(values, key, defaultValue);
    }

    public static long getLong(ContentValues values, String key) {
        return app.values.ContentValuesUtils.getLongOrZero(values, key);
    }

    public static long getLong(ContentValues values, String key, long defaultValue) {
        return app.values.ContentValuesUtils.getLongOrDefault(values, key, defaultValue);
    }

    public static int getInt(ContentValues values, String key) {
        return app.values.ContentValuesUtils.getIntOrZero(values, key);
    }

    public static boolean getBoolean(ContentValues values, String key) {
        return app.values.ContentValuesUtils.getBooleanOrFalse(values, key);
    }
}
