package app.logging;

import android.util.Log;

/**
 * The analytics loggers' debug log. A level (android.util.Log's VERBOSE 2 to ERROR 6) is loggable
 * from INFO up, or below that when the tag's log level is set lower.
 */
public final class DebugLog {
    public static final DebugLog INSTANCE = new DebugLog();
    private static final String TAG = "DebugLog";

    public boolean isLoggable(int level) {
        return level >= Log.INFO || Log.isLoggable(TAG, level);
    }
}
