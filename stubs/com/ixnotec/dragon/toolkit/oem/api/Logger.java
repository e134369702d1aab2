// Stand-in for a piece of the ixnotec Dragon voice-recognition SDK that has no file in the tree and
// that no registry serves (com.ixnotec.dragon.toolkit.oem.api.Logger): logs to android.util.Log under
// the calling object's class name.
package com.ixnotec.dragon.toolkit.oem.api;

import android.util.Log;

public final class Logger {
    private static final String PREFIX = "NMT.";

    private Logger() {
    }

    private static String tag(Object source) {
        if (source == null) {
            return PREFIX + "null";
        }
        Class<?> type = source instanceof Class ? (Class<?>) source : source.getClass();
        String name = type.getSimpleName();
        if (name.length() > 19) {
            name = name.substring(0, 19);
        }
        return PREFIX + name;
    }

    public static void verbose(Object source, String message) {
        Log.v(tag(source), message);
    }

    public static void debug(Object source, String message) {
        Log.d(tag(source), message);
    }

    public static void info(Object source, String message) {
        Log.i(tag(source), message);
    }

    public static void warn(Object source, String message) {
        Log.w(tag(source), message);
    }

    public static void error(Object source, String message) {
        Log.e(tag(source), message);
    }

    public static void error(Object source, String message, Throwable throwable) {
        Log.e(tag(source), message, throwable);
    }
}
