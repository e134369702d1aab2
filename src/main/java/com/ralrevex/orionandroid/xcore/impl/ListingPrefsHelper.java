/*
 * Gives static access to the private "listingsPrefs" SharedPreferences file through the context in
 * ContextHolder. set and clear use commit(), so they block until the write finishes; clear removes
 * every key in the file.
 */
package com.ralrevex.orionandroid.xcore.impl;

import android.content.Context;
import android.content.SharedPreferences;

import by.eltafen.android.xcore.ContextHolder;

public class ListingPrefsHelper {

    private static final String SETTINGS = "listingsPrefs";

    /**
     * Each call opens a new editor; changes made on it are lost unless the caller commits or
     * applies it.
     */
    public static SharedPreferences.Editor editor() {
        Context contextHolder = ContextHolder.get();
        return contextHolder.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit();
    }

    public static void set(String key, long value) {
        SharedPreferences.Editor editor = editor();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void clear() {
        SharedPreferences.Editor editor = editor();
        editor.clear();
        editor.commit();
    }

    public static long getLong(String key, long defaultValue) {
        Context contextHolder = ContextHolder.get();
        return contextHolder.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
}
