package com.ralrevex.orionandroid.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads the back end's timestamps and formats local times.
 */
public final class DateFormatUtils {
    /** The full pattern: date, time with milliseconds and the zone offset ("Z" or "+01:00"). */
    private static final String FULL_PATTERN_WITH_TIME_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    private DateFormatUtils() {
    }

    /** The instant in milliseconds, or null when the text does not fit the full pattern. */
    public static Long getMillisecondsByFullPatternWithTimeZone(String date) {
        try {
            return new SimpleDateFormat(FULL_PATTERN_WITH_TIME_ZONE, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /** The time as the day pass messages show it (day, month and time, as IsoDateFormatter gives it). */
    public static String getLocalTime(long time) {
        return new app.format.IsoDateFormatter().formatDayMonthTime(time);
    }

    /** The day as the replay catalogue's day filter labels it (weekday and date, as IsoDateFormatter gives it). */
    public static String getLocalDateDaysDetailed(long time) {
        return new app.format.IsoDateFormatter().formatWeekdayDate(time);
    }
}
