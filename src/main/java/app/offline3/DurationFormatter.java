package app.offline3;

import android.content.res.Resources;

import java.util.concurrent.TimeUnit;

import time.ClockService;

/**
 * Formats a time left as days, hours or minutes: the pattern of the largest whole unit, filled
 * with the count and the unit's plural (pattern and plural ids in minutes, hours, days order).
 */
public final class DurationFormatter {
    public final ClockService serverTime;
    public final Resources resources;
    public final int[] patterns;
    public final int[] plurals;

    public DurationFormatter(ClockService serverTime, Resources resources, int minutesPattern, int hoursPattern, int daysPattern, int minutesPlural, int hoursPlural, int daysPlural) {
        this.serverTime = serverTime;
        this.resources = resources;
        this.patterns = new int[]{minutesPattern, hoursPattern, daysPattern};
        this.plurals = new int[]{minutesPlural, hoursPlural, daysPlural};
    }

    /** Time left until the given time on the server clock. */
    public String formatRemaining(long time) {
        return format(time - serverTime.getCurrentTime());
    }

    /** A time left in milliseconds; a negative value counts as none. */
    public String format(long timeLeft) {
        long millis = Math.max(timeLeft, 0L);
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        int unit = days > 0 ? 2 : hours > 0 ? 1 : 0;
        int count = (int) (unit == 2 ? days : unit == 1 ? hours : TimeUnit.MILLISECONDS.toMinutes(millis));
        return resources.getString(patterns[unit], String.valueOf(count), resources.getQuantityString(plurals[unit], count));
    }
}
