/*
 * Gathers the SQL text used to read recordings from the local database. Fixed status queries look
 * up one recording by listing id and add program, station and box details. List queries join cloud
 * recordings with media group, category, listing and channel data, and a season query selects the
 * seasons of one cloud recording. Shared fragments for subqueries are built by private helpers and
 * spliced into the queries. The public constants are the column aliases callers use to read the
 * resulting cursors.
 */
package com.ralrevex.orionandroid.viewmodel.recording;

import android.support.annotation.NonNull;

import by.eltafen.android.xcore.db.impl.DBHelper;

import com.ralrevex.orionandroid.model.recordings.LegacyRecordingStatus;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.CloudRecording;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.xcore.impl.model.Recording;
import com.ralrevex.orionandroid.xcore.impl.model.dvr.CloudRecordingSeason;
import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;

public final class CloudRecordingModelSql{

    /**
     * Column aliases produced by the season, status and program queries; cursor readers must use
     * these same names.
     */
    public static final String SEASON_ID = "seasonId";
    public static final String SEASON_CLOUD_RECORDING_ID = "seasonCloudRecordingId";
    public static final String SEASON_RECORDING_SEASON_ID = "seasonRecordingSeasonId";
    public static final String SEASON_NUMBER = "seasonNumber";
    public static final String SEASON_TITLE = "seasonTitle";
    public static final String SEASON_MEDIA_GROUP_REAL_ID = "seasonMediaGroupId";
    public static final String BOX_TYPE = "boxType";
    public static final String STATION_TITLE = "stationTitle";
    public static final String PROGRAM_TITLE = "programTitle";
    public static final String PROGRAM_ID = "programId";
    /**
     * Selects at most one recording, the first row from LIMIT 0,1, for the listing id bound to the
     * single parameter. The left join keeps the recording even when no listing matches, with the
     * listing-derived columns left null.
     */
    private static final String recordingStatusSql = "SELECT r._id,"
            + "r.statusCode,"
            + "r.status,"
            + "r.listingId,"
            + "r.smartCardId,"
            + "r.reason,"
            + "r.tx_id,"
            + "r.networkRecordingStatus,"
            + "l.stationId"
            + " AS station_to_notify,"
            + "l.program_title"
            + " AS " + PROGRAM_TITLE + ","
            + "l.program_id_as_string"
            + " AS " + PROGRAM_ID + ","
            + stationTitleSql()
            + " AS " + STATION_TITLE + ","
            + boxTypeSql()
            + " AS " + BOX_TYPE
            + " FROM " + DBHelper.getTableName(Recording.class) + " AS r "
            + " LEFT JOIN " + DBHelper.getTableName(Listing.class) + " AS l ON l.id_as_string = r.listingId"
            + " WHERE r.listingId = ? LIMIT 0,1";

    /**
     * Same columns and join as the status query above, but it excludes rows whose status equals
     * the planned status value. A listing with only a planned recording therefore returns no row.
     */
    private static final String recordingStatusSqlWithoutPending = "SELECT r._id,"
            + "r.statusCode,"
            + "r.status,"
            + "r.listingId,"
            + "r.smartCardId,"
            + "r.reason,"
            + "r.tx_id,"
            + "r.networkRecordingStatus,"
            + "l.stationId AS station_to_notify,"
            + "l.program_title AS " + PROGRAM_TITLE + ","
            + "l.program_id_as_string AS " + PROGRAM_ID + ","
            + stationTitleSql() + " AS " + STATION_TITLE + ","
            + boxTypeSql() + " AS " + BOX_TYPE
            + " FROM " + DBHelper.getTableName(Recording.class) + " AS r "
            + " LEFT JOIN " + DBHelper.getTableName(Listing.class) + " AS l ON l.id_as_string = r.listingId "
            + "WHERE r.listingId = ? AND r.status != '" + LegacyRecordingStatus.PLANNED + "' LIMIT 0,1";

    @NonNull
    private static String boxTypeSql() {
        // Scalar subquery for the box type of the media box whose smart card id matches the
        // recording's. It expects the recording to be aliased r.
        return "(SELECT d.boxType FROM " + DBHelper.getTableName(DvrMediaBox.class) + " AS d"
                + " WHERE d.smartCardIdAsString = r.smartCardId)";
    }

    @NonNull
    private static String stationTitleSql() {
        // Scalar subquery for the channel's station title. It expects the listing to be aliased l,
        // and it yields null when the listing join found nothing.
        return "(SELECT c.station_title FROM " + DBHelper.getTableName(Channel.class) + " AS c"
                + " WHERE c.STATION_ID_FROM_CHANNEL = l.stationId)";
    }

    /**
     * Built once in a static field, so repeated calls return the same string.
     */
    public static String getRecordingStatusSql() {
        return recordingStatusSql;
    }

    public static String getRecordingStatusSqlWihtoutPending() {
        return recordingStatusSqlWithoutPending;
    }

