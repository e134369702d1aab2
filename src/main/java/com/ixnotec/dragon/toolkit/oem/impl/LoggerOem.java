/*
 * Static wrappers over android.util.Log that write every message under the tag "NMT" at the
 * matching level, with fatal mapped to Log.wtf. Each wrapper first passes the text through
 * formatMessage, which may prefix a short name for the source object unless the
 * LogConfig.hideSource flag is set.
 */
package com.ixnotec.dragon.toolkit.oem.impl;

import android.util.Log;

import com.ixnotec.dragon.toolkit.util.internal.ClassUtils;

/**
 * Toolkit log implementation
 */
public class LoggerOem {
    public static void verbose(Object source, String message) {
        Log.v("NMT", formatMessage(source, message));
    }

    public static void debug(Object source, String message) {
        Log.d("NMT", formatMessage(source, message));
    }

    public static void info(Object source, String message) {
        Log.i("NMT", formatMessage(source, message));
    }

    public static void warn(Object source, String message) {
        Log.w("NMT", formatMessage(source, message));
    }

    public static void error(Object source, String message) {
        Log.e("NMT", formatMessage(source, message));
    }

    public static void error(Object source, String message, Throwable error) {
        Log.e("NMT", formatMessage(source, message), error);
    }

	public static void fatal(Object source, String message) {
        Log.wtf("NMT", formatMessage(source, message));
    }

    public static void fatal(Object source, String message, Throwable error) {
        Log.wtf("NMT", formatMessage(source, message), error);
    }

    /**
     * Takes the prefix from a String source as given, from a Class by its short class name, and
     * otherwise from the object's runtime class. For example, source "Recognizer" with message
     * "started" gives "Recognizer: started". A null source, hidden sources or an empty name leave
     * the message unchanged.
     */
    private static String formatMessage(Object source, String message) {
        if (source != null) {
            String sourceName = null;
            if (!LogConfig.hideSource) {
                if (source instanceof String) {
                    sourceName = (String) source;
                } else if (source instanceof Class<?>) {
                    sourceName = ClassUtils.getShortClassName((Class<?>) source);
                } else {
                    sourceName = ClassUtils.getShortClassName(source.getClass());
                }
            }
            if (sourceName != null && sourceName.length() != 0) {
                message = sourceName + ": " + message;
            }
        }

        return message;
    }
}
