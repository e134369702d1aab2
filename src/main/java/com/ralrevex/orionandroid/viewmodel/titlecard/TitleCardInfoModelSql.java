package com.ralrevex.orionandroid.viewmodel.titlecard;

import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;

import app.details.viewmodel.MediaSqlQueries;

/**
 * The title card's details queries under their older names; the queries are MediaSqlQueries'.
 */
public final class TitleCardInfoModelSql {

    public static final VideoAssetType VIDEO_TYPE = MediaSqlQueries.defaultVideoType;

    public static final String CURRENT_VOD_TYPE = "CURRENT_VOD_TYPE";

    /**
     * One network recording by recordingId, with its channel and listing, under the columns the
     * title card details read.
     */
    public static final String ndvrInfoSql = ndvrInfoSql("r.recordingId = ?");

    private TitleCardInfoModelSql() {
    }

    /** The network recording of a listing; the id is bound twice (listing id or recording id). */
    public static String getNdvrInfoSqlByListingId() {
        return ndvrInfoSql("r.listingId = ? OR r.recordingId = ?");
    }

    /*
     * The binge queries. Guesses the callers don't settle: the first argument of the episode
     * queries filters the VOD type ("" takes any), the second is the series (the episodes' root id)
     * and the third an episode number; a season is the series' media group with the next or
     * previous season number.
     */

    /** The series' next VOD episode after the episode number. */
    public static String getNextVodEpisodeSQL() {
        return MediaSqlQueries.mediaItemSummaryQuery + " WHERE COALESCE(m.vod_type, '') LIKE ? || '%' AND m.rootId = ?"
                + " AND m.seriesEpisodeNumber > ? ORDER BY m.seriesEpisodeNumber ASC LIMIT 0,1";
    }

    /** The series' VOD episode at or before the episode number. */
    public static String getPreviousVodEpisodeSQL() {
        return MediaSqlQueries.mediaItemSummaryQuery + " WHERE COALESCE(m.vod_type, '') LIKE ? || '%' AND m.rootId = ?"
                + " AND m.seriesEpisodeNumber <= ? ORDER BY m.seriesEpisodeNumber DESC LIMIT 0,1";
    }

    /** The id of the series' season after the given season. */
    public static String getNextSeriesSeasonIdSQL() {
        return seasonIdSql(">", "ASC");
    }

    /** The id of the series' season before the given season. */
    public static String getPreviousSeriesSeasonIdSQL() {
        return seasonIdSql("<", "DESC");
    }

    private static String seasonIdSql(String compare, String order) {
        return "SELECT g.real_id AS id FROM " + MediaGroup.TABLE + " AS g WHERE g.parentId = ? AND g.seriesNumber " + compare
                + " (SELECT s.seriesNumber FROM " + MediaGroup.TABLE + " AS s WHERE s.real_id = ?) ORDER BY g.seriesNumber " + order + " LIMIT 0,1";
    }

    private static String ndvrInfoSql(String where) {
        return "SELECT r.recordingId AS NDVR_RECORDING_ID,r.recordingState,r.LDVR_ID AS LDVR_ID,r.CPE_ID AS CPE_ID,"
                + "r.listingId AS LISTING_ID_AS_STRING,l.scCridImi AS LISTING_CRID_IMI_ID,r.is_adult,r.is_adult AS IS_ADULT,"
                + "CASE WHEN r.source = \"show\" THEN r.showTitle ELSE r.title END AS TITLE,r.episodeTitle AS SECONDARY_TITLE,"
                + "r.synopsis AS DESCRIPTION,r.mediaGroupId AS MEDIA_GROUP_ID,l.program_rootId AS ROOT_ID,"
                + "l.program_mediaType AS MEDIA_TYPE,r.seasonNumber AS SERIES_NUMBER,r.episodeNumber AS SERIES_EPISODE_NUMBER,"
                + "r.startTime AS START_TIME,r.endTime AS END_TIME,r.duration AS DURATION,r.stationId AS STATION_ID,"
                + "r.imageUrlPortrait AS IMAGE_URL_PORTRAIT,r.imageUrlLand AS IMAGE_URL_LAND,r.RESOLUTION AS RESOLUTION,"
                + "r.RESTRICTED AS RESTRICTED,c.station_title AS STATION_TITLE,c.station_serviceId AS STATION_SERVICE_ID,"
                + "c.station_isHd AS STATION_IS_HD,c.station_isOutOfHomeEnabled AS STATION_IS_OUT_OF_HOME_ENABLED,"
                + "c.station_outOfCountry3GStreamingEnabled,c.station_isWifiOnlyEnabled AS STATION_IS_WIFI_ONLY_ENABLED,"
                + "c.station_is_ppv_packages_available AS STATION_IS_PPV_PACKAGES_AVAILABLE,"
                + "c.IS_CHROME_CAST_SUPPORTED_FOR_LINEAR AS CHROME_CAST_SUPPORTED_FOR_LINEAR,"
                + "c.IS_CHROME_CAST_SUPPORTED_FOR_REPLAY AS CHROME_CAST_SUPPORTED_FOR_REPLAY,"
                + "c.IS_CHROME_CAST_SUPPORTED_FOR_STARTOVER AS CHROME_CAST_SUPPORTED_FOR_STARTOVER,"
                + "c.IS_CHROME_CAST_SUPPORTED_FOR_NDVR AS CHROME_CAST_SUPPORTED_FOR_NDVR,"
                + getVideoStreams(0, VIDEO_TYPE) + " AS LIVE_VIDEO_STREAM"
                + " FROM " + DvrRecording.TABLE + " AS r LEFT JOIN " + Channel.TABLE + " AS c ON c.station_serviceId = r.channelId"
                + " LEFT JOIN " + Listing.TABLE + " AS l ON l.id_as_string = r.listingId WHERE " + where;
    }

    /** The stream URL subquery: mode 0 matches the channel (live), 1 the listing (replay), 2 the media item. */
    public static String getVideoStreams(int mode, VideoAssetType type) {
        return MediaSqlQueries.videoStreamSql(mode, type);
    }

    /** One listing by id_as_string, its durations cut at the server time. */
    public static String getListingInfoSQL() {
        return MediaSqlQueries.listingQueryById(IServerTime.Impl.get().getServerTime());
    }

    /** The action menu's listing: the title card's listing row, by id_as_string. */
    public static String getActionMenuListingInfoSQL() {
        return getListingInfoSQL();
    }

    /** The action menu's media item: the newest rows whose real id is the bound id; mode is the number of rows. */
    public static String getActionMenuVodInfoSQL(int mode) {
        return MediaSqlQueries.mediaItemSummaryQuery + " WHERE m.real_id = ? ORDER BY m._id DESC LIMIT 0," + mode;
    }

    /** One media item by id; the id is bound twice (real id or merged id). */
    public static String getVodInfoSQL(int mode) {
        return MediaSqlQueries.mediaItemByIdQuery(mode);
    }
}
