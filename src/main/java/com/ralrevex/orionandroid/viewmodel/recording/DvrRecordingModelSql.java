/*
 * Builds SQLite query strings for recordings, their status rows and live listings, with ?
 * placeholders that callers bind. The three fixed queries are assembled once in the static block
 * from correlated subqueries, while the list and live-listing queries are built on every call. The
 * live ones embed the server time read at call time, so their text differs between calls.
 * Recordings are aliased r and listings l, and the shared subquery fragments depend on those
 * aliases.
 */
package com.ralrevex.orionandroid.viewmodel.recording;

import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.xcore.impl.model.Recording;
import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;

public final class DvrRecordingModelSql {
    /**
     * These are the column aliases used in recordingStatusSql, letting code that reads its cursor
     * look up boxType, programTitle, stationTitle and programId by name.
     */
    public static final String BOX_TYPE = "boxType";
    public static final String PROGRAM_TITLE = "programTitle";
    public static final String STATION_TITLE = "stationTitle";
    public static final String PROGRAM_ID = "programId";
    public static final String IS_LIVE = "IS_LIVE";

    public static String getRecordingStatusSql() {
        return recordingStatusSql;
    }

    public static String getRecordingByBoxIdStatusSql() {
        return recordingByBoxIdStatusSql;
    }

    public static String getRecordingByListingSql() {
        return recordingByListingSql;
    }

    /**
     * Assembled once in the static initializer and never reassigned.
     */
    private static final String recordingStatusSql;
    private static final String recordingByBoxIdStatusSql;
    private static final String recordingByListingSql;
    /**
     * Correlated subquery that returns the station title for the outer listing l. Static fields
     * are initialized in textual order, so this field and strot must stay above the static block,
     * or the queries would concatenate null.
     */
    private static String stationTitle = "("
            + "SELECT "
            + "c.station_title "
            + "FROM " + Channel.TABLE + " AS c "
            + "WHERE "
            + "c.STATION_ID_FROM_CHANNEL = l.stationId"
            + ")";
    /**
     * Looks up the box type of the media box whose smart card id matches the outer recording r.
     */
    private static String strot = "("
            + "SELECT "
            + "d.boxType "
            + "FROM " + DvrMediaBox.TABLE_NAME + " AS d "
            + "WHERE "
            + "d.smartCardIdAsString = r.smartCardId"
            + ")";

    static {
        // Selects the recordings for the one listing id bound to ?. The station title comes from
        // the channel that matches r.channelId.
        recordingByListingSql = "SELECT "
                + "r._id AS _id,"
                + "r.type AS type," +
                "r.title," +
                "r.recordingId," +
                "r.recordingShowId," +
                "r.mediaGroupId," +
                "r.stationId," +
                "r.recordingState," +
                "r.listingId AS listingId," +
                "r.source AS source," +
                stationTitleColumn() + " " +
                "FROM " + DvrRecording.TABLE + " AS r " +
                " " +
                "WHERE " +
                "r.listingId = ?";

        // The LEFT JOIN keeps a recording that has no matching listing; in that case the
        // listing-derived columns and stationTitle come back null. Takes one parameter, the
        // listing id.
        recordingStatusSql = "SELECT "
                + "r._id,"
                + "r.statusCode,"
                + "r.status,"
                + "r.listingId,"
                + "r.smartCardId,"
                + "r.reason,"
                + "r.tx_id,"
                + "l.stationId AS station_to_notify,"
                + "l.program_title AS programTitle,"
                + "l.program_id_as_string AS programId,"
                + stationTitle + " AS stationTitle," + strot + " AS boxType " +
                "FROM " + Recording.TABLE + " AS r "
                + " LEFT JOIN " + Listing.TABLE + " AS l ON l.id_as_string = r.listingId"
                + " WHERE r.listingId = ?";

        // Adds a second parameter, so callers bind the listing id and then the smart card id.
        // LIMIT 0,1 returns at most the first matching row.
        recordingByBoxIdStatusSql = recordingStatusSql + " AND r.smartCardId = ? LIMIT 0,1";
    }

