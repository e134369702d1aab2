/*
 * Static access to the private "offline_preferences" SharedPreferences file. The file handle is
 * opened once and every write commits before returning.
 */
package offline3;

import android.content.Context;
import android.content.SharedPreferences;

import app.theme2.CursorUtils;

public final class OfflinePrefs {
    /**
     * Resolved when the class is first initialized, using the context that CursorUtils returns at
     * that moment.
     */
    public static final SharedPreferences preferences = CursorUtils.getContext().getSharedPreferences("offline_preferences", Context.MODE_PRIVATE);

    public static void putString(String key, String value) {
        // commit() writes synchronously and blocks the calling thread until the value is stored.
        preferences.edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
