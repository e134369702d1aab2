package com.ralrevex.orionandroid.utils;

import android.content.Context;

import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;

import org.apache.commons.lang3.time.internal.FastDateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date formats in the server's time zone. The shared formats are rebuilt by updateFormatters
 * when the server offset changes.
 */
public final class TimeFormatUtils {

    private static final String TIME_PATTERN = "HH:mm";
    private static final String DATE_PATTERN = "dd/MM/yyyy";
    private static final String DATE_TIME_PATTERN = "dd MMM, HH:mm";
    private static final String FULL_DAY_AND_MONTH_PATTERN = "EEEE d MMMM";
    private static final String HTTP_DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss z";

    private static FastDateFormat baseTimeFormat;
    private static FastDateFormat baseDateFormat;
    private static FastDateFormat baseDateTimeFormat;
    private static FastDateFormat baseFullDayAndMonthFormat;

    private TimeFormatUtils() {
    }

    private static TimeZone getServerTimeZone() {
        // The server time service keeps the offset; a throwaway format carries it out.
        SimpleDateFormat holder = new SimpleDateFormat();
        IServerTime.Impl.get().setTimeZoneForDateFormat(holder);
        return holder.getTimeZone();
    }

    public static FastDateFormat createBaseDateFormat(String pattern) {
        return FastDateFormat.getInstance(pattern, getServerTimeZone(), Locale.getDefault());
    }

    /**
     * Uses the locale of the context's configuration.
     */
    public static FastDateFormat createBaseDateFormat(Context context, String pattern) {
        Locale locale = context.getResources().getConfiguration().locale;
        return FastDateFormat.getInstance(pattern, getServerTimeZone(), locale != null ? locale : Locale.getDefault());
    }

    public static synchronized void updateFormatters() {
        baseTimeFormat = createBaseDateFormat(TIME_PATTERN);
        baseDateFormat = createBaseDateFormat(DATE_PATTERN);
        baseDateTimeFormat = createBaseDateFormat(DATE_TIME_PATTERN);
        baseFullDayAndMonthFormat = createBaseDateFormat(FULL_DAY_AND_MONTH_PATTERN);
    }

    public static synchronized FastDateFormat getBaseTimeFormat() {
        if (baseTimeFormat == null) {
            updateFormatters();
        }
        return baseTimeFormat;
    }

    public static synchronized FastDateFormat getBaseDateFormat() {
        if (baseDateFormat == null) {
            updateFormatters();
        }
        return baseDateFormat;
    }

    public static synchronized FastDateFormat getBaseDateTimeFormat() {
        if (baseDateTimeFormat == null) {
            updateFormatters();
        }
        return baseDateTimeFormat;
    }

    public static synchronized FastDateFormat getBaseFullDayAndMonthFormat() {
        if (baseFullDayAndMonthFormat == null) {
            updateFormatters();
        }
        return baseFullDayAndMonthFormat;
    }

    /**
     * The HTTP date (GMT, English names) for an If-Modified-Since header.
     */
    public static String getModifiedHeader(long time) {
        SimpleDateFormat format = new SimpleDateFormat(HTTP_DATE_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(time));
    }

    public static int convertSecondsToMinutes(double seconds) {
        return (int) TimeUnit.SECONDS.toMinutes((long) seconds);
    }

    /**
     * Player position text: "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String convertToTime(long millis) {
        long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
