package com.ralrevex.m4w.ui.utils;

/**
 * Holds whether the device is considered large.
 */
public class DeviceTypeUtil {
    /**
     * False until setIsLarge is called; a single process-wide value.
     */
    private static boolean large;

    public static boolean isLarge() {
        return large;
    }

    public static void setIsLarge(boolean large) {
        DeviceTypeUtil.large = large;
    }
}