    public static String getRecordingsListSql(boolean hasAdultContent) {
        // Compares is_adult with a quoted literal, so true gives WHERE is_adult IS '1' and false
        // gives WHERE is_adult IS '0'.
        String isAdult = hasAdultContent ? "'1'" : "'0'";
        // COALESCE prefers the most-relevant-episode values, so a null mre_recordingState with
        // recordingState 2 yields 2. The category join can produce several rows per recording;
        // GROUP BY r._id keeps one row each, ordered by sort_order.
        return "SELECT " +
                "r._id AS _id , " +
                "r.recordingId AS recordingId , " +
                "r.LDVR_ID AS LDVR_ID , " +
                "r.CPE_ID AS CPE_ID , " +
                "r.CHANNEL_BASED_AUTHORIZATION AS CHANNEL_BASED_AUTHORIZATION , " +
                "r.RESTRICTED AS RESTRICTED , " +
                "r.RESOLUTION AS RESOLUTION , " +
                "r.recordingSeasonId AS recordingSeasonId , " +
                "r.recordingShowId AS recordingShowId , " +
                "r.listingId AS listingId , " +
                "r.mediaGroupId AS mediaGroupId , " +
                "r.parentMediaGroupId AS parentMediaGroupId, " +
                "r.channelId AS channelId, " +
                "r.stationId AS stationId , " +
                "r.numberOfEpisodes AS numberOfEpisodes , " +
                "r.episodeNumber AS episodeNumber , " +
                "r.seasonNumber AS seasonNumber , " +
                "r.type AS type , " +
                "r.source AS source , " +
                " COALESCE  ( r.mre_recordingState, r.recordingState )  AS recordingState , " +
                "r.viewState AS viewState , " +
                "r.startTime AS startTime , " +
                "r.endTime AS endTime , " +
                " COALESCE (r.MOST_RELEVANT_EPISODE_EXPIRATION_DATE , r.expirationDate) AS expirationDate , " +
                "r.title AS title , " +
                "r.pinProtected AS pinProtected , " +
                "r.privateCopy AS privateCopy , " +
                "r.bookmark AS bookmark , " +
                "r.duration AS duration , " +
                "r.lockState AS lockState , " +
                "r.posterUrl AS posterUrl , " +
                "r.episodePosterUrl AS episodePosterUrl , " +
                "r.is_adult AS is_adult , " +
                "r.imageUrlPortrait AS imageUrlPortrait , " +
                "r.imageUrlLand AS imageUrlLand , " +
                "r.showPoster AS showPoster , " +
                "r.seasonPoster AS seasonPoster , " +
                "r.BOX_COVER_IMAGE_URL AS BOX_COVER_IMAGE_URL , " +
                "r.backgroundUrl AS backgroundUrl , " +
                "r.MOST_RELEVANT_EPISODE_START_TIME ," +
                " g.title AS " + Category.TABLE + "title , " +
                stationTitleColumn()
                + " FROM " + DvrRecording.TABLE + " as r"
                + " LEFT JOIN " + MediaGroup.TABLE + " mg "
                + " ON mg.real_id = r.mediaGroupId"
                + " LEFT JOIN " + Category.TABLE + " g "
                + " ON g." + Category.MEDIA_GROUP_ID + " = mg._id"
                + " WHERE is_adult IS " + isAdult
                + " GROUP BY r._id"
                + " ORDER BY r.sort_order ASC";
    }

