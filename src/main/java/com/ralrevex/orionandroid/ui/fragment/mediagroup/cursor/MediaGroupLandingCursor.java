/*
 * Holds the SQL for media group landing rows and wraps the resulting Cursor as a CursorModel, with
 * a static CREATOR. Media groups are joined to their provider and station titles and filtered by
 * CQ5 type through a format placeholder. Callers may group the rows by id, and the ORDER suffix is
 * appended last.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.cursor;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.dbentities.provider.Provider;

import unnamed.MediaGroupLandingCursorCreator;

public class MediaGroupLandingCursor extends CursorModel {

    /**
     * Kept separate so it can follow either SQL or SQL_WITH_GROUPING; because ORDER BY must come
     * after GROUP BY, it is always appended last.
     */
    public static final String ORDER = " ORDER BY m.group_pos, m.position";

    /**
     * The %1$s placeholder must be filled through String.format with the IN list of CQ5 types
     * before the query runs. The outer joins keep media groups that have no provider or station,
     * leaving PROVIDER_TITLE or STATION_TITLE null.
     */
    public static final String SQL = "SELECT "
            + "m._id AS _id,m.real_id AS real_id,m.title AS title,"
            + MediaGroupHelper.SQL_JOINED_GENRES + ","
            + "m.currentChildMediaTypeCounts_Episode AS currentChildMediaTypeCounts_Episode,"
            + "m.groupType AS groupType,"
            + "m.latestBroadcastStartTime AS latestBroadcastStartTime,"
            + "m.year AS year,"
            + "m.longDescription AS longDescription,"
            + "m.groupParentalRating AS groupParentalRating,"
            + "m.year AS year,"
            + "m.group_title AS group_title,"
            + "m.media_group_feed AS media_group_feed,"
            + "m.earliestBroadcastStartTime AS earliestBroadcastStartTime,"
            + "m.isDrateRen,"
            + "p.title AS PROVIDER_TITLE,"
            + "s.station_title AS STATION_TITLE,"
            + "m.IMAGE AS url"
            + " FROM " + DBHelper.getTableName(MediaGroup.class) + " AS m"
            + " LEFT OUTER JOIN " + DBHelper.getTableName(Provider.class) + " AS p"
            + " ON m.providerId = p._id"
            + " LEFT OUTER JOIN " + DBHelper.getTableName(Channel.class) + " AS s"
            + " ON m.stationId = s.station_id"
            + " WHERE m.CQ5_TYPE IN(%1$s)";

    /**
     * Collapses the joined rows to one row per media group id.
     */
    public static final String SQL_WITH_GROUPING = SQL + " GROUP BY m._id";

    public static final CursorModelCreator CREATOR = new MediaGroupLandingCursorCreator();

    public MediaGroupLandingCursor(Cursor cursor) {
        super(cursor);
    }

}
