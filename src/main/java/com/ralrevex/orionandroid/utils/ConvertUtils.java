package com.ralrevex.orionandroid.utils;

/** Number parsing that never throws: a null or unparseable value gives the default (0 unless given). */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String value) {
        return parseLong(value, 0L, 10);
    }

    public static long parseLong(String value, long defaultValue, int radix) {
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim(), radix);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
