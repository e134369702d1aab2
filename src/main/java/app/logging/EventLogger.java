package app.logging;

import android.content.Context;
import android.util.Log;

/**
 * Writes a user event (e.g. "seek") to the debug log when that level is loggable.
 */
public final class EventLogger {

    public static void log(Context context, String event) {
        if (DebugLog.INSTANCE.isLoggable(Log.INFO)) {
            Log.i("EventLogger", event + " (" + context.getClass().getSimpleName() + ")");
        }
    }
}
