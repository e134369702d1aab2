package com.ralrevex.orionandroid.network.util;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.utils.DateUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Time rounding for the OESP time windows and calendar days in the server's time zone (handing on to
 * DateUtils).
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

    public static Calendar getCalendar() {
        return DateUtils.getCalendar();
    }

    /**
     * A calendar in the server's time zone set to the given time.
     */
    public static Calendar obtainCalendar(long millis) {
        Calendar calendar = DateUtils.getCalendar();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static int daysBetween(Calendar first, Calendar second) {
        return DateUtils.daysBetween(first, second);
    }

    /**
     * True when the time falls on the server's current day.
     */
    public static boolean isToday(long millis) {
        return !DateUtils.isDateNotToday(ContextHolder.get(), millis);
    }

    /**
     * Whole days covering the milliseconds, so a day and an hour give 2 days.
     */
    public static long millisToDaysWithRoundUp(long millis) {
        long day = TimeUnit.DAYS.toMillis(1);
        return (millis + day - 1) / day;
    }

    public static long roundDownTo(int minutes, long time) {
        return DateUtils.roundDownTo(minutes, time);
    }
}
