/*
 * Builds the availability text for a title. It can be a saved-until date for recordings, an
 * available-until date for replay or on-demand content, time left for rentals, or empty text.
 * formatAvailability reads a params object, mapped from title details by an extension function,
 * and walks its cases in a fixed order, with replay taking precedence over the on-demand
 * expiration. Relative times are measured against the server clock from IServerTime, and all texts
 * come from injected localized format strings.
 */
package com.ralrevex.orionandroid.viewmodel.formatter.availability;

import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class AvailabilityFormatter {

    private final Lazy<IResourceDependencies> resourceDependencies = KoinJavaComponent.inject(IResourceDependencies.class);
    /**
     * These field initializers call getValue, so the resource provider is resolved when the
     * formatter is constructed and must already be registered in Koin. The three left-format
     * strings then stay fixed for the life of the instance.
     */
    private final String daysLeftFormat = resourceDependencies.getValue().getMyVideosDaysLeft();
    private final String hoursLeftFormat = resourceDependencies.getValue().getMyVideosHoursLeft();
    private final String minutesLeftFormat = resourceDependencies.getValue().getMyVideosMinutesLeft();

    public String formatAvailability(ITitleCardDetailsModel details) {
        return formatAvailability(AvailabilityFormatterMappingExtensionsKt.toAvailabilityFormatterParams(details));
    }

    public String formatAvailability(AvailabilityFormatterParams params) {
        long visibleProgramStartTime = params.getStartTime();
        Long visibleProgramExpirationDate = params.getExpirationDate();
        boolean replayEntitledActionAvailable = params.getActions().isReplayEntitledActionAvailable();

        // Replay counts as unavailable for a live program, a start time of 0, or no replay
        // entitlement.
        boolean replayIsNotAvailable = params.isLive()
                ||
                visibleProgramStartTime == 0
                ||
                !replayEntitledActionAvailable;

        boolean expirationIsNotAvailable = visibleProgramExpirationDate == null
                ||
                visibleProgramExpirationDate == 0;

        final INdvrRecordingSummary recordingSummary = params.getRecordingSummary();

        // The recording branch needs all four conditions: a recording flag, a non-empty recording
        // id, a non-zero expiration, and a known recording state other than failed. If any one is
        // missing, the call falls through to the replay and on-demand cases.
        if (params.isRecording()
                &&
                StringUtil.isNotEmpty(params.getRecordingId())
                &&
                (visibleProgramExpirationDate != null && visibleProgramExpirationDate != 0)
                &&
                (recordingSummary != null && !RecordingState.FAILED.getStringKey().equals(recordingSummary.getRecordingState()))) {
            final String expiringString = formatDate(resourceDependencies.getValue().getRecordingAvailabilityDateFormat(), visibleProgramExpirationDate);
            if (StringUtil.isEmpty(expiringString)) {
                return "";
            }
            return String.format(resourceDependencies.getValue().getSavedUntil(), expiringString);
        } else if ((replayIsNotAvailable && expirationIsNotAvailable)
                ||
                params.isFuture()
                ) {
            return "";
        }
        // Replay comes first: when the computed replay end is positive, the on-demand expiration
        // below is never consulted.
        final long replayAvailability = getReplayAvailabilityTimeInMillis(params);
        if (replayAvailability > 0) {
            final String replayExpiringString = formatDate(resourceDependencies.getValue().getReplayAvailabilityDateFormat(), replayAvailability);
            if (StringUtil.isEmpty(replayExpiringString)) {
                return "";
            }
            return formatAvailabilityUntil(replayExpiringString);
        } else if (visibleProgramExpirationDate != null) {
            long currentServerTime = IServerTime.Impl.get().getServerTime();
            // Because the difference is absolute, an expiration up to 7 days in the past also
            // counts as soon. A non-null expiration of 0 lies far from the server time, so it
            // fails this test and the method returns empty text.
            boolean isExpiringSoon = TimeUnit.MILLISECONDS.toDays(Math.abs(visibleProgramExpirationDate - currentServerTime)) < 7;
            if (isExpiringSoon && StringUtil.isEmpty(params.getListingIdAsString())) {
                final String productType = params.getCurrentVodType();
                final long rentalEntitlementEnd = params.getRentalEntitlementEnd();
                // Any type other than subscription lands here. A rental with a known end (not -1)
                // gets the remaining rental time, and every other non-null type gets empty text. A
                // null type is handled like subscription and shows the expiration date.
                if (productType != null && !VodType.SVOD.value().equalsIgnoreCase(productType)) {
                    if (VodType.TVOD.value().equalsIgnoreCase(productType) && rentalEntitlementEnd != -1) {
                        final String timeLeft = getExpirationTextForRented(rentalEntitlementEnd);
                        return String.format(resourceDependencies.getValue().getRemainingRentalTime(), timeLeft);
                    } else {
                        return "";
                    }
                } else {
                    final String expiringString = formatDate(resourceDependencies.getValue().getVodExpirationDateFormat(), params.getExpirationDate());
                    return formatAvailabilityUntil(expiringString);
                }
            }
        }

        return "";
    }

    /**
     * Returns empty text unless the expiration is positive and less than numberOfDays away. Each
     * unit is truncated, and the first positive one wins. With numberOfDays 3: 50 hours left gives
     * 2 days, 5 hours gives 5 hours, and 30 minutes gives 30 minutes.
     */
    public String getExpirationTextIfLessThanPeriodInDay(long timeVisibleProgramExpirationDate, int numberOfDays) {
        long currentServerTime = IServerTime.Impl.get().getServerTime();
        long timeTillExpirationMillis = timeVisibleProgramExpirationDate - currentServerTime;

        final long millisInDay = TimeUnit.DAYS.toMillis(1);
        final long millisInHour = TimeUnit.HOURS.toMillis(1);
        final long millisInMinute = TimeUnit.MINUTES.toMillis(1);

        int days = (int) (timeTillExpirationMillis / millisInDay);
        int hours = (int) (timeTillExpirationMillis / millisInHour);
        int minutes = (int) (timeTillExpirationMillis / millisInMinute);

        final String resultString;

        if (timeTillExpirationMillis < numberOfDays * millisInDay && timeVisibleProgramExpirationDate > 0) {
            if (days > 0) {
                resultString = String.format(daysLeftFormat, days, resourceDependencies.getValue().getNumberOfDays(days));
            } else if (hours > 0) {
                resultString = String.format(hoursLeftFormat, hours, resourceDependencies.getValue().getNumberOfHours(hours));
            } else {
                int visibleMinutes = minutes;
                // A time that has already expired still passes the check above, because the
                // difference is negative. Days and hours truncate to 0 or below, so minutes also
                // go negative and are shown as 0.
                if (visibleMinutes < 0) {
                    visibleMinutes = 0;
                }
                resultString = String.format(minutesLeftFormat, visibleMinutes, resourceDependencies.getValue().getNumberOfMinutes(visibleMinutes));
            }
        } else {
            resultString = "";
        }
        return resultString;
    }

    public long getReplayAvailabilityTimeInMillis(AvailabilityFormatterParams params) {
        Long replayAvailability = params.getStationReplayAvailability();
        // The replay end is the station replay window plus the start time: start 1,000 and window
        // 500 give 1,500. It returns 0 when there is no entitlement, no known window, or a start
        // of 0, and formatAvailability reads that as no replay.
        return params.getActions().isReplayEntitledActionAvailable()
                && replayAvailability != null
                && params.getStartTime() != 0
                    ?
                    replayAvailability + params.getStartTime()
                    :
                    0;
    }

    private String formatAvailabilityUntil(String expiringString) {
        return String.format(resourceDependencies.getValue().getAvailabilityUntil(), expiringString);
    }

    private static String formatDate(String formatString, Long date) {
        return TimeFormatUtils.createBaseDateFormat(formatString).format(date);
    }

    /**
     * Rental time left is rounded up. Under 2 hours it always shows 1 hour, even after expiry.
     * Under 2 days it shows hours rounded up: 2.5 hours gives 3, and 47.5 hours gives 48. From 2
     * days on it shows days rounded up: 2.1 days gives 3.
     */
    public String getExpirationTextForRented(long expirationTime) {
        long currentServerTime = IServerTime.Impl.get().getServerTime();
        long timeTillExpirationMillis = expirationTime - currentServerTime;

        long millisInDay = TimeUnit.DAYS.toMillis(1);
        final long millisInHour = TimeUnit.HOURS.toMillis(1);

        final String resultString;
        if (timeTillExpirationMillis < TimeUnit.DAYS.toMillis(2)) {
            if (timeTillExpirationMillis < 2 * millisInHour) {
                int hours = 1;
                resultString = String.format(hoursLeftFormat, hours, resourceDependencies.getValue().getNumberOfHours(hours));
            } else {
                int hours = (int) Math.ceil(timeTillExpirationMillis / (double) millisInHour);
                resultString = String.format(hoursLeftFormat, hours, resourceDependencies.getValue().getNumberOfHours(hours));
            }
        } else {
            int days = (int) Math.ceil(timeTillExpirationMillis / (double) millisInDay);
            resultString = String.format(daysLeftFormat, days, resourceDependencies.getValue().getNumberOfDays(days));
        }
        return resultString;
    }
}
