/*
 * Builds the availability line for a title card: a localized prefix followed by a formatted end
 * date, or an empty string. Live items always get empty text. Items whose replay is possible now,
 * judged by model flags, server time and a configuration flag, end at start time plus the
 * station's replay window, or else at their expiration date. Any other item shows its expiration
 * date only when it is fewer than seven days away.
 */
package com.ralrevex.orionandroid.viewmodel.formatter;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.date.DateHelper;
import com.ralrevex.orionandroid.utils.DateUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;

import java.util.Calendar;
import com.ralrevex.orionandroid.HorizonConfig$ResourceDependencies;

public class AvailabilityFormatter {

    private final HorizonConfig config;

    private final HorizonConfig$ResourceDependencies resourceDependencies;

    /**
     * Reads the configuration singleton and its resource dependencies once, when the formatter is
     * built.
     */
    public AvailabilityFormatter() {
        config = HorizonConfig.getInstance();
        resourceDependencies = config.getResourceDependencies();
    }

    public String formatAvailability(ITitleCardDetailsModel titleCardModel) {
        if (titleCardModel.isLive()) {
            return "";
        } else {
            // All five checks must pass; the server-time check requires the start time to be
            // strictly in the past.
            if (titleCardModel.isHasReplay()
                    && titleCardModel.isStationReplayEntitled()
                    && titleCardModel.getActions().isReplayActionAvailable()
                    && IServerTime.Impl.get().getServerTime() - titleCardModel.getStartTime() > 0
                    && config.isDrateRenEntitled()) {
                long availableUntil;
                Long stationReplayAvailability = titleCardModel.getStationReplayAvailability();
                boolean isIsoOrXsdReplayDate = stationReplayAvailability != null;
                if (isIsoOrXsdReplayDate) {
                    // Adds the station's replay window to the start time; the model keeps the
                    // window in milliseconds, as availability.AvailabilityFormatter adds it.
                    availableUntil = stationReplayAvailability + titleCardModel.getStartTime();
                } else {
                    Long expirationDate = titleCardModel.getExpirationDate();
                    // A null expiration becomes 0, which the next check treats as no date.
                    availableUntil = expirationDate == null ? 0 : expirationDate;
                }
                // When this is not positive the method returns empty text; the expiration branch
                // below is not tried.
                if (availableUntil > 0) {
                    return formatUntil(formatDate(resourceDependencies.getReplayAvailabilityDateFormat(),
                            availableUntil));
                }
            } else {
                Long expirationDate = titleCardModel.getExpirationDate();
                if (expirationDate != null && expirationDate > 0) {
                    Calendar currentCalendar = DateHelper.getCurrentCalendar();
                    Calendar expirationCalendar = DateHelper.getCalendar();
                    expirationCalendar.setTimeInMillis(expirationDate);
                    // Example: an expiration three days ahead gives 3 and is shown; one ten days
                    // ahead gives 10 and yields empty text.
                    if (DateUtils.daysBetween(currentCalendar, expirationCalendar) < 7) {
                        return formatUntil(formatDate(resourceDependencies.getVodExpirationDateFormat(), expirationDate));
                    }
                }
            }
        }
        return "";
    }

    private String formatUntil(String date) {
        // The prefix becomes part of the format pattern, so a percent sign in it is read as a
        // format specifier; with prefix P and date D the result is "P D".
        return String.format(
                resourceDependencies.getAvailabilityUntil() + " %1$s", date);
    }

    /**
     * Builds a new date format from the pattern on each call and formats the millisecond value.
     */
    private static String formatDate(String pattern, Long value) {
        return TimeFormatUtils.createBaseDateFormat(pattern).format(value);
    }

}
