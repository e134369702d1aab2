/*
 * Holds three fixed SQL strings that a static initializer builds once, each taking one ?
 * parameter. The first reads a listing's start times and recording padding. The second reads a
 * listing's age rating, replay source and watershed flag. The third reads a DVR recording's age
 * rating and watershed flag. Every query LEFT JOINs the channel table, so the main row is returned
 * even without a matching channel.
 */
package app.details.viewmodel;

import app.util.text.StringHelper;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.listing.ListingSessionInfo;

public final class RecordingQueries {
    /**
     * Padding comes from the listing session values when they are present, and otherwise from the
     * channel's station padding times 1000. Example: no session row and station padding 60 gives
     * 60000.
     */
    public static final String listingRecordingPaddingQuery;

    public static final String listingParentalRatingQuery;

    public static final String recordingParentalRatingQuery;

    static {
        StringBuilder paddingBuilder = StringHelper.newBuilder("SELECT l.actualStartTime AS ACTUAL_START_TIME,l.startTime AS START_TIME, COALESCE (s.PRE_PADDING_TIME,c.station_recordingPadding*1000) AS STATION_RECORDING_PADDING, COALESCE (s.POST_PADDING_TIME,c.station_recordingPostPadding*1000) AS STATION_RECORDING_POST_PADDING FROM ");
        String listingTable = Listing.TABLE;
        // The aliases are l for listing, c for channel joined on STATION_ID_FROM_CHANNEL =
        // l.stationId, and s for session info joined on LISTING_ID = l.id_as_string. The ? binds
        // id_as_string.
        StringHelper.appendThree(paddingBuilder, listingTable, " AS ", " l  LEFT JOIN ");
        String channelTable = Channel.TABLE;
        StringHelper.appendFour(paddingBuilder, channelTable, " AS ", " c  ON c.", "STATION_ID_FROM_CHANNEL");
        StringHelper.appendThree(paddingBuilder, " = l.", "stationId", " LEFT JOIN ");
        StringHelper.appendFour(paddingBuilder, ListingSessionInfo.TABLE, " AS ", " s  ON s.", "LISTING_ID");
        StringHelper.appendFour(paddingBuilder, " = l.", "id_as_string", " WHERE l.", "id_as_string");
        listingRecordingPaddingQuery = paddingBuilder.append(" = ?").toString();

        // This reuses the listing and channel tables and the same station join, without the
        // session table.
        StringBuilder ratingBuilder = StringHelper.newBuilderFive("SELECT l.PARENTAL_RATING_DESCRIPTION AS AGE_RATING_DESCRIPTION,l.program_parentalRating AS AGE_RATING,l.replaySource AS REPLAY_SOURCE,c.watershedCompliant AS WATERSHED_COMPLIANT FROM ",
                listingTable, " AS ", " l  LEFT JOIN ", channelTable);
        StringHelper.appendFour(ratingBuilder, " AS ", " c  ON c.", "STATION_ID_FROM_CHANNEL", " = l.");
        listingParentalRatingQuery = StringHelper.appendFourAndBuild(ratingBuilder, "stationId", " WHERE l.", "id_as_string", " = ?");

        StringBuilder recordingBuilder = StringHelper.newBuilder("SELECT r.minimumAge AS AGE_RATING,r.PARENTAL_GUIDANCE_TEXT AS AGE_RATING_DESCRIPTION,c.watershedCompliant AS WATERSHED_COMPLIANT FROM ");
        // Recordings join channels on c.station_serviceId = r.channelId, and the ? binds
        // recordingId.
        StringHelper.appendFour(recordingBuilder, DvrRecording.TABLE, " AS r LEFT JOIN ", channelTable, " AS c  ON c.");
        StringHelper.appendFour(recordingBuilder, "station_serviceId", " = r.", "channelId", " WHERE r.");
        recordingParentalRatingQuery = StringHelper.appendTwoStrings(recordingBuilder, "recordingId", " = ?");
    }
}
