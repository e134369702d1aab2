/*
 * Wraps video rows for playback, built by one of two SQL templates with the same column list, so
 * every accessor works on either. SQL_CHANNEL takes %1$d as a listing _id and %2$d as a channel
 * _id. It returns that channel's videos and attaches the one listing to each row through a join
 * unrelated to the video, leaving listing columns null when the id matches nothing.
 * SQL_VIDEO_LISTING takes only %1$d, a listing _id, finds videos linked to that listing and
 * reaches the channel through the listing's station id. Both keep only rows whose asset type
 * equals OrionPlayerFactory's video type.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.cursors;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardHelper;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.Video;

import unnamed.VideosCursorCreator;

public class VideosCursor extends CursorModel {

    public static final String VIDEO_ID = "video_id";

    /**
     * The asset type and genre expression are concatenated into static final strings, so they are
     * fixed once when the class initializes, and later changes to the player video type are not
     * seen.
     */
    public static final String SQL_CHANNEL =
            "SELECT v.channel_id, v.program_id, v.height, v.width, v.protectionKey, v.format, v.url, v.duration, v.assetType, " +
                    "c.station_title, c.IS_CHROME_CAST_ENABLE, c.station_id, c.station_serviceId, " + // channel
                    "l._id, l.id_as_string, l.program_id_as_string,l.endTime,l.startTime,l.program_title, l.drateRenAvailable," +
                    " l.program_seriesEpisodeNumber, l.program_parentalRating, l.program_isAdult, "+
                TitleCardHelper.getSqlJoinedGenres(Category.LISTING_ID, "l._id") + " " +
                    " FROM " +
                    DBHelper.getTableName(Video.class) + " as v " +
                    "LEFT JOIN " + DBHelper.getTableName(Channel.class) + " as c ON v.channel_id = c._id " +
                    "LEFT JOIN " + DBHelper.getTableName(Listing.class) + " as l ON l._id = %1$d " +
                    " WHERE " +
                    " v.channel_id = %2$d " +
                    " AND v.assetType = '" + OrionPlayerFactory.getVideoType().getValue() +"'";

    /**
     * The WHERE filter on l._id means no row comes back when the listing is absent, even though
     * the join is LEFT.
     */
    public static final String SQL_VIDEO_LISTING =
            "SELECT v.channel_id, v.program_id, v.height, v.width, v.protectionKey, v.format, v.url, v.duration, v.assetType, " +
                    "c.station_title, c.IS_CHROME_CAST_ENABLE, c.station_id, c.station_serviceId, " + // channel
                    "l._id, l.id_as_string, l.program_id_as_string,l.endTime,l.startTime,l.program_title, l.drateRenAvailable," +
                    " l.program_seriesEpisodeNumber, l.program_parentalRating, l.program_isAdult, " +
                    TitleCardHelper.getSqlJoinedGenres(Category.LISTING_ID, "l._id") + " " +
                    " FROM " +
                    DBHelper.getTableName(Video.class) + " AS v" +
                    " LEFT JOIN " +
                    DBHelper.getTableName(Listing.class) + " AS l ON v.listing_id = l._id" +
                    " LEFT OUTER JOIN " + DBHelper.getTableName(Channel.class) + " AS c ON l.stationId = c.station_id" +
                    " WHERE" +
                    " l._id = %1$d" +
                    " AND v.assetType = '" + OrionPlayerFactory.getVideoType().getValue() +"'";

    public static CursorModelCreator CREATOR = new VideosCursorCreator();

    public VideosCursor(Cursor cursor) {
        super(cursor);
    }

    public Long getChannelId() {
        return getLong("channel_id");
    }

    public Integer getHeight() {
        return getInt("height");
    }

    public Integer getWidth() {
        return getInt("width");
    }

    public String getProtectionKey() {
        return getString("protectionKey");
    }

    public String getFormat() {
        return getString("format");
    }

    public String getUrl() {
        return getString("url");
    }

    public String getStationTitle() {
        return getString("station_title");
    }

    public String getProgramTitle() {
        return getString("program_title");
    }

    public Double getDuration() {
        return getDouble("duration");
    }

    public String getAssetType() {
        return getString("assetType");
    }

    /**
     * Returns the string listing id; the numeric row id comes from getListingIdInDB.
     */
    public String getListingId() {
        return getString("id_as_string");
    }

    public String getProgramId() {
        return getString("program_id_as_string");
    }

    /**
     * _id here is the listing's row id, because the video's own _id is not selected.
     */
    public Long getListingIdInDB() {
        return getLong("_id");
    }

    public Long getListingEndTime() {
        return getLong("endTime");
    }

    public Long getListingStartTime() {
        return getLong("startTime");
    }

    /**
     * Null-tolerant flag read: a null column or any value other than 1 gives false, as in
     * getChromecastEnabled and isAdult.
     */
    public boolean getIsCanReplay() {
        Integer result = getInt("drateRenAvailable");
        return result != null && result == 1;
    }

    public boolean getChromecastEnabled(){
        Integer result = getInt("IS_CHROME_CAST_ENABLE");
        return result != null && result == 1;
    }

    public Long getStationId() {
        return getLong("station_id");
    }

    public String getStationServiceId(){
        return getString("station_serviceId");
    }

    public String getParentalRating() {
        return getString("program_parentalRating");
    }

    /**
     * Reads a GENRES column, so the genre expression embedded in both queries must yield that
     * name.
     */
    public String getGenre() {
        return getString("GENRES");
    }

    public boolean isAdult() {
        Integer result = getInt("program_isAdult");
        return result != null && result == 1;
    }

    public String getSeriesEpisodeNumber() {
        return getString("program_seriesEpisodeNumber");
    }
}
