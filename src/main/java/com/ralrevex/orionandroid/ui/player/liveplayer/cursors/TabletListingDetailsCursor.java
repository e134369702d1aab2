/*
 * Reads up to two listings of one channel that have not ended by the given time, earliest start
 * first. Each row carries the listing's own columns plus the channel _id under the CHANNEL_ID
 * alias.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.cursors;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

import unnamed.TabletListingDetailsCursorCreator;

public class TabletListingDetailsCursor extends CursorModel {

    public static CursorModelCreator CREATOR = new TabletListingDetailsCursorCreator();

    /**
     * Must match the alias written into SQL, since getChannelId reads it by this name.
     */
    public static final String CHANNEL_ID = "CHANNEL_ID";

    /**
     * Format arguments: %1$d - channel _id, %2$d - time.
     */
    public static final String SQL = "SELECT l.*, c._id as CHANNEL_ID " +
            "FROM " +
            DBHelper.getTableName(Channel.class) + " as c " +
            " LEFT JOIN " + DBHelper.getTableName(Listing.class) + " as l on (c.station_id = l.stationId) " +
            "WHERE c._id = %1$d" +
            " AND  l.endTime > %2$d" +
            " ORDER BY l.startTime LIMIT 2";

    public TabletListingDetailsCursor(Cursor cursor) {
        super(cursor);
    }

    public String getTitle() {
        return  getString("program_title");
    }

    public String getSecondaryTitle() {
        return getString("program_secondaryTitle");
    }

    /**
     * Returns the raw startTime column as text; getStartTimeUNIX reads the same column as a
     * number.
     */
    public String getDate() {
        return getString("startTime");
    }

    /**
     * Joins the two preformatted time strings, for example "20:15 - 21:00".
     */
    public String getTime(){
        return String.format("%s - %s", getString("startTimeAsString"), getString("endTimeAsString"));
    }

    public String getDescription() {
        return getString("program_longDescription");
    }

    /**
     * Dot-separated form of the same string, so "20:15" becomes "20.15".
     */
    public String getStartTime() {
        return getString("startTimeAsString").replace(":",".");
    }

    public String getEndTime() {
        return getString("endTimeAsString").replace(":",".");
    }

    public Long getStartTimeUNIX() {
        return getLong("startTime");
    }

    public Long getEndTimeUNIX() {
        return getLong("endTime");
    }

    public long getListingId() {
        return getLong("_id");
    }

    public String getListingStringId() {
        return getString("id_as_string");
    }

    public long getChannelId() {
        return getLong("CHANNEL_ID");
    }
}
