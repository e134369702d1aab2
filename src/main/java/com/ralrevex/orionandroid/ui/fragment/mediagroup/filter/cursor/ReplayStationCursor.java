/*
 * Lists the channels from the Channel table that are both visible and have drateRenEnabled set. It
 * selects station_id and station_title, and repeats them as extra_value and extra_title. Rows are
 * ordered by position, then station title, then title.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.xcore.impl.model.Channel;

import unnamed.ReplayStationCursorCreator;

public class ReplayStationCursor extends CursorModel {

    /**
     * Resolved once when the class loads and then used to build SQL.
     */
    private static final String TABLE_NAME = DBHelper.getTableName(Channel.class);

    public static final String SQL = "SELECT _id AS _id"
            + ",station_id AS station_id"
            + ",station_title AS station_title"
            + ",station_title AS extra_title"
            + ",station_id AS extra_value"
            + " FROM " + TABLE_NAME
            + " WHERE drateRenEnabled = 1" + " AND visible = 1" + " ORDER BY position,station_title,title ASC";


    public static final CursorModel.CursorModelCreator<ReplayStationCursor> CREATOR = new ReplayStationCursorCreator();

    public ReplayStationCursor(Cursor cursor) {
        super(cursor);
    }
}
