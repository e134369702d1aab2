/*
 * Declares a table keyed by _ID, with profile id, duration, end time and station id columns. It
 * also exposes the table name and a content URI built from the canonical class name, and has no
 * logic.
 */
package com.ralrevex.orionandroid.dbentities;

import android.net.Uri;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import app.theme2.CursorUtils;

public class ValsaRex implements BaseColumns {

    public static final String TABLE = EntityOperations.tableName(ValsaRex.class);

    public static final Uri URI = CursorUtils.getContentUri(ValsaRex.class.getCanonicalName());

    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbString
    public static final String PROFILE_ID = "profile_id";

    @dbLong
    public static final String DURATION = "duration";

    @dbLong
    public static final String END_TIME = "end_time";

    /**
     * Uses the same column name, station_id, as Trends.STATION_ID.
     */
    @dbString
    public static final String STATION_ID = "station_id";

}
