/*
 * Turns an absolute expiry time in milliseconds into a short label. More than two weeks left gives
 * a date, more than 48 hours gives a day count, and anything less gives an hour count. Each count
 * carries a plural unit read from resources.
 */
package app.myvideos.recordings;

import android.content.res.Resources;

import com.ralrevex.orionandroid.R;

import app.format.DateFormatter;
import app.format.DateTimeFormatting;
import di.inject.DependencyResolver;
import kotlin.Lazy;

public class DaysLeftFormatter {
    public final Resources resources;

    public final DateFormatter dateFormatter;

    public final String hoursLeftPattern;

    public final Lazy<DateTimeFormatting> formatterProvider;

    public final String daysLeftPattern;

    /**
     * A negative time yields an empty string. As an example, 72.5 hours left is 261,000,000 ms, so
     * hours is 72, which is over 48, and the label shows 261,000,000 / 86,400,000 = 3 days.
     */
    public String formatTimeLeft(long time) {
        if (time < 0L)
            return "";
        // An expiry already past gives a negative remainder. The hours then fall to 0 or below and
        // clampToInt turns them into 0, so the label reads zero hours.
        long remaining = time - System.currentTimeMillis();
        long hours = remaining / 3600000L;
        // more than two weeks left: show the date itself
        if (hours > 336L)
            return dateFormatter.format(time);
        if (hours > 48L) {
            int days = clampToInt(remaining / 86400000L);
            String daysUnit = resources.getQuantityString(R.plurals.number_of_days, days);
            return String.format(daysLeftPattern, Integer.valueOf(days), daysUnit);
        }
        int hoursLeft = clampToInt(hours);
        String hoursUnit = resources.getQuantityString(R.plurals.number_of_hours, hoursLeft);
        return String.format(hoursLeftPattern, Integer.valueOf(hoursLeft), hoursUnit);
    }

    /**
     * Keeps the count inside the int range that getQuantityString and the format patterns take.
     * Negatives become 0 and oversized values become Integer.MAX_VALUE.
     */
    public final int clampToInt(long value) {
        if (value > Integer.MAX_VALUE)
            return Integer.MAX_VALUE;
        if (value < 0L)
            return 0;
        return (int) value;
    }

    /**
     * formatterProvider has to be assigned before the last line resolves it for the date-only
     * formatter.
     */
    public DaysLeftFormatter(Resources resources) {
        this.formatterProvider = DependencyResolver.inject$default(DateTimeFormatting.class, null, null, 6);
        this.daysLeftPattern = resources.getString(R.string.MY_VIDEOS_DAYS_LEFT);
        this.hoursLeftPattern = resources.getString(R.string.MY_VIDEOS_HOURS_LEFT);
        this.resources = resources;
        this.dateFormatter = this.formatterProvider.getValue().getDateOnlyFormat();
    }
}
