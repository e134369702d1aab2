package app.conviva;

import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.dbentities.video.Video;

/**
 * The rows the Conviva loaders map with AbstractListingFactory.mapCursorToListing. Each query takes
 * one bound "?": the listing id_as_string, or the media item real_id. Columns a query has no source
 * for are left out and read as null.
 */
public final class ConvivaQueries {

    /** Genre is the title of the category at position 0, as in the older ConvivaModelSql. */
    private static final String LISTING_GENRE = "(SELECT title FROM " + Category.TABLE + " WHERE " + Category.LISTING_ID
            + " = l._id AND position = 0 LIMIT 0,1) AS GENRE";

    private static final String LISTING_COLUMNS = "SELECT l.program_title AS ASSET_NAME,l.program_isAdult AS IS_ADULT,"
            + "l.id_as_string AS CONTENT_ID,l.startTime AS START_TIME,l.endTime AS END_TIME,"
            + "l.drateRenAvailable AS REPLAY_TV_AVAILABLE,l.replaySource AS REPLAY_SOURCE_TYPE,"
            + "l.drateRenStartOffset AS LISTING_REPLAY_TV_VOD_START_OFFSET,l.drateRenEndOffset AS LISTING_REPLAY_TV_VOD_END_OFFSET,"
            + "l.program_parentalRating AS PROGRAM_PARENTAL_RATING,l.program_secondaryTitle AS EPISODE_NAME,"
            + "l.program_seriesEpisodeNumber AS EPISODE_NUMBER,l.program_seriesNumber AS SEASON,l.program_mediaGroupId,"
            + "c.drateRenEnabled AS STATION_REPLAY_TV_ENABLED,c.drateRenAvailability AS STATION_REPLAY_AVAILABILITY,"
            + "c.startoverAvailability AS STATION_STARTOVER_AVAILABILITY,"
            + "c.drateRenVosdalAvailability AS STATION_REPLAY_TV_VOSDAL_AVAILABILITY," + LISTING_GENRE;

    /** A live listing: the stream is the channel's. */
    public static final String LISTING_SQL = LISTING_COLUMNS + ",c.STATION_VIDEO AS STREAMING_URL FROM " + Listing.TABLE
            + " AS l LEFT JOIN " + Channel.TABLE + " AS c ON l.stationId = c.STATION_ID_FROM_CHANNEL WHERE l.id_as_string = ?";

    /** A replayed listing: the stream is the listing's video; with several videos the first row is read. */
    public static final String REPLAY_LISTING_SQL = LISTING_COLUMNS
            + ",v.streamingUrl AS STREAMING_URL,v.DISPLAY_PROVIDER_ID AS DISPLAY_PROVIDER_ID FROM " + Listing.TABLE
            + " AS l LEFT JOIN " + Channel.TABLE + " AS c ON l.stationId = c.STATION_ID_FROM_CHANNEL LEFT JOIN " + Video.TABLE
            + " AS v ON v.listing_id = l._id WHERE l.id_as_string = ?";

    /** A media item by real_id, with the mediaGroupId, mediaType, vod_type and availableDate MediaItemVodLoader reads. */
    public static final String MEDIA_ITEM_SQL = "SELECT m.real_id AS CONTENT_ID,m.isAdult AS IS_ADULT,m.isAdult AS IS_VOD_ADULT,"
            + "m.title AS ASSET_NAME,m.mediaType,m.availableDate,m.vod_type,m.mediaGroupId,m.seriesNumber AS SEASON,"
            + "m.seriesEpisodeNumber AS EPISODE_NUMBER,m.secondaryTitle AS EPISODE_NAME,m.parentalRating AS PROGRAM_PARENTAL_RATING,"
            + "m.MEDIA_ITEM_VIDEO_URL AS STREAMING_URL,m.contentProviderId AS CONTENT_PROVIDER,m.providerId AS DISPLAY_PROVIDER_ID,"
            + "(SELECT title FROM " + Category.TABLE + " WHERE " + Category.MEDIA_ITEM_ID + " = m._id AND position = 0 LIMIT 0,1) AS GENRE"
            + " FROM " + MediaItem.TABLE + " AS m WHERE m.real_id = ?";

    private ConvivaQueries() {
    }
}
