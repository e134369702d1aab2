package app.details.viewmodel;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.dbentities.cast.Cast;
import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.dbentities.directors.Directors;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.listing.sql.ListingDurationSqlKt;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;

/**
 * The details queries of listings and media items, read by the title card, player and action menu
 * loaders. Each query selects one item under the column names the cursor mappers read
 * (ListingModel, ListingRecordingMapper); the item id is always a selection argument.
 */
public final class MediaSqlQueries {

    /** The asset type whose stream the details queries select. */
    public static final VideoAssetType defaultVideoType = VideoAssetType.ORION_DASH;

    /**
     * A media item with its listing, channel and provider, without a WHERE clause: callers append
     * their own condition on m.
     */
    public static final String mediaItemSummaryQuery = "SELECT m.real_id AS MEDIAITEM_ID_AS_STRING,m.listingId AS LISTING_ID_AS_STRING,"
            + "m.isAdult AS IS_ADULT,m.title AS TITLE,m.secondaryTitle AS SECONDARY_TITLE,"
            + "COALESCE ( m.longDescription, m.description) AS DESCRIPTION,"
            + itemValues(Cast.TABLE, Cast.VALUE, Cast.MEDIA_ITEM_ID) + " AS CAST,"
            + itemValues(Directors.TABLE, Directors.VALUE, Directors.MEDIA_ITEM_ID) + " AS DIRECTOR,"
            + itemValues(Category.TABLE, Category.TITLE, Category.MEDIA_ITEM_ID) + " AS GENRES,m.year AS YEAR_OF_PRODUCTION,m.parentalRating AS AGE_RATING,"
            + "m.PARENTAL_RATING_DESCRIPTION AS AGE_RATING_DESCRIPTION,m.mediaType AS MEDIA_TYPE,m.mediaGroupId AS MEDIA_GROUP_ID,"
            + "COALESCE ( m.rootId, m.real_id) AS ROOT_ID,m.rootId AS LISTING_ROOT_MEDIAGROUP_ID,m.parentId AS PARENT_ID,"
            + "m.mergedId AS MERGED_ID,m.relatedId,m.studio,m.maxDownloadsPerAsset,m.seriesNumber AS SERIES_NUMBER,"
            + "m.seriesEpisodeNumber AS SERIES_EPISODE_NUMBER,COALESCE ( m.latestBroadcastStartTime, m.airDate) AS START_TIME,"
            + "m.latestBroadcastEndTime AS END_TIME,m.expirationDate AS EXPIRATION_DATE,m.duration AS DURATION_IN_SECONDS,"
            + "m.currentProductIds AS CURRENT_PRODUCT_IDS,m.currentTvodProductIds AS TVOD_PRODUCT_IDS,"
            + "m.currentTvodCount AS TVOD_PRODUCT_COUNT,m.vod_type AS CURRENT_VOD_TYPE,m.IMAGE AS POSTER,"
            + "m.IMAGE_PORTRAIT AS IMAGE_URL_PORTRAIT,m.IMAGE_LAND AS IMAGE_URL_LAND,m.MEDIA_ITEM_STILL_IMAGE AS STILL_IMAGE,"
            + "m.IMAGE_URL_STILL,m.IMAGE_URL_BOX_ART,m.BOX_COVER_IMAGE_URL,m.EPISODE_POSTER_IMAGE_URL,"
            + "m.IMAGE_URL_LAND_PRODUCTION_STILL_URL,m.TIME_CACHE_EXPIRATION,"
            + SharedSQLKt.buildSqlForMediaItemIsGoPlayable("m", SharedSQLKt.IS_GO_PLAYABLE)
            + ",l.stationId AS STATION_ID,c.station_title AS STATION_TITLE,c.title AS CHANNEL_TITLE,c.CHANNEL_IMAGE AS LOGO,"
            + "c.station_serviceId AS STATION_SERVICE_ID,c.station_outOfCountry3GStreamingEnabled,p.outOfCountry3GStreamingEnabled,"
            + "p.PROVIDER_LOGO AS PROVIDER_LOGO,c.STATION_SAVE_REPLAY_TO_NDVR AS STATION_SAVE_REPLAY_TO_NDVR,"
            + "c.IS_CHROME_CAST_SUPPORTED_FOR_REPLAY AS CHROME_CAST_SUPPORTED_FOR_REPLAY,"
            + "c.IS_CHROME_CAST_SUPPORTED_FOR_STARTOVER AS CHROME_CAST_SUPPORTED_FOR_STARTOVER,"
            + "c.IS_CHROME_CAST_SUPPORTED_FOR_LINEAR AS CHROME_CAST_SUPPORTED_FOR_LINEAR,"
            + "p.IS_CHROME_CAST_SUPPORTED_FOR_VOD AS CHROME_CAST_SUPPORTED_FOR_VOD,"
            + videoStreamSql(2, defaultVideoType) + " AS VIDEO_STREAM,"
            + videoColumn(2, defaultVideoType, "", ProtectionKeySelector.INSTANCE) + " AS VIDEO_PROTECTION,"
            + videoColumn(2, defaultVideoType, "", ContentLocatorSelector.INSTANCE) + " AS VIDEO_CONTENT_LOCATOR"
            + " FROM " + MediaItem.TABLE + " as m LEFT JOIN " + Listing.TABLE + " AS l ON l.id_as_string = m.listingId"
            + " LEFT JOIN " + Channel.TABLE + " AS c ON c.STATION_ID_FROM_CHANNEL = l.stationId"
            + " LEFT OUTER JOIN " + Provider.TABLE + " AS p ON m.providerId = p.id";

