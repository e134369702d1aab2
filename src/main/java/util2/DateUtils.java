/*
 * Time helpers that round millisecond times to minute, hour or second boundaries, shift them by
 * whole hours, count days, and label a timestamp as today, tomorrow or yesterday relative to the
 * server clock. Day comparisons use calendars from getServerCalendar, which lets ClockService set
 * up a fresh Calendar. They then compare YEAR (field 1) and DAY_OF_YEAR (field 6).
 */
package util2;

import app.metrics.StringCatalog;
import app.util.CommonExtensionsKt;
import time.ClockService;

import java.util.Calendar;

import app.kotlin.internal.j;

public final class DateUtils {
    public static final boolean isSameDay(long timeMillis, ClockService serverTime) {
        j.C(serverTime, "serverTime");
        Calendar calendar = getServerCalendar(serverTime);
        // Cloned before either time is set, so both calendars keep the server setup; calendar then
        // takes the last sync time and startCalendar the given time.
        Calendar startCalendar = (Calendar) calendar.clone();
        calendar.setTimeInMillis(serverTime.getLastSyncTime());
        startCalendar.setTimeInMillis(timeMillis);
        return startCalendar.get(1) == calendar.get(1) && startCalendar.get(6) == calendar.get(6);
    }

    public static final long ceilToMinutes(int minutes, long timeMillis) {
        if(timeMillis==0L)
            return timeMillis;
        // With minutes 15 and 2,000,000 ms: unit 900,000, remainder 200,000, floored 1,800,000,
        // which differs from the unit, so 2,700,000 is returned.
        long minuteUnit = 60000L * minutes;
        long remainder = timeMillis % minuteUnit;
        long m = timeMillis - remainder;
        if(m!=minuteUnit) {
            m+=minuteUnit;
        }
        return m;
    }

    /** As ReplayUtils: timeMillis rounded up to the hour, then the given hours back (ms). */
    public static final long getUpRoundedBackward(long timeMillis, int hours) {
        return ceilToMinutes(60, timeMillis) - hours * 3600000L;
    }

    public static final long getUpRoundedForward(long timeMillis, int hours) {
        // hours * 3600000L is computed in long, so large hour counts do not overflow int; for
        // example, 2 hours adds 7,200,000 ms.
        return ceilToMinutes(60, timeMillis) + hours * 3600000L;
    }

    /** As ReplayUtils: timeMillis rounded up to the second, then the given hours back/forward (ms, as buildLinearUrl's other caller). */
    public static final long getUpRoundedBySecondsBackward(long timeMillis, int hours) {
        // Adding 999 before integer division rounds a non-negative time up to a whole second:
        // 1,234,001 becomes 1,235,000, while 1,234,000 stays.
        return (timeMillis + 999L) / 1000L * 1000L - hours * 3600000L;
    }

    public static final long getUpRoundedBySecondsForward(long timeMillis, int hours) {
        return (timeMillis + 999L) / 1000L * 1000L + hours * 3600000L;
    }

    /**
     * Counts any partial day as a whole one: 90,000,000 ms is 1 day plus 3,600,000 ms, giving 2;
     * zero or a negative value gives 0.
     */
    public static final int toDaysCeil(long timeMillis) {
        if (timeMillis <= 0) return 0;
        long daysLong = timeMillis / 86400000L;
        long rem = timeMillis % 86400000L;
        if (rem > 0) daysLong++;
        return (int) daysLong;
    }

    public static final long floorToMinutes(int minutes, long timeMillis) {
        if(timeMillis==0L)
            return timeMillis;
        long minuteUnit = 60000L * minutes;
        // Rounds down to a whole unit: minutes 5 and 1,000,000 ms give unit 300,000, remainder
        // 100,000 and result 900,000.
        return timeMillis - timeMillis % minuteUnit;
    }

    /**
     * Returns a new Calendar on each call, set up by serverTime.setCalendar, so callers can change
     * its time without affecting other callers.
     */
    public static final Calendar getServerCalendar(ClockService serverTime) {
        j.C(serverTime, "serverTime");
        Calendar calendar = Calendar.getInstance();
        j.B(calendar, "calendar");
        serverTime.setCalendar(calendar);
        return calendar;
    }

    public static final long ceilToSecond(long timeMillis) {
        if(timeMillis==0L)
            return timeMillis;
        // For example, 1,234,567 ms leaves remainder 567, floors to 1,234,000, then one second is
        // added to give 1,235,000.
        long remainder = timeMillis % 1000L;
        long s = timeMillis - remainder;
        if(s!=1000L) {
            s += 1000L;
        }
        return s;
    }

    /**
     * Uses the default Calendar instance, not the server setup from getServerCalendar.
     */
    public static final Calendar calendarOf(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        j.B(cal, "calendar");
        return cal;
    }

    /**
     * Clones both inputs, so the callers' calendars are not moved. Across years, the later one is
     * walked back a year at a time, adding each reached year's actual length. For example, Jan 2
     * (day 2) against Dec 31 (day 365) of the previous common year gives 2 + 365 − 365 = 2.
     */
    public static final int daysBetween(Calendar day1, Calendar day2) {
        j.C(day1, "day1");
        j.C(day2, "day2");
        Calendar dayOne = (Calendar) day1.clone();
        Calendar dayTwo = (Calendar) day2.clone();

        if (dayOne.get(1) == dayTwo.get(1)) {
            return Math.abs(dayOne.get(6) - dayTwo.get(6));
        } else {
            if (dayTwo.get(1) > dayOne.get(1)) {
                Calendar temp = dayOne;
                dayOne = dayTwo;
                dayTwo = temp;
            }
            int extraDays = dayOne.get(6);
            int year = dayOne.get(1);
            while (year > dayTwo.get(1)) {
                dayOne.add(1, -1);
                year--;
                extraDays += dayOne.getActualMaximum(6);
            }
            return extraDays - dayTwo.get(6);
        }
    }

    /**
     * Returns null for a null timestamp or for any day other than server today, tomorrow or
     * yesterday. Adding to field 5 (DATE) rolls over month and year ends, and only the yesterday
     * label goes through capitalizeWords.
     */
    public static final String getRelativeDayLabel(StringCatalog resourceDependencies, ClockService serverTime, Long timeStamp) {
        j.C(resourceDependencies, "mResourceDependencies");
        j.C(serverTime, "serverTime");
        if (timeStamp == null) {
            return null;
        }
        Calendar serverCalendar = getServerCalendar(serverTime);
        serverCalendar.setTimeInMillis(serverTime.getLastSyncTime());
        Calendar serverTomorrow = (Calendar) serverCalendar.clone();
        serverTomorrow.add(5, 1);
        Calendar serverYesterday = (Calendar) serverCalendar.clone();
        serverYesterday.add(5, -1);
        Calendar listingTime = getServerCalendar(serverTime);
        listingTime.setTimeInMillis(timeStamp);
        if (listingTime.get(1) == serverCalendar.get(1) && listingTime.get(6) == serverCalendar.get(6)) {
            return resourceDependencies.getTodayLabel();
        } else if (listingTime.get(1) == serverTomorrow.get(1) && listingTime.get(6) == serverTomorrow.get(6)) {
            return resourceDependencies.getTomorrow();
        } else if (listingTime.get(1) == serverYesterday.get(1) && listingTime.get(6) == serverYesterday.get(6)) {
            return CommonExtensionsKt.capitalizeWords(resourceDependencies.getYesterday());
        } else {
            return null;
        }
    }
}
