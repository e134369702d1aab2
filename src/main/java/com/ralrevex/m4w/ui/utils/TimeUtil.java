package com.ralrevex.m4w.ui.utils;

import com.ralrevex.orionandroid.utils.TimeFormatUtils;

import java.util.concurrent.TimeUnit;

public final class TimeUtil {
    private TimeUtil() {
    }

    /**
     * Video length text: "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTimeInMillis(long millis) {
        return TimeFormatUtils.convertToTime(millis);
    }

    /**
     * A video length given in seconds as the feed gives it, in the same form.
     */
    public static String durationToTime(int seconds) {
        return formatTimeInMillis(TimeUnit.SECONDS.toMillis(seconds));
    }
}
