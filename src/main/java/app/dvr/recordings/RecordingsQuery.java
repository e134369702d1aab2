/*
 * Holds SQL built once at class load for reading recordings together with their listing, channel
 * title and box type.
 */
package app.dvr.recordings;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.Recording;

import app.util.text.StringHelper;

public final class RecordingsQuery {

    public static final String recordingQuery;
    public static final String singleRecordingQuery;

    static {
        // Selects the recording columns plus the listing's station, title and program id, then
        // adds a subquery for the channel's station title matching l.stationId and one for the box
        // type matching r.smartCardId. The LEFT JOIN keeps recordings that have no matching
        // listing, leaving the listing columns null.
        StringBuilder builder = StringHelper.newBuilder("SELECT r._id,r.statusCode,r.status,r.listingId,r.smartCardId,r.reason,r.tx_id,l.stationId AS station_to_notify,l.program_title AS programTitle,l.program_id_as_string AS programId,");
        StringBuilder stationTitleQuery = StringHelper.newBuilder("(SELECT c.station_title FROM ");
        StringHelper.appendFour(stationTitleQuery, Channel.TABLE, " AS ", "c", " WHERE ");
        StringHelper.appendFour(stationTitleQuery, "c.", "STATION_ID_FROM_CHANNEL", " = l.", "stationId");
        builder.append(stationTitleQuery.append(")").toString());
        builder.append(" AS ");
        builder.append("stationTitle");
        builder.append(",");
        StringBuilder boxTypeQuery = new StringBuilder();
        boxTypeQuery.append("(SELECT d.boxType FROM ");
        StringHelper.appendFour(boxTypeQuery, DvrMediaBox.TABLE_NAME, " AS ", "d", " WHERE ");
        StringHelper.appendFour(boxTypeQuery, "d.", "smartCardIdAsString", " = r.", "smartCardId");
        builder.append(boxTypeQuery.append(")").toString());
        builder.append(" AS ");
        builder.append("boxType");
        builder.append(" FROM ");
        StringHelper.appendFour(builder, Recording.TABLE, " AS ", "r", " LEFT JOIN ");
        StringHelper.appendFour(builder, Listing.TABLE, " AS ", "l", " ON ");
        StringHelper.appendFour(builder, "l.", "id_as_string", " = r.", "listingId");
        // recordingQuery binds one argument, the listing id; singleRecordingQuery appends AND
        // r.smartCardId = ? LIMIT 0,1, so it binds the listing id and then the smart card id and
        // returns at most one row.
        recordingQuery = StringHelper.appendFourAndBuild(builder, " WHERE ", "r.", "listingId", " = ?");
        singleRecordingQuery = StringHelper.appendTwoStrings(
                StringHelper.newBuilderFive(recordingQuery, " AND ", "r.", "smartCardId", " = ?"), " LIMIT ", "0,1");
    }

    /**
     * Inlines the time as a literal with strict bounds: for time 1000, a listing from 900 to 1000
     * does not match, and rows with a null start or end are excluded.
     */
    public static String buildTimeOverlapClause(final long time) {
        return "l.startTime IS NOT NULL AND l.endTime IS NOT NULL AND (l.startTime < " + time + " AND l.endTime > " + time
                + ")";
    }
}
