package com.ralrevex.orionandroid.utils;

import android.content.Context;

import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Calendar helpers in the server's time zone.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        IServerTime.Impl.get().updateTimeZone(calendar);
        return calendar;
    }

    /**
     * Midnight of the calendar's day.
     */
    public static void setStartDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        setStartHour(calendar);
    }

    /**
     * The start of the calendar's hour.
     */
    public static void setStartHour(Calendar calendar) {
        calendar.set(Calendar.MINUTE, 0);
        clearSeconds(calendar);
    }

    public static void clearSeconds(Calendar calendar) {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Rounds the time down to a whole multiple of the given minutes.
     */
    public static long roundDownTo(int minutes, long time) {
        long step = TimeUnit.MINUTES.toMillis(minutes);
        return time - time % step;
    }

    /**
     * Whole days covering the hours, so 25 hours give 2 days.
     */
    public static int hoursToDays(int hours) {
        return (hours + 23) / 24;
    }

    /**
     * Calendar days between the two dates, whichever comes first.
     */
    public static int daysBetween(Calendar first, Calendar second) {
        Calendar start = (Calendar) first.clone();
        Calendar end = (Calendar) second.clone();
        setStartDay(start);
        setStartDay(end);
        long difference = Math.abs(end.getTimeInMillis() - start.getTimeInMillis());
        // Rounded, so a daylight-saving day of 23 or 25 hours still counts as one.
        return (int) Math.round(difference / (double) TimeUnit.DAYS.toMillis(1));
    }

    public static boolean isDateNotToday(Context context, long millis) {
        Calendar today = getCalendar();
        today.setTimeInMillis(IServerTime.Impl.get(context).getServerTime());
        Calendar date = getCalendar();
        date.setTimeInMillis(millis);
        return today.get(Calendar.YEAR) != date.get(Calendar.YEAR)
                || today.get(Calendar.DAY_OF_YEAR) != date.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Upper-cases the first letter of every space-separated word.
     */
    public static String capitalizeEachWord(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }
}
