/*
 * Turns expiration, rental and replay timestamps into localized availability text, measuring
 * remaining time against the clock's last sync time. buildAvailabilityText picks one case from
 * recording, replay and VOD data and delegates to formatRemainingWithin, formatTimeUntilExpiry,
 * formatDate and wrapWithTemplate; an empty string means nothing to show. Label templates come
 * from the injected StringCatalog and date patterns are applied through DateTimeFormatting.
 */
package availability;

import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.model.VodType;

import java.util.concurrent.TimeUnit;

import app.format.DateTimeFormatting;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import app.metrics.StringCatalog;
import app.query.util.StringUtils;
import time.ClockService;

/**
 * Build availability message, days until expiration for example.
 */

public class AvailabilityFormatter {

    /**
     * Field initializers run in textual order, and the three format fields below read resources
     * while the object is constructed, so they must stay after this line.
     */
    public final Lazy<StringCatalog> resources = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    public final Lazy<ClockService> timeProvider = DependencyResolver.inject(ClockService.class, null, null, 6);
    public final Lazy<DateTimeFormatting> settings = DependencyResolver.inject(DateTimeFormatting.class, null, null, 6);
    /**
     * These templates are read once at construction and reused by every call.
     */
    public final String daysFormat = resources.getValue().getDaysLeftLabel();
    public final String hoursFormat = resources.getValue().getHoursLeftLabel();
    public final String minutesFormat = resources.getValue().getMinutesLeft();


    /**
     * Returns formatted string of time until the expiration for days (if at least 2 days remain)
     * ,or for hours (if less than 2 days remain)
     *
     * @param expirationDate expiration time in milliseconds
     * @return number of days, or number of hours if less than 2 days remain;
     * if expiration is less than 2 hours away, the number of hours is always 1
     */
    public String formatTimeUntilExpiry(long expirationDate) {
        String timeUntil;
        // Examples: 90 minutes left gives 1 hour; 30 hours gives ceil(30) = 30 hours; 49.5 hours
        // is past two days and gives ceil(2.06) = 3 days. A time already passed also lands in the
        // first branch and shows 1 hour.
        long timeUntilRelease = expirationDate - timeProvider.getValue().getLastSyncTime();
        if (timeUntilRelease < TimeUnit.HOURS.toMillis(2)) {
            timeUntil = String.format(hoursFormat, 1, resources.getValue().getHoursQuantityText(1));
        } else if (timeUntilRelease < TimeUnit.DAYS.toMillis(2)) {
            final int hours = (int) Math.ceil(timeUntilRelease / (double) TimeUnit.HOURS.toMillis(1));
            timeUntil = String.format(hoursFormat, hours, resources.getValue().getHoursQuantityText(hours));
        } else {
            final int days = (int) Math.ceil(timeUntilRelease / (double) TimeUnit.DAYS.toMillis(1));
            timeUntil = String.format(daysFormat, days, resources.getValue().getDaysQuantityText(days));
        }
        return timeUntil;
    }

    /**
     * Returns formatted string of time if the expiration remains less than required days parameter
     *
     * @param expirationDate expiration time in milliseconds
     * @param days           number of days within which the remaining time is shown
     * @return remaining days, hours or minutes, or an empty string
     */
    public String formatRemainingWithin(long expirationDate, int days) {
        String timeRemains = "";
        // Divisions truncate: with days = 14, 3 days 5 hours shows 3 days and 90 minutes shows 1
        // hour. A time already passed but with expirationDate above 0 reaches the minutes branch,
        // where max clamps it to 0 minutes; an expirationDate of 0 or less returns the empty
        // string.
        long timeRemaining = expirationDate - timeProvider.getValue().getLastSyncTime();
        //time remains less than required days
        if (timeRemaining < TimeUnit.DAYS.toMillis(days) && expirationDate > 0) {

            int daysRemain = (int) (timeRemaining / TimeUnit.DAYS.toMillis(1));
            int hoursRemain = (int) (timeRemaining / TimeUnit.HOURS.toMillis(1));
            int minutesRemain = (int) (timeRemaining / TimeUnit.MINUTES.toMillis(1));
            if (daysRemain > 0) {
                // time format: days remaining
                timeRemains = String.format(daysFormat, daysRemain, resources.getValue().getDaysQuantityText(daysRemain));
            } else if (hoursRemain > 0) {
                // time format: hours remaining
                timeRemains = String.format(hoursFormat, hoursRemain, resources.getValue().getHoursQuantityText(hoursRemain));
            } else {
                // time format: minutes remaining
                timeRemains = String.format(minutesFormat, Math.max(minutesRemain, 0),
                        resources.getValue().getMinutesQuantityText(Math.max(minutesRemain, 0)));
            }
        }
        return timeRemains;
    }

