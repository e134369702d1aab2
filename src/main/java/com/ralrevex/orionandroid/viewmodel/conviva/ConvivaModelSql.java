/*
 * Holds the SQL SELECT texts that fetch the values a Conviva model needs for each kind of
 * playback: short listing, full listing, media item, replay and network DVR recording. Each query
 * takes exactly one bound parameter, the item's id. Key columns are renamed to the shared alias
 * constants declared here, so result readers can look values up by those names whichever table the
 * row came from. Genre, where selected, comes from a correlated subquery taking the category at
 * position 0. The strings are built once when the class loads and are returned by the getters.
 */
package com.ralrevex.orionandroid.viewmodel.conviva;

import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.dbentities.dvr.NdvrRecordingSessionInfo;

/**
 * Static holder only; it has no instance state.
 */
public final class ConvivaModelSql {

    /**
     * Alias constants are used both inside the queries and by code reading the results, so
     * changing one changes the column name readers must use.
     */
    public static final String CHANNEL = "CHANNEL";

    public static final String ASSET_NAME = "ASSET_NAME";

    public static final String STREAMING_URL = "STREAMING_URL";

    public static final String ASSET_ID = "ASSET_ID";

    public static final String CONTENT_ID = "CONTENT_ID";
    public static final String GENRE = "GENRE";
    public static final String IS_ADULT = "IS_ADULT";
	/**
	 * Starts from the channel table with a left outer join. Because the WHERE tests a listing
	 * column, channels without a matching listing are dropped, so only matched rows return. Some
	 * columns appear both raw and aliased, so the same value is reachable under either name.
	 */
	private static final String shortListingSql = "SELECT " +
			"l.t" +
			", c.STATION_ID_FROM_CHANNEL" +
			", c.station_title" +
			", l.i" +
			", c.station_serviceId" +
			", l.t" +
				" AS " + ASSET_NAME +
			", l.a" +
				" AS " + IS_ADULT +
			", l.i" +
				" as " + CONTENT_ID +
			", c.STATION_VIDEO AS " + STREAMING_URL +
            ", l.i" +
			" FROM " + Channel.TABLE +
			" AS c" + " LEFT OUTER JOIN " + ListingShort.TABLE +
            " AS l" +
            " ON c.STATION_ID_FROM_CHANNEL = l.st_id" +
            " WHERE l.i" +
            " = ?";

	/**
	 * Left join from listing to channel by station id. A listing whose station has no channel row
	 * still returns one row, with null channel columns such as CHANNEL and STREAMING_URL.
	 */
	private static final String listingInfoSql = "SELECT " +
			"c.station_title AS " + CHANNEL +
            "," +
			"l.program_title" + " AS " + ASSET_NAME +
			"," +
			"l.program_isAdult" + " AS " + IS_ADULT +
			"," +
			"l.id_as_string" +
			"," +
			"l.program_title" +
			"," +
			"l.program_seriesEpisodeNumber" +
			"," +
			"l.program_secondaryTitle" +
			"," +
			"l.program_seriesNumber" +
			"," +
			"c.station_title" +
            "," +
            "l.id_as_string" +
                " as " + CONTENT_ID +
            "," +
			"c.station_serviceId" +
			"," +
			"c.STATION_VIDEO" +
				" as " + STREAMING_URL +
			"," +
			"c.STATION_ID_FROM_CHANNEL" +
				" as " + ASSET_ID +
			"," +
			"l.program_parentalRating" +
			"," +
			getListingGenreSql() +
			"," +
			"c.STATION_ID_FROM_CHANNEL" +
			" FROM " + Listing.TABLE +
			" as l" +
			" LEFT JOIN " + Channel.TABLE +
			" as c" +
			" ON " +
			"l.stationId" +
                "=" +
			"c.STATION_ID_FROM_CHANNEL" +
			" WHERE " +
			"l.id_as_string" +
			" = ?";

	/**
	 * Reads a single table keyed by real_id, which also serves as both CONTENT_ID and ASSET_ID.
	 * Genre is looked up by the item's internal _id, not by real_id.
	 */
	private static final String mediaItemInfoSql = "SELECT " +
			"m.real_id" +
				" as " + CONTENT_ID +
            "," +
            "m.real_id" +
                " as " + ASSET_ID +
			"," +
			"m.isAdult" +
				" as " + IS_ADULT +
            "," +
            "m.title" +
				" as " + ASSET_NAME +
            "," +
			"m.mediaType" +
			"," +
			"m.availableDate" +
			"," +
			"m.vod_type" +
			"," +
			"m.seriesNumber" +
			"," +
			"m.providerId" +
			"," +
			"m.parentalRating" +
			"," +
			"m.seriesEpisodeNumber" +
			"," +
			"m.MEDIA_ITEM_VIDEO_URL" + " as " + STREAMING_URL +
			"," +
			"m.secondaryTitle" +
			"," +
			"m.providerId" +
			"," +
			"m.contentProviderId" +
			"," +
			"m.rootId" +
			"," +
			"m.mediaGroupId" +
			"," +
			getMediaItemGenreSql() +
			" FROM " + MediaItem.TABLE +
			" as m" +
			" " +
			" WHERE " +
			"m.real_id" +
			" = ?";