    /**
     * Has no joins, WHERE or ORDER BY, so a caller can append its own clause, as
     * getRecordingsListByMediaGroupIdSql does.
     */
    public static String getRecordingsListSql() {
        return "SELECT "
                + "r._id AS _id , "
                + "r.recordingId AS recordingId , "
                + "r.LDVR_ID AS LDVR_ID , "
                + "r.CPE_ID AS CPE_ID , "
                + "r.CHANNEL_BASED_AUTHORIZATION AS CHANNEL_BASED_AUTHORIZATION , "
                + "r.RESTRICTED AS RESTRICTED , "
                + "r.RESOLUTION AS RESOLUTION , "
                + "r.recordingSeasonId AS recordingSeasonId , "
                + "r.recordingShowId AS recordingShowId , "
                + "r.listingId AS listingId , "
                + "r.mediaGroupId AS mediaGroupId, "
                + "r.channelId AS channelId , "
                + "r.numberOfEpisodes AS numberOfEpisodes , "
                + "r.episodeNumber AS episodeNumber , "
                + "r.seasonNumber AS seasonNumber , "
                + "r.type AS type , "
                + "r.source AS source , " +
                " COALESCE  ( r.mre_recordingState, r.recordingState )  AS recordingState , "
                + "r.viewState AS viewState , "
                + "r.startTime AS startTime , "
                + " COALESCE (r.MOST_RELEVANT_EPISODE_EXPIRATION_DATE , r.expirationDate) AS expirationDate , "
                + "r.title AS title , "
                + "r.pinProtected AS pinProtected , "
                + "r.privateCopy AS privateCopy , "
                + "r.bookmark AS bookmark , "
                + "r.duration AS duration , "
                + "r.seasonNumber AS seasonNumber , "
                + "r.lockState AS lockState , "
                + "r.posterUrl AS posterUrl , "
                + "r.episodePosterUrl AS episodePosterUrl , "
                + "r.imageUrlLand AS imageUrlLand , "
                + "r.showPoster AS showPoster , "
                + "r.seasonPoster AS seasonPoster , "
                + "r.BOX_COVER_IMAGE_URL AS BOX_COVER_IMAGE_URL , "
                + "r.backgroundUrl AS backgroundUrl , " +
                "r.imageUrlPortrait AS imageUrlPortrait , " +
                "r.mostRelevant AS mostRelevant , " +
                "r.MOST_RELEVANT_EPISODE_START_TIME , " +
                "" + stationTitleColumn()

                + " FROM " + DvrRecording.TABLE + " AS r" ;

    }

    public static String getRecordingsListByMediaGroupIdSql() {
        // Takes one parameter, the season id that is matched against
        // r.mediaGroupRecordingSeasonId.
        return getRecordingsListSql() + " WHERE r.mediaGroupRecordingSeasonId = ? ";
    }

    /**
     * Matches r.channelId against the channel's service id, unlike the stationTitle field, which
     * matches on station id. It only works where the recording is aliased r.
     */
    private static String stationTitleColumn() {
        return "(SELECT c.station_title FROM " + Channel.TABLE + " as c "

                + " WHERE r.channelId = c.station_serviceId) AS station_title";
    }

    public static String getLiveListingSql(){
        // Returns the bound id back if that listing is airing now, and no row otherwise, so a
        // caller can test liveness by checking for a row.
        return "SELECT l.id_as_string AS id_as_string FROM " + Listing.TABLE+ " AS l " + " WHERE " + liveWindowCondition() + " AND l.id_as_string = ? ";
    }

    public static String getLiveListingFromShowSql(){
        // Matches every currently airing listing whose program belongs to the bound media group,
        // so it can return more than one row.
        return "SELECT l.id_as_string AS id_as_string FROM " + Listing.TABLE+ " AS l " + " WHERE " + liveWindowCondition() + " AND l.program_mediaGroupId = ?";

    }

    // Matches listings airing at the current server time.
    private static String liveWindowCondition(){
        // The time is inlined as a number rather than bound, so each call produces new SQL. The
        // bounds are strict: with now at 1000, a listing from 900 to 1100 matches, but one
        // starting at 1000 does not.
        long now = IServerTime.Impl.get().getServerTime();
        return "l.startTime IS NOT NULL AND l.endTime IS NOT " +
                "NULL AND (l.startTime < " + now + " AND l.endTime > " + now + " )";
    }

}