    /**
     * Applies a catalog pattern through DateTimeFormatting; callers test the result with
     * isEmptyValue before using it.
     */
    public final String formatDate(final String format, final Long date) {
        return settings.getValue().createFormat(format).format(date);
    }

    /**
     * Builds a specialized availability string depending on a number of parameters.
     */
    public String buildAvailabilityText(final AvailabilityFormatterParams metadata) {
        final long expirationDate = metadata.expirationDate;
        final long rentalEntitlementEnd = metadata.rentalEntitlementEnd;
        final boolean replayEntitledAvailable = metadata.availableActions.isReplayEntitledActionAvailable;
        // True only for a non-live listing with a known start and an available replay-entitled
        // action; it can open the replay branch even when both end dates are 0.
        final boolean originallyDrmProtected = !metadata.timeDetails.isLive()
                && metadata.timeDetails.getStartTime() != 0L
                && replayEntitledAvailable;
        final String recordingState = metadata.recordingState;
        // The recording case wins: a recording that is neither planned nor failed and has an ID
        // and an end date shows remaining time within 14 days, else its retention end date; if
        // that date formats empty, the method returns empty without trying later cases.
        if (metadata.isRecording
                && StringUtils.hasLength(metadata.recordingId)
                && expirationDate != 0L
                && !RecordingState.PLANNED.getStringKey().equals(recordingState)
                && !RecordingState.FAILED.getStringKey().equals(recordingState)) {
            String textLeft = formatRemainingWithin(expirationDate, 14);
            if (!textLeft.isEmpty()) {
                return textLeft;
            } else {
                String expirationDateString = formatDate(resources.getValue().getRecordingAvailabilityDateFormat(), expirationDate);
                if (!StringUtils.isEmptyValue(expirationDateString)) {
                    return String.format(resources.getValue().getRetentionEndDate(), expirationDateString);
                }
            }
        } else if ((originallyDrmProtected || expirationDate != 0L || rentalEntitlementEnd != 0L) && !metadata.timeDetails.isFuture()) {
            final long replayAvailabilityUntilMillis = metadata.replayAvailabilityUntilMillis;
            if (replayAvailabilityUntilMillis > 0) {
                String expiredDateString = formatDate(resources.getValue().getReplayAvailabilityDateFormat(), replayAvailabilityUntilMillis);
                if (!StringUtils.isEmptyValue(expiredDateString)) {
                    return wrapWithTemplate(expiredDateString);
                }
            } else {
                if (StringUtils.isEmptyValue(metadata.listingIdAsString)) {
                    final String currentVodType = metadata.currentVodType;
                    final long rentalAvailabilityEnd = metadata.rentalEntitlementEnd;
                    final long availabilityEnd = metadata.expirationDate;
                    if (availabilityEnd > 0 && (currentVodType == null || VodType.SVOD.toString().equalsIgnoreCase(currentVodType))) {
                        Long expirationDateWatchable = availabilityEnd;
                        // Math.abs makes the seven-day window apply on both sides: an end 3 days
                        // ahead or 3 days past shows the date, 10 days past does not. toDays
                        // truncates, so 7 days 23 hours counts as 7 and is skipped.
                        long diffMillis = Math.abs(expirationDateWatchable
                                - timeProvider.getValue().getLastSyncTime());
                        if (TimeUnit.MILLISECONDS.toDays(diffMillis) < 7L) {
                            return wrapWithTemplate(formatDate(resources.getValue().getVodExpirationDateFormat(), availabilityEnd));
                        }
                    }
                    // Reached when the SVOD date check did not return; a null type never matches
                    // TVOD.
                    if (VodType.TVOD.toString().equalsIgnoreCase(currentVodType) && rentalAvailabilityEnd > 0) {
                        String formattedTimeLeftString = formatTimeUntilExpiry(rentalAvailabilityEnd);
                        return String.format(resources.getValue().getRentalRemainingTimeText(), formattedTimeLeftString);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Places the formatted date into the catalog's multi-language remaining-time template.
     */
    public final String wrapWithTemplate(String expiredDateString) {
        return String.format(resources.getValue().getRemainingTimeMultiLang(), expiredDateString);
    }

}