	/**
	 * Joins channel by station id and video by the listing's internal _id. The stream URL
	 * therefore comes from the video table, and one row is returned for each matching video row. A
	 * listing with no video row gives a null STREAMING_URL.
	 */
	private static final String replayInfoSql = "SELECT " +
			"l.program_isAdult" +
                " AS "+ IS_ADULT +
			"," +
            "l.program_title" +
                " AS "+ ASSET_NAME +
			"," +
			"l.program_title" +
			"," +
			"l.program_isAdult" +
                " AS "+ IS_ADULT +
			"," +
			"l.id_as_string" +
                " as " + CONTENT_ID +
            "," +
            "l.id_as_string" +
            	" as " + ASSET_ID +
			"," +
			"l.program_seriesEpisodeNumber" +
			"," +
			"l.program_seriesNumber" +
			"," +
			"l.program_secondaryTitle" +
			"," +
			getListingGenreSql() +
			"," +
			"l.program_parentalRating" +
			"," +
            "v.streamingUrl" + " as " + STREAMING_URL +
			"," +
			"c.station_title" + " AS " + CHANNEL +
            "," +
            "c.station_title" +
            "," +
			"c.STATION_ID_FROM_CHANNEL" +
			" FROM " + Listing.TABLE +
			" as l" +
			" LEFT JOIN " + Channel.TABLE +
			" as c" +
			" ON " +
			"l.stationId" +
			"=" +
			"c.STATION_ID_FROM_CHANNEL" +
			" LEFT JOIN " + Video.TABLE +
			" as v" +
			" ON " +
			"v.listing_id" +
			"=" +
			"l._id" +
			" WHERE " +
			"l.id_as_string" +
			" = ?";

	/**
	 * The channel is matched on the recording's channelId against station_serviceId, not on
	 * station id. The stream URL comes from the session info row sharing the recording id, so it
	 * is null when no session row exists.
	 */
	private final static String ndvrInfoSql = "SELECT " +
			"r.is_adult" +
				" AS " + IS_ADULT +
			"," +
			"r.recordingId" +
				" AS " + CONTENT_ID +
			"," +
			"r.channelId" +
			"," +
			"r.title" +
				" AS " + ASSET_NAME +
			"," +
			"r.episodeNumber" +
			"," +
			"r.seasonNumber" +
			"," +
			"r.stationId" +
			"," +
			"r.recordingShowId" +
			"," +
			"c.station_title" +
			"," +
			"n.URL" +
				" AS " + STREAMING_URL +
			" FROM " + DvrRecording.TABLE +
			" as r" +
			" LEFT JOIN " + Channel.TABLE +
			" as c" +
			" ON " +
			"r.channelId" + "=" +
			"c.station_serviceId" +
			" LEFT JOIN " + NdvrRecordingSessionInfo.TABLE +
			" as n" +
			" ON " +
			"r.recordingId" + "=" +
			"n.RECORDING_ID" +
			" WHERE " +
			"r.recordingId" +
			" = ?";

	public static String getSqlListingInfoByListingId() {
		return listingInfoSql;
	}

	/**
	 * Returns the same query text as getSqlNdvrInfo.
	 */
	public static String getSqlNdvrInfoById() {
		return ndvrInfoSql;
	}

	public static String getSqlMediaItemInfo() {
		return mediaItemInfoSql;
	}

	public static String getSqlReplayInfo() {
		return replayInfoSql;
	}

	public static String getSqlNdvrInfo() {
		return ndvrInfoSql;
	}

	/**
	 * LIMIT 0,1 means offset 0 and count 1, so at most one title is returned. GENRE is NULL when
	 * the item has no category at position 0. The subquery is correlated on m._id, so it runs for
	 * each outer row.
	 */
	private static String getMediaItemGenreSql() {
		return "(SELECT title"
				+ " FROM " + Category.TABLE
				+ " WHERE " + Category.MEDIA_ITEM_ID
				+ "= m._id"
				+ " AND position"
				+ " = 0 "
				+ "LIMIT 0,1) as " + GENRE;
	}

	/**
	 * Same position-0 genre rule as the media item variant, but correlated on the listing's _id
	 * through the category's listing column.
	 */
	private static String getListingGenreSql() {
		return "(SELECT title" +
				" FROM " + Category.TABLE +
				" WHERE "
				+ Category.LISTING_ID +
				"= l._id" +
				" AND position" +
				" = 0 " +
				"LIMIT 0,1) as " +
				GENRE;
	}
	public static String getSqlShortListingInfo() {
		return shortListingSql;
	}
}
