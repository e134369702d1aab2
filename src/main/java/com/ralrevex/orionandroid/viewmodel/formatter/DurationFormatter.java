/*
 * Turns durations into short text built from localized hour, minute and second labels. Callers
 * pass either start and end times in milliseconds with an optional duration in seconds, or a
 * seconds count directly. calculateDurationSeconds picks the seconds value, and the public
 * formatters split it into whole hours and minutes, dropping any leftover seconds. Labels are read
 * on each call through one static injected resource provider that all instances share.
 */
package com.ralrevex.orionandroid.viewmodel.formatter;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.interfaces.titlecard.IPlaybackRawData;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class DurationFormatter {

    /**
     * Static and lazy: the provider is resolved from the Koin container on the first label lookup,
     * not when the class loads, and every instance shares it.
     */
    private static Lazy<IResourceDependencies> resourceDependencies = KoinJavaComponent.inject(IResourceDependencies.class);

    public String formatDuration(long startTime, long endTime, Integer duration) {
        long visibleDuration = DurationFormatter.calculateDurationSeconds(startTime, endTime, duration);

        // Zero or negative spans yield empty text instead of labels, for example an end time that
        // comes before the start.
        if (visibleDuration <= 0) {
            return "";
        }

        return formatDuration(visibleDuration);
    }

    public String formatDuration(IPlaybackRawData details) {
        return formatDuration(details.getStartTime(), details.getEndTime(), details.getDuration());
    }

    public String formatDurationToHoursMinutesSeconds(IPlaybackRawData details) {
        long duration = calculateDurationSeconds(details.getStartTime(), details.getEndTime(), details.getDuration());
        return formatDurationToHoursMinutesSeconds(duration);
    }

    public String formatDurationToHoursMinutesSeconds(long durationTimeSeconds) {
        if (durationTimeSeconds <= 0) {
            return "";
        } else if (durationTimeSeconds < 60) {
            return durationTimeSeconds + " " + resourceDependencies.getValue().getDurationSecShort().toLowerCase();
        } else {
            return formatDurationToHoursMinutes(durationTimeSeconds);
        }
    }

    private static long calculateDurationSeconds(long startTime, long endTime, Integer duration) {
        long visibleDuration;
        // A non-null, non-zero duration in seconds wins. Otherwise the span comes from the
        // millisecond timestamps: start 0 and end 5,400,000 give 5,400 seconds. Integer division
        // truncates, so 1,999 ms becomes 1 second.
        if (duration != null && duration != 0) {
            visibleDuration = duration;
        } else {
            long visibleProgramDurationMillis = endTime - startTime;
            visibleDuration = visibleProgramDurationMillis / 1000;
        }
        return visibleDuration;
    }

    /**
     * Only whole minutes count: 150 gives 2 with the minute label, and anything under 60 gives
     * empty text.
     */
    public String formatDurationToMinutes(Integer duration) {
        long minutes = duration / 60;
        return valueOrEmpty(minutes, formatMinuteLabel(minutes));
    }

    /**
     * Unlike formatDuration, the minute part is always present. 3,600 gives the hour label, a
     * space, then "0" with the minute label, and 59 gives "0" with the minute label.
     */
    public String formatDurationToHoursMinutes(long durationTimeSeconds) {
        long hours = (durationTimeSeconds / 3600);
        long minutes = ((durationTimeSeconds % 3600) / 60);
        return valueOrEmpty(hours, formatHourLabel(hours)) +
                (hours != 0 ? " " : "") +
                formatMinuteLabel(minutes);
    }

    @NonNull
    public String formatDuration(long durationTimeSeconds) {
        long hours = (durationTimeSeconds / 3600);
        long minutes = ((durationTimeSeconds % 3600) / 60);
        // Zero parts are left out, and the space appears only when both parts remain. 5,400 gives
        // 1 hour and 30 minutes joined by a space, 3,600 gives only the hour part, and 59 gives
        // empty text.
        return valueOrEmpty(hours, formatHourLabel(hours)) +
                (hours != 0 && minutes != 0 ? " " : "") +
                valueOrEmpty(minutes, formatMinuteLabel(minutes));
    }

    private static String formatHourLabel(long hours) {
        return hours + " " + resourceDependencies.getValue().getDurationHourShort();
    }

    private static String formatMinuteLabel(long minutes) {
        return minutes + " " + resourceDependencies.getValue().getDurationMinShort().toLowerCase();
    }

    private static String valueOrEmpty(long value, String formattedValue) {
        return value == 0
                ?
                ""
                :
                formattedValue;

    }
}
