/*
 * Builds the query that pages through listings with their channel id and a successful recording
 * status, and reads each row as an IEpgItem for the listing view. Unlike the genre query, it adds
 * no filters of its own: the caller supplies the whole WHERE clause in two parts that are joined
 * directly. canReplay combines the repeatable flag with a version switch from VersionUtils.
 */
package com.ralrevex.orionandroid.ui.epg.cursors;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.model.BookingStatus;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.ListingEpg;
import com.ralrevex.orionandroid.xcore.impl.model.Recording;

import unnamed.ListEpgPageCursorCreator;

public class ListEpgPageCursor extends CursorModel implements IEpgItem {

    public final static String CHANNEL_ID = "channel_id";
    public static final String SQL;
    public static final CursorModel.CursorModelCreator CREATOR;

    static {
        String LISTING_EPG_STATION_ID_COLUMN = "l." + ListingEpg.STATION_ID + ", ";
        // Status comes from a correlated subquery rather than a join, so each listing gives one
        // row. Its value is the success status when a matching recording has it, and null
        // otherwise. LIMIT 0,1 keeps the subquery to one value when several recordings match.
        String LISTING_EPG_GENRE_RECORDING_TABLE_NAME = "(SELECT r.status FROM " + DBHelper.getTableName(Recording.class) + " as r  ";
        String LISTING_EPG_GENRE_RECORDING_TABLE_NAME_WHERE = " WHERE l.program_id_as_string = r.listingId AND status = \"" + BookingStatus.SUCCESS.value() + "\"  LIMIT 0,1) as status ";
        String LISTING_EPG_TABLE_NAME = " FROM " + DBHelper.getTableName(ListingEpg.class) + " as l  ";
        // The LEFT JOIN keeps listings whose station has no channel, and their channel_id is null.
        String LISTING_EPG_JOIN = " LEFT JOIN " + DBHelper.getTableName(Channel.class) + " AS c";
        String LISTING_EPG_JOIN_WHERE = " ON l." + ListingEpg.STATION_ID + " = c.station_id";
        SQL = "SELECT l._id, " + LISTING_EPG_STATION_ID_COLUMN + "l.program_id_as_string, l.title, l.startTime, l.startTimeAsString"
                + ", l.endTime, l.program_isAdult, l.is_empty, l.program_repeatable, l.program_prime_category, c._id AS " + CHANNEL_ID
                + "," + LISTING_EPG_GENRE_RECORDING_TABLE_NAME + LISTING_EPG_GENRE_RECORDING_TABLE_NAME_WHERE
                + LISTING_EPG_TABLE_NAME + LISTING_EPG_JOIN + LISTING_EPG_JOIN_WHERE
                + " WHERE %1$s%2$s ORDER BY l.startTime ASC";

       CREATOR = new ListEpgPageCursorCreator();
    }

    public ListEpgPageCursor(Cursor cursor) {
        super(cursor);
    }

    @Override
    public Long getId() {
        return getLong("_id");
    }

    @Override
    public Long getStationId() {
        return getLong(ListingEpg.STATION_ID);
    }

    @Override
    public Long getStartTime() {
        return getLong("startTime");
    }

    @Override
    public Long getEndTime() {
        return getLong("endTime");
    }

    public String getTitle() {
        return getString("title");
    }

    public String getStartTimeAsString() {
        return getString("startTimeAsString");
    }

    public String getStatus() {
        return getString("status");
    }

    @Override
    public String getIdAsString() {
        return getString("program_id_as_string");
    }

    @Override
    public Long getChannelId() {
        return getLong(CHANNEL_ID);
    }

    public boolean isLoading() {
        // A row with a null or empty station id is reported as loading.
        return StringUtil.isEmpty(getString(ListingEpg.STATION_ID));
    }

    @Override
    public boolean getIsAdult() {
        Integer integer = getInt("program_isAdult");
        return integer == 1;
    }

    public Boolean getIsEmpty() {
        Integer anInt = getInt("is_empty");
        return anInt != null && anInt.equals(1);
    }

    public boolean canReplay() {
        // Replay needs both the version switch and a repeatable flag of exactly 1.
        return VersionUtils.isShowReplay() && getInt("program_repeatable") == 1;
    }

    public Long getPrimeCategoryId() {
        return getLong("program_prime_category");
    }
}