    private MediaSqlQueries() {
    }

    /** The media item's cast, directors or categories: rows of their own tables, joined with commas. */
    private static String itemValues(String table, String column, String itemIdColumn) {
        return "(SELECT group_concat(v." + column + ", ',') FROM " + table + " AS v WHERE v." + itemIdColumn + " = m._id)";
    }

    /** The listing's values of a child table (cast, directors, categories), joined by commas. */
    private static String listingValues(String table, String column, String listingIdColumn) {
        return "(SELECT group_concat(v." + column + ", ',') FROM " + table + " AS v WHERE v." + listingIdColumn + " = l._id)";
    }

    /**
     * The stream URL subquery for one asset type: mode 0 matches the channel (live), 1 the listing
     * (replay), 2 the media item.
     */
    public static String videoStreamSql(int mode, VideoAssetType type) {
        return videoColumn(mode, type, "", VideoStreamSelector.INSTANCE);
    }

    private static String videoColumn(int mode, VideoAssetType type, String listingContext, kotlin.jvm.functions.Function4 selector) {
        return new VideoSqlBuilder().buildSelection(mode, type, listingContext, selector);
    }

    /**
     * One media item by id: both arguments take the id, matched as real_id or merged id. The newest
     * rows come first; mode is the number of rows returned.
     */
    public static String mediaItemByIdQuery(int mode) {
        return mediaItemSummaryQuery + " WHERE m.real_id = ? OR m.mergedId = ? ORDER BY m._id DESC LIMIT 0," + mode;
    }

    /** One listing of the regular listing table by id_as_string; durations are cut at lastSyncTime. */
    public static String listingQueryById(long lastSyncTime) {
        return getListingQuery(Listing.TABLE, lastSyncTime, "");
    }

