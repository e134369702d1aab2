/*
 * Converts a ProgramItem into ReminderDetails, stamping the time window with the clock service's
 * last sync time. Unlike ReminderDetailsQuery, which defaults missing numbers to -1, this path
 * uses Long.MIN_VALUE for a missing start or end time and 0 for a missing series number.
 */
package app.reminder;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;

import app.functional2.l;
import app.kotlin.internal.j;
import app.media.model.ProgramItem;
import time.ClockService;

public final class ReminderDetailsMapper implements l<ProgramItem, ReminderDetails> {
    public final ClockService serverTime;

    public ReminderDetailsMapper(final ClockService serverTime) {
        super();
        j.C(serverTime, "serverTime");
        this.serverTime = serverTime;
    }

    @Override
    public ReminderDetails invoke(ProgramItem detailsModel) {
        long endMillis;
        long startMillis;
        j.C(detailsModel, "detailsModel");
        Long start = detailsModel.getStartTime();
        // Long.MIN_VALUE marks an unknown time, so a program with no start time still yields a
        // ListingTimeDetails.
        if (start == null) {
            startMillis = Long.MIN_VALUE;
        } else {
            startMillis = start.longValue();
        }

        Long endTime = detailsModel.getEndTime();
        if (endTime == null) {
            endMillis = Long.MIN_VALUE;
        } else {
            endMillis = endTime.longValue();
        }
        ListingTimeDetails listingTimeDetails = new ListingTimeDetails(serverTime.getLastSyncTime(), startMillis, endMillis);

        Number seriesNumber = detailsModel.getSeriesNumber();
        long seriesNumberLong = seriesNumber == null ? 0 : seriesNumber.longValue();

        // The numeric listing id becomes databaseListingId and its string form becomes listingId;
        // the episode number is passed through unchanged.
        return new ReminderDetails(listingTimeDetails, detailsModel.getListingId(), detailsModel.getStationId(), detailsModel.getProgramId(), detailsModel.getStationTitle(), seriesNumberLong, detailsModel.getSeriesEpisodeNumber(), detailsModel.getTitle(), detailsModel.getDescription(), detailsModel.getListingIdAsString());
    }
}
