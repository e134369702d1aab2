package com.ralrevex.orionandroid.network.util;

import com.ralrevex.orionandroid.utils.DateUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Time rounding for the OESP time windows (the counterpart of DateUtils.roundDownTo).
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * A calendar at the device's current time, in the server's time zone.
     */
    public static Calendar getCurrentCalendar() {
        return DateUtils.getCalendar();
    }

    /**
     * Rounds the time up to a whole multiple of the given minutes; a whole multiple stays as it is.
     */
    public static long roundUpTo(int minutes, long time) {
        long step = TimeUnit.MINUTES.toMillis(minutes);
        long rest = time % step;
        return rest == 0 ? time : time - rest + step;
    }

    /**
     * Rounds the time up to a whole second.
     */
    public static long roundUpToSeconds(long time) {
        long step = TimeUnit.SECONDS.toMillis(1);
        long rest = time % step;
        return rest == 0 ? time : time - rest + step;
    }
}
