/*
 * Cursor model that reads the station ids of visible channels. CREATOR lets the framework build
 * instances, and getStationId reads the one selected column from the current row.
 */
package com.ralrevex.orionandroid.xcore.impl.cursors;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.xcore.impl.model.Channel;

public class PreCacheChannelCursor extends CursorModel {

    public static final int LIMIT_COUNT = 5;

    public static final CursorModel.CursorModelCreator CREATOR = new PreCacheChannelCursorCreator();

    /**
     * Rows count as visible when visible is NULL or 1. Ordering by position and the LIMIT give at
     * most LIMIT_COUNT ids, five, lowest position first.
     */
    public static final String SQL = "SELECT "
            + "c.STATION_ID_FROM_CHANNEL "
            + " FROM "
            + DBHelper.getTableName(Channel.class)
            + " as c  "
            + " WHERE "
            + " c.visible IS NULL OR visible = 1 "
            + " ORDER BY c.position ASC LIMIT " + LIMIT_COUNT
            + " ";


    public PreCacheChannelCursor(Cursor pCursor) {
        super(pCursor);
    }

    public String getStationId() {
        return getString("STATION_ID_FROM_CHANNEL");
    }
}
