package app.target.core;

import android.content.SharedPreferences;

import com.adobe.mobile.StaticMethods;

/**
 * The target SDK's visitor state: the persistent PC id (stored as mboxPC), the third-party id and
 * the current mbox session.
 */
public class TargetState {
    public static final Object pcLock = new Object();
    public static final Object stateLock = new Object();
    /** Set once the stored PC id has been read. */
    public static boolean pcIdLoaded;
    public static String pcId;
    public static String thirdPartyId;
    public static String sessionId;

    /** The stored value under the key, or null (also without a context). */
    public static String loadValue(String key) {
        try {
            return StaticMethods.getSharedPreferences().getString(key, null);
        } catch (StaticMethods.NullContextException e) {
            StaticMethods.v("Target - Error retrieving shared preferences - application context is null");
            return null;
        }
    }

    /** Sets the PC id and stores it as mboxPC; a blank id removes the stored one. */
    public static void applyPcId(String id) {
        synchronized (pcLock) {
            pcId = id;
            try {
                SharedPreferences.Editor editor = StaticMethods.r();
                if (isBlank(id)) {
                    editor.remove("mboxPC");
                } else {
                    editor.putString("mboxPC", id);
                }
                editor.commit();
            } catch (StaticMethods.NullContextException e) {
                StaticMethods.v("Target - Error persisting PC id - application context is null");
            }
        }
    }

    /** Ends the current mbox session. */
    public static void clearState() {
        sessionId = null;
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }
}
