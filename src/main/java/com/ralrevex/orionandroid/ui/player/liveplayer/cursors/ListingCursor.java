package com.ralrevex.orionandroid.ui.player.liveplayer.cursors;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

import unnamed.ListingCursorCreator;

public class ListingCursor extends CursorModel {

    /**
     * Format arguments: %1$d - channel _id, %2$d - time. Finds the listing airing at that time.
     * The start bound is inclusive and the end bound strict, so a listing that starts exactly then
     * matches, and no row comes back when none covers the time.
     */
    public static final String SQL = "SELECT l._id, l.id_as_string, l.is_loading, l.stationId, l.startTime " +
            " FROM " +
            DBHelper.getTableName(Channel.class) + " as c " +
            " LEFT JOIN " + DBHelper.getTableName(Listing.class) + " as l on (c.station_id = l.stationId) " +
            "WHERE c._id = %1$d" +
            " AND  l.endTime > %2$d" +
            " AND  l.startTime <= %2$d" +
            " LIMIT 1";

    public static final CursorModelCreator CREATOR = new ListingCursorCreator();

    public ListingCursor(Cursor cursor) {
        super(cursor);
    }

    public Long getId() {
        return getLong("_id");
    }

    public String getIdAsString() {
        return getString("id_as_string");
    }

    public Long getStationId() {
        return getLong("stationId");
    }

    /**
     * Only the value 1 counts as loading.
     */
    public boolean isLoading() {
        return getInt("is_loading") == 1;
    }

    public Long getStartTime() {
        return getLong("startTime");
    }
}
