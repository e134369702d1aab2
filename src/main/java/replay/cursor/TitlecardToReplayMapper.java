/*
 * Converts a title card's ProgramItem into an EpgItem without a cursor or a replay availability
 * check. Its isAdult value fills the first constructor argument, and a null listing id, start time
 * or end time becomes an empty string or 0.
 */
package replay.cursor;

import app.epg2.EpgItem;
import app.media.model.ProgramItem;

import app.functional2.l;

public final class TitlecardToReplayMapper implements l<ProgramItem, EpgItem> {
    @Override
    public EpgItem invoke(ProgramItem titlecardDetailsModel) {
        boolean isAdult = titlecardDetailsModel.isAdult();
        String listingIdAsString = titlecardDetailsModel.getListingIdAsString();
        String listingId = listingIdAsString == null ? "" : listingIdAsString;
        Long startTimeValue = titlecardDetailsModel.getStartTime();
        long startTime = startTimeValue == null ? 0L : startTimeValue.longValue();
        String title = titlecardDetailsModel.getTitle();
        Long endTimeValue = titlecardDetailsModel.getEndTime();
        long endTime = endTimeValue == null ? 0L : endTimeValue.longValue();
        String stationId = titlecardDetailsModel.getStationId();
        Number listingIdNumber = titlecardDetailsModel.getListingId();
        // Any Number subtype is narrowed by longValue, and a null listing id gives 0.
        long id = (listingIdNumber == null ? Long.valueOf(0L) : listingIdNumber).longValue();
        // Title and station id pass through even when null.
        return new EpgItem(isAdult, listingId, startTime, title, endTime, false, null, stationId, id, false, null, false, null, null, null, false, false, false, 261728);
    }
}