    /**
     * One listing of table by id_as_string, with its channel, network recording state and box
     * recording. listingContext "epg" matches the videos by their EPG listing id.
     */
    public static String getListingQuery(String table, long currentTime, String listingContext) {
        boolean listing = Listing.TABLE.equals(table);
        return "SELECT l._id AS LISTING_ID,l.id_as_string AS LISTING_ID_AS_STRING,l.scCridImi AS LISTING_CRID_IMI_ID,"
                + "l.program_isAdult AS IS_ADULT,l.program_title AS TITLE,l.program_secondaryTitle AS SECONDARY_TITLE,"
                + "COALESCE ( l.program_longDescription, l.program_description) AS DESCRIPTION,"
                + listingValues(Cast.TABLE, Cast.VALUE, listing ? Cast.LISTING_ID : Cast.LISTING_EPG_ID) + " AS CAST,"
                + listingValues(Directors.TABLE, Directors.VALUE, listing ? Directors.LISTING_ID : Directors.LISTING_EPG_ID) + " AS DIRECTOR,"
                + listingValues(Category.TABLE, Category.TITLE, listing ? Category.LISTING_ID : Category.LISTING_EPG_ID) + " AS GENRES,l.program_year AS YEAR_OF_PRODUCTION,"
                + "l.program_parentalRating AS AGE_RATING,l.PARENTAL_RATING_DESCRIPTION AS AGE_RATING_DESCRIPTION,"
                + "l.program_mediaType AS MEDIA_TYPE,l.program_mediaGroupId AS MEDIA_GROUP_ID,l.program_rootId AS ROOT_ID,"
                + "l.program_rootId AS LISTING_ROOT_MEDIAGROUP_ID,l.program_id_as_string AS PROGRAM_ID,l.parentId AS PARENT_ID,"
                + "l.mergedId AS MERGED_ID,l.program_seriesNumber AS SERIES_NUMBER,"
                + "l.program_seriesEpisodeNumber AS SERIES_EPISODE_NUMBER,"
                + "COALESCE ( l.latestBroadcastStartDate, l.startTime) AS START_TIME,l.endTime AS END_TIME,"
                + "l.actualStartTime AS ACTUAL_START_TIME,l.expirationDate AS EXPIRATION_DATE,"
                + "l.product_ids AS CURRENT_PRODUCT_IDS,("
                + ListingDurationSqlKt.getListingDurationInMillisSql(currentTime, "l") + ") / 1000 AS DURATION_IN_SECONDS,"
                + "l.BLACKOUTS AS BLACKOUTS,l.subtitleLanguages AS SUBTITLES,l.audioDescription AS AUDIO_DESCRIPTION,"
                + "l.AUDIO_TRACKS AS AUDIO_TRACKS,l.signLanguage AS SIGN_LANGUAGE,l.LISTING_IMAGE AS POSTER,"
                + "l.LISTING_IMAGE_PORTRAIT AS IMAGE_URL_PORTRAIT,l.LISTING_IMAGE_LAND AS IMAGE_URL_LAND,"
                + "l.LISTING_STILL_IMAGE AS STILL_IMAGE,l.IMAGE_URL_STILL,l.IMAGE_URL_BOX_ART,l.BOX_COVER_IMAGE_URL,"
                + "l.EPISODE_POSTER_IMAGE_URL,l.IMAGE_URL_LAND_PRODUCTION_STILL_URL,"
                + "l.drateRenAvailable AS LISTING_REPLAY_TV_AVAILABLE,l.replaySource AS REPLAY_SOURCE,"
                + "l.REPLAY_ENABLED_ON_MOBILE_CLIENTS AS REPLAY_ENABLED_ON_MOBILE_CLIENT,l.stationId AS STATION_ID,"
                + "l.TIME_CACHE_EXPIRATION," + SharedSQLKt.buildSqlForListingIsGoPlayable("l", SharedSQLKt.IS_GO_PLAYABLE)
                + ",c.title AS CHANNEL_TITLE,c.station_title AS STATION_TITLE,c.CHANNEL_IMAGE AS LOGO,"
                + "c.CHANNEL_IMAGE_STREAM AS IMAGE_STREAM_URL,c.station_serviceId AS STATION_SERVICE_ID,c.station_isHd AS STATION_IS_HD,"
                + "c.station_isOutOfHomeEnabled AS STATION_IS_OUT_OF_HOME_ENABLED,c.station_outOfCountry3GStreamingEnabled,"
                + "c.station_isWifiOnlyEnabled AS STATION_IS_WIFI_ONLY_ENABLED,c.STATION_IS_NDVR_BLACKOUT AS STATION_IS_NDVR_BLACKOUT,"
                + "c.station_is_ppv_packages_available AS STATION_IS_PPV_PACKAGES_AVAILABLE,"
                + "c.drateRenAvailability AS STATION_REPLAY_AVAILABILITY,c.drateRenEnabled AS STATION_REPLAY_TV_ENTITLED,"
                + "c.STATION_SAVE_REPLAY_TO_NDVR AS STATION_SAVE_REPLAY_TO_NDVR,"
                + "c.DrateRenDisabledOnMobileClient AS REPLAY_TV_DISABLED_ON_MOBILE_CLIENT,c.startoverEntitled,"
                + "c.station_recordingPadding*1000 AS STATION_PRE_PADDING,c.station_recordingPostPadding*1000 AS STATION_POST_PADDING,"
                + "c.watershedCompliant AS WATERSHED_COMPLIANT,"
                + "c.IS_CHROME_CAST_SUPPORTED_FOR_LINEAR AS CHROME_CAST_SUPPORTED_FOR_LINEAR,"
                + "c.IS_CHROME_CAST_SUPPORTED_FOR_REPLAY AS CHROME_CAST_SUPPORTED_FOR_REPLAY,"
                + "c.IS_CHROME_CAST_SUPPORTED_FOR_STARTOVER AS CHROME_CAST_SUPPORTED_FOR_STARTOVER,"
                + "c.IS_CHROME_CAST_SUPPORTED_FOR_NDVR AS CHROME_CAST_SUPPORTED_FOR_NDVR,"
                + "rs.recordingId AS NDVR_RECORDING_ID,rs.recordingState,d.LDVR_ID AS LDVR_ID,d.CPE_ID AS CPE_ID,"
                + "d.IS_BLACKED_OUT AS IS_BLACKED_OUT,d.RESTRICTED AS RESTRICTED,d.RESOLUTION AS RESOLUTION,"
                + videoColumn(1, defaultVideoType, listingContext, VideoStreamSelector.INSTANCE) + " AS VIDEO_STREAM,"
                + videoColumn(1, defaultVideoType, listingContext, ProtectionKeySelector.INSTANCE) + " AS VIDEO_PROTECTION,"
                + videoColumn(1, defaultVideoType, listingContext, ContentLocatorSelector.INSTANCE) + " AS VIDEO_CONTENT_LOCATOR,"
                + videoColumn(0, defaultVideoType, listingContext, VideoStreamSelector.INSTANCE) + " AS LIVE_VIDEO_STREAM,"
                + videoColumn(0, defaultVideoType, listingContext, ProtectionKeySelector.INSTANCE) + " AS LIVE_VIDEO_PROTECTION,"
                + videoColumn(0, defaultVideoType, listingContext, ContentLocatorSelector.INSTANCE) + " AS LIVE_VIDEO_CONTENT_LOCATOR"
                + " FROM " + table + " AS l LEFT JOIN " + Channel.TABLE + " AS c ON c.STATION_ID_FROM_CHANNEL = l.stationId"
                + " LEFT JOIN " + NdvrRecordingState.TABLE + " AS rs ON rs.recordingId = l.scCridImi"
                + " LEFT JOIN " + DvrRecording.TABLE + " AS d ON d.listingId = l.id_as_string"
                + " WHERE l.id_as_string = ? LIMIT 0,1";
    }
}
