/*
 * Rebuilds the date, time and day formatters of a DateTimeFormatting from its current format
 * settings. It notifies that object of changes after the time and day formats are set. The steps
 * run in a fixed order on whatever thread runs this task.
 */
package app.session2;

import app.format.CachedTimeFormatter;
import app.format.DateTimeFormatting;

public final class ServiceInitTask implements Runnable {
    public final DateTimeFormatting timeFormatter;

    public ServiceInitTask(DateTimeFormatting timeFormatting) {
        this.timeFormatter = timeFormatting;
    }

    @Override
    public final void run() {
        DateTimeFormatting timeFormatter = this.timeFormatter;
        timeFormatter.dateFormat = timeFormatter.createFormat(timeFormatter.formatSettings.getDateFormatPattern());
        // The time format is wrapped in CachedTimeFormatter, unlike the date and day formats.
        timeFormatter.timeFormat = new CachedTimeFormatter(timeFormatter.createFormat(timeFormatter.formatSettings.getTimeFormatPattern()));
        // The time-format listener runs before the day format is rebuilt, so at that point the day
        // format is still the old one.
        timeFormatter.onTimeFormatChanged();
        timeFormatter.dayFormat = timeFormatter.createFormat(timeFormatter.formatSettings.getDayFormatPattern());
        timeFormatter.onDayFormatChanged();
    }
}
