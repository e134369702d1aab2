/*
 * Builds the query for the listings of one prime category, joined with their channel and recording
 * status. Each result row is read through typed getters that serve IEpgItem, plus the extra fields
 * a genre list shows. The static block assembles SQL_BY_GENRE from the table names DBHelper
 * reports and sets CREATOR to a GenreCursorCreator. The flag getters turn integer columns into
 * booleans, and they count only 1 as true.
 */
package com.ralrevex.orionandroid.ui.epg.cursors;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.SqlQuery;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.ListingEpg;
import com.ralrevex.orionandroid.xcore.impl.model.Recording;

import unnamed.GenreCursorCreator;

public class GenreCursor extends CursorModel implements IEpgItem {

    /**
     * This is the alias given to the joined channel's _id in SQL_BY_GENRE, and getChannelId reads
     * through it.
     */
    public static final String CHANNEL_ID = "Channel_id";

    public static final String SQL_BY_GENRE;

    public static final CursorModel.CursorModelCreator CREATOR;

    static {
        String LISTING_EPG_STATION_ID_COLUMN = "l." + ListingEpg.STATION_ID + ", ";
        String LISTING_EPG_VIDEO_STREAMS_COLUMN = " " + SqlQuery.VIDEO_STREAMS + ", ";
        String LISTING_EPG_TABLE_NAME = " FROM " + DBHelper.getTableName(ListingEpg.class) + " as l  ";
        String CHANNEL_TABLE_NAME = DBHelper.getTableName(Channel.class);
        String LISTING_GENRE_WHERE_CHANNEL = "(c.station_id = l." + ListingEpg.STATION_ID + ") ";
        String LISTING_EPG_GENRE_RECORDING_TABLE_NAME = " LEFT JOIN " + DBHelper.getTableName(Recording.class) + " r ";
        String LISTING_EPG_GENRE_RECORDING_TABLE_NAME_WHERE = " ON l.program_id_as_string = r.listingId";
        // %1$s is a condition on l built by the caller, and %2$d is an integer category id. A row
        // is kept only when its station maps to a channel that is visible or has no visibility
        // value, and adult listings are left out. The left join on recordings adds r.status, which
        // is null when no recording matches.
        SQL_BY_GENRE = "SELECT l._id, l.program_id_as_string, "
                + LISTING_EPG_STATION_ID_COLUMN
                + "l.title, l.startTime, l.startTimeAsString, l.endTime, "
                + "l.program_isAdult, " + "l.is_empty, "
                + "l.program_repeatable, "
                + "c._id AS Channel_id"
                + " , c.station_title AS station_title"
                + " , c.CHANNEL_IMAGE AS url,"
                + LISTING_EPG_VIDEO_STREAMS_COLUMN
                + "r.status"
                + LISTING_EPG_TABLE_NAME + " LEFT JOIN "
                + CHANNEL_TABLE_NAME + " as c ON " + LISTING_GENRE_WHERE_CHANNEL + LISTING_EPG_GENRE_RECORDING_TABLE_NAME + LISTING_EPG_GENRE_RECORDING_TABLE_NAME_WHERE + " WHERE %1$s "
                + "AND "
                + " (c.visible IS NULL OR c.visible=1) "
                + "AND Channel_id IS NOT NULL "
                + " AND l.program_prime_category = %2$d "
                + "AND l.program_isAdult = 0 "
                + " ORDER BY l.startTime ASC";

        CREATOR = new GenreCursorCreator();
    }

    public GenreCursor(Cursor cursor) {
        super(cursor);
    }

    @Override
    public Long getId() {
        return getLong("_id");
    }

    @Override
    public Long getChannelId() {
        return getLong(CHANNEL_ID);
    }

    @Override
    public Long getStationId() {
        return getLong(ListingEpg.STATION_ID);
    }

    public String getStationTitle() {
        return getString("station_title");
    }

    @Override
    public String getIdAsString() {
        return getString("program_id_as_string");
    }

    public String getProgramTitle() {
        return getString("title");
    }

    public String getStartTimeAsString() {
        return getString("startTimeAsString");
    }

    public String getImageUrl() {
        return getString("url");
    }

    public String getStatus() {
        return getString("status");
    }

    @Override
    public Long getStartTime() {
        return getLong("startTime");
    }

    @Override
    public Long getEndTime() {
        return getLong("endTime");
    }

    public boolean hasStream() {
        // A null video_id and a zero video_id both count as no stream.
        Long aLong = getLong("video_id");
        return aLong != null && aLong != 0;
    }

    public Long getVideoItemId() {
        return getLong("video_id");
    }

    public Boolean getIsEmpty() {
        // A null column gives false rather than null, even though the return type is Boolean.
        Integer anInt = getInt("is_empty");
        return anInt != null && anInt.equals(1);
    }

    public boolean getIsRepeatable() {
        Integer anInt = getInt("program_repeatable");
        return anInt != null && anInt.equals(1);
    }

    @Override
    public boolean getIsAdult() {
        // Only a stored value of 1 counts as adult.
        Integer integer = getInt("program_isAdult");
        return integer == 1;
    }

}