    /**
     * Lists all cloud recordings that have a recording state, newest start time first. The
     * category join can repeat a recording once per category, so GROUP BY r._id folds those
     * repeats into one row. The category title comes from whichever row SQLite keeps, and its
     * alias is the category table name followed by "title".
     */
    public static String getRecordingsListSql() {
        String recordingSql = CloudRecording.TABLE;

        String mediaGroupSql = MediaGroup.TABLE + " mg";
        String categorySql = Category.TABLE + " g";

        return ("SELECT r._id AS _id , "
                + "r.recordingId AS recordingId , "
                + "r.recordingSeasonId AS recordingSeasonId , "
                + "r.bookmark AS bookmark , "
                + "r.listingId AS listingId , "
                + "r.mediaGroupId AS mediaGroupId, "
                + "r.channelId AS channelId , "
                + "r.noOfEpisodes AS noOfEpisodes , "
                + "r.recordingType AS recordingType , "
                + "r.recordingState AS recordingState , "
                + "r.viewState AS viewState , "
                + "r.startTime AS startTime , "
                + "r.expirationDate AS expirationDate , "
                + "r.title AS title , "
                + "r.pinProtected AS pinProtected , "
                + "r.privateCopy AS privateCopy , "
                + "r.bookmark AS bookmark , "
                + "r.duration AS duration , "
                + "r.lockState AS lockState , "
                + "g.title AS " + Category.TABLE + "title , "
                + imageUrlSql() + " , "
                + channelTitleSql()
                + " FROM " + recordingSql + " as r"
                + " LEFT JOIN " + mediaGroupSql + " "
                + " ON mg.real_id = r.mediaGroupId LEFT JOIN " + categorySql + " "
                + " ON g." + Category.MEDIA_GROUP_ID + " = mg._id"
                + " WHERE recordingState IS NOT NULL "
                + " GROUP BY r._id ORDER BY r.startTime DESC");

    }

    /**
     * Lists the recordings of one media group season, bound to the single parameter, with lower
     * recordingType values first. No category join is made, so each recording appears once.
     */
    public static String getRecordingsListByMediaGroupIdSql() {
        return ("SELECT r._id AS _id , "
                + "r.recordingId AS recordingId , "
                + "r.recordingSeasonId AS recordingSeasonId , "
                + "r.bookmark AS bookmark , "
                + "r.listingId AS listingId , "
                + "r.mediaGroupId AS mediaGroupId, "
                + "r.channelId AS channelId , "
                + "r.noOfEpisodes AS noOfEpisodes , "
                + "r.recordingType AS recordingType , "
                + "r.recordingState AS recordingState , "
                + "r.viewState AS viewState , "
                + "r.startTime AS startTime , "
                + "r.expirationDate AS expirationDate , "
                + "r.title AS title , "
                + "r.pinProtected AS pinProtected , "
                + "r.privateCopy AS privateCopy , "
                + "r.bookmark AS bookmark , "
                + "r.duration AS duration , "
                + "r.lockState AS lockState , "
                + imageUrlSql() + " , "
                + channelTitleSql()
                + " FROM " + CloudRecording.TABLE + " AS r"
                + " WHERE r.mediaGroupRecordingSeasonId = ? ")
                + " ORDER BY r.recordingType ASC";

    }

    private static String imageUrlSql() {
        // Picks the listing image when the recording has a listing id, and otherwise the media
        // group image. Both must be in scope as r, and the result is aliased url.
        return "CASE WHEN r.listingId IS NOT NULL THEN (SELECT l.LISTING_IMAGE FROM " + Listing.TABLE + " as l "
                + " WHERE r.listingId = l.id_as_string) "
                + "ELSE (SELECT m.IMAGE FROM " + MediaGroup.TABLE + " as m "
                + " WHERE r.mediaGroupId = m.real_id) END "
                + " AS url";
    }

    private static String channelTitleSql() {
        // Matches the recording's channelId against the channel's service id, not its station id,
        // and returns the station title aliased station_title.
        return "(SELECT c.station_title" + " FROM " + Channel.TABLE + " as c "
                + " WHERE r.channelId = c.station_serviceId) AS station_title";
    }


    /**
     * The id is concatenated into the SQL rather than bound. A null id yields "= null", which
     * matches no row.
     */
    public static String getSeasonsListSql(Long cloudRecordingId) {

        return "SELECT s._id AS " + SEASON_ID + "," +
                "s." + CloudRecordingSeason.CLOUD_RECORDING_ID + " AS " + SEASON_CLOUD_RECORDING_ID + "," +
                "s.recordingSeasonId AS " + SEASON_RECORDING_SEASON_ID + "," +
                "s.mediaGroupId AS " + SEASON_MEDIA_GROUP_REAL_ID + "," +
                "s.title AS " + SEASON_TITLE + "," +
                "s.seasonNumber AS " + SEASON_NUMBER +
                " FROM " + DBHelper.getTableName(CloudRecordingSeason.class) + " AS s" +
                " WHERE s." + CloudRecordingSeason.CLOUD_RECORDING_ID + " = " + cloudRecordingId;
    }
}
