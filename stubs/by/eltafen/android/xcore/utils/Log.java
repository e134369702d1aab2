// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Debug logging through android.util.Log, tagged by the caller's class; can be switched off. */
public final class Log {

    private static volatile boolean on = true;
    private static final Map<String, Long> ACTIONS = new ConcurrentHashMap<String, Long>();

    private Log() {
    }

    public static void on(boolean enabled) {
        on = enabled;
    }

    public static boolean isOff() {
        return !on;
    }

    private static String tag(Object source) {
        return source == null ? "xcore" : source instanceof String ? (String) source : source.getClass().getSimpleName();
    }

    public static void d(String tag, Object message) {
        if (on) {
            android.util.Log.d(tag, String.valueOf(message));
        }
    }

    public static void e(String tag, Object message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }

    public static void xd(Object source, Object message) {
        d(tag(source), message);
    }

    public static void xe(Object source, Object message) {
        e(tag(source), message);
    }

    public static void xe(Object source, Throwable throwable) {
        android.util.Log.e(tag(source), String.valueOf(throwable), throwable);
    }

    public static void xe(Object source, String message, Throwable throwable) {
        android.util.Log.e(tag(source), message, throwable);
    }

    public static void startAction(String action) {
        ACTIONS.put(action, System.currentTimeMillis());
    }

    /** Logs how long action took since startAction. */
    public static void endAction(String action) {
        Long start = ACTIONS.remove(action);
        if (start != null) {
            d("action", action + " " + (System.currentTimeMillis() - start) + "ms");
        }
    }
}
