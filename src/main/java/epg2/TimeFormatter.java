package epg2;

import app.format.DateFormatter;

import app.metrics.StringCatalog;

import time.ClockService;

import util2.DateUtils;

/**
 * Helper to format time based on base epg adapter's dependencies.
 */
public final class TimeFormatter {

    public final ClockService serverTime;
    public final StringCatalog resourceDependencies;
    public final DateFormatter dateFormat;

    public TimeFormatter(ClockService serverTime, StringCatalog resourceDependencies, DateFormatter dateFormat) {
        rf0.Intrinsics.C(serverTime, "serverTime");
        rf0.Intrinsics.C(resourceDependencies, "resourceDependencies");
        rf0.Intrinsics.C(dateFormat, "dateFormat");
        this.serverTime = serverTime;
        this.resourceDependencies = resourceDependencies;
        this.dateFormat = dateFormat;
    }

    /**
     * Formats given timestamp.
     * Returns the relative day label, or the formatted date when the label is null or empty.
     */
    public final String formatTime(long timestamp) {
        String relativeDayLabel = DateUtils.getRelativeDayLabel(this.resourceDependencies, this.serverTime, timestamp);
        return relativeDayLabel == null || relativeDayLabel.length() == 0
                ? this.dateFormat.format(timestamp)
                : relativeDayLabel;
    }

    /**
     * Finds the last header whose key is at or before the given position.
     * Returns its index plus one, or 0 when there is none.
     */
    public static final int findHeaderIndex(h1.i_2<String> headers, int position) {
        rf0.Intrinsics.C(headers, "headers");
        // Scans backwards, so it finds the last match only if headers are sorted by key.
        int index = headers.L() - 1;
        if (index >= 0) {
            do {
                // For example, with keys 0 and 5, position 7 returns 2 and position 3 returns 1.
                if (headers.S(index) <= position) {
                    return index + 1;
                }
                --index;
            } while (index >= 0);
        }

        // Reached when headers is empty or every key is after the position.
        return 0;
    }
}
