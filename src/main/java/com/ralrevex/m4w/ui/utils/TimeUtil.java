package com.ralrevex.m4w.ui.utils;

import com.ralrevex.orionandroid.utils.TimeFormatUtils;

public final class TimeUtil {
    private TimeUtil() {
    }

    /**
     * Video length text: "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTimeInMillis(long millis) {
        return TimeFormatUtils.convertToTime(millis);
    }
}
