package app.details.viewmodel;

import app.format.DateTimeFormatting;
import app.metrics.StringCatalog;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import kotlin.Pair;
import time.ClockService;
import util2.DateUtils;

/**
 * Airing date of a broadcast: a pair of the interval type (where the broadcast lies against the
 * server time; 4 while it is on air) and the label, e.g. "Today 20:00 - 21:00", or the full date
 * text for days other than yesterday, today and tomorrow.
 * The first constructor argument is the air date format: 0 shows the end time, 1 (WITHOUT_END_DATE)
 * shows only the start time.
 */
public class BroadcastTimeRange {
    public static final int WITH_END_DATE = 0;
    public static final int WITHOUT_END_DATE = 1;

    /** Interval types: before now, on air, after now. */
    public static final int INTERVAL_PAST = 3;
    public static final int INTERVAL_NOW = 4;
    public static final int INTERVAL_FUTURE = 5;

    /** Label style for the short air date: the start time in the short pattern. */
    public static final int STYLE_SHORT = 3;

    public final int airDateFormat;
    public final Lazy<StringCatalog> resourceDependencies = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    public final Lazy<DateTimeFormatting> timeFormatProvider = DependencyResolver.inject(DateTimeFormatting.class, null, null, 6);
    /** Holds the device's time format type (getTimeFormatType). */
    public final Lazy<DateTimeFormatting> timeSettings = timeFormatProvider;
    public final Lazy<ClockService> serverTime = DependencyResolver.inject(ClockService.class, null, null, 6);

    /** Only the air date format changes the label; the other two arguments are passed as callers have them. */
    public BroadcastTimeRange(int airDateFormat, int flags, boolean replayable) {
        this.airDateFormat = airDateFormat;
    }

    public Pair<Integer, String> format(Long startTime, Long endTime) {
        return format(startTime, endTime, 0, 0);
    }

    public Pair<Integer, String> format(Long startTime, Long endTime, Integer durationInSeconds) {
        return format(startTime, endTime, durationInSeconds, 0);
    }

    /**
     * Without a positive start time there is no interval and the label is empty (an on-demand item
     * has no air time; callers read the pair's halves). A missing end time is the start plus the duration.
     */
    public Pair<Integer, String> format(Long startTime, Long endTime, Integer durationInSeconds, int style) {
        if (startTime == null || startTime <= 0L) {
            return new Pair<>(null, "");
        }
        long start = startTime;
        long end = endTime != null && endTime > 0L ? endTime : start + (durationInSeconds == null ? 0L : durationInSeconds * 1000L);
        long now = serverTime.getValue().getCurrentTime();
        int interval = now < start ? INTERVAL_FUTURE : now < end ? INTERVAL_NOW : INTERVAL_PAST;

        StringCatalog strings = resourceDependencies.getValue();
        StringBuilder time = new StringBuilder();
        if (style == STYLE_SHORT) {
            time.append(timeFormatProvider.getValue().createFormat(strings.getLatestBroadcastStartShort()).format(start));
        } else {
            appendTimeRange(time, start, end);
        }
        String day = DateUtils.getRelativeDayLabel(strings, serverTime.getValue(), start);
        String label = day != null
                ? day + " " + time
                : strings.getTitleCardStrings().getAiringDateFullText(
                        timeFormatProvider.getValue().createFormat(strings.getLatestBroadcastStartNoTime()).format(start), time.toString());
        return new Pair<>(interval, label);
    }

    /** Appends the start time and, for the format with end date, the end time. */
    public void appendTimeRange(StringBuilder stringBuilder, Long startTime, Long endTime) {
        stringBuilder.append(timeFormatProvider.getValue().createFormat(resourceDependencies.getValue().getLatestBroadcastStartTime()).format(startTime));
        if (airDateFormat == WITH_END_DATE) {
            stringBuilder.append(formatEndTime(endTime));
        }
    }

    public String formatEndTime(Long endTime) {
        return " - " + timeFormatProvider.getValue().createFormat(resourceDependencies.getValue().getLatestBroadcastEndTime()).format(endTime);
    }
}
