package com.ralrevex.orionandroid.model.date;

import android.content.Context;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.utils.DateUtils;

import java.util.Calendar;

/** Calendars in the server's time zone, and the day labels (today, tomorrow, yesterday) the guide and filters show. */
public final class DateHelper {

    private DateHelper() {
    }

    public static Calendar getCalendar() {
        return DateUtils.getCalendar();
    }

    /** A calendar set to the server's current time. */
    public static Calendar getCurrentCalendar() {
        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(IServerTime.Impl.get().getServerTime());
        return calendar;
    }

    public static boolean isToday(long time) {
        return daysFromToday(time) == 0;
    }

    /** "Today", "Tomorrow" or "Yesterday" for those days, otherwise an empty string (callers then format the date). */
    public static String getCommonDate(Context context, long time) {
        switch (daysFromToday(time)) {
            case 0:
                return context.getString(R.string.tvguideFragment_today);
            case 1:
                return context.getString(R.string.tvguideFragment_tomorrow);
            case -1:
                return context.getString(R.string.YESTERDAY);
            default:
                return "";
        }
    }

    private static int daysFromToday(long time) {
        Calendar today = getCurrentCalendar();
        DateUtils.setStartDay(today);
        Calendar date = getCalendar();
        date.setTimeInMillis(time);
        DateUtils.setStartDay(date);
        int days = DateUtils.daysBetween(today, date);
        return date.before(today) ? -days : days;
    }
}
