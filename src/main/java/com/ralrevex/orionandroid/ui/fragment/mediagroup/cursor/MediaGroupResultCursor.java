/*
 * Holds the SQL that reads one filtered result page of media groups and wraps the resulting Cursor
 * as a CursorModel. Rows start from the stored filtering results, are matched to their media
 * groups, enriched with provider and station titles and logos, and returned in stored position
 * order.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.cursor;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.dbentities.ondemand.FilteringResult;

import unnamed.MediaGroupResultCursorCreator;

public class MediaGroupResultCursor extends CursorModel {

    /**
     * Takes five bind arguments in this order: category, date, genre, provider, sorting type. Each
     * is compared by equality, so a null argument matches no row. Because the media group join is
     * a LEFT JOIN, the m._id NOT NULL test drops filtering rows whose media group is absent. GROUP
     * BY m._id leaves one row per group, ORDER BY f.position returns them in stored rank order,
     * and total_items is repeated on every row.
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
            + "m.earliestBroadcastStartTime AS earliestBroadcastStartTime,"
            + "m.isDrateRen AS isDrateRen,"
            + "f.total_items AS total_items,"
            + "f.position AS position,"
            + "s.station_title AS STATION_TITLE,"
            + "s.CHANNEL_IMAGE AS CHANNEL_IMAGE,"
            + "p.title AS PROVIDER_TITLE,"
            + "p.PROVIDER_LOGO AS PROVIDER_LOGO,"
            + "m.IMAGE AS url"
            + " FROM " + DBHelper.getTableName(FilteringResult.class) + " AS f"
            + " LEFT JOIN " + DBHelper.getTableName(MediaGroup.class) + " AS m"
            + " ON (f.media_group_id = m._id)"
            + " LEFT OUTER JOIN " + DBHelper.getTableName(Provider.class) + " AS p"
            + " ON m.providerId = p._id"
            + " LEFT OUTER JOIN " + DBHelper.getTableName(Channel.class) + " AS s"
            + " ON m.stationId = s.station_id"
            + " WHERE f.category = ?"
            + " AND f.date = ?"
            + " AND f.genre = ?"
            + " AND f.provider = ?"
            + " AND f.sorting_type = ?"
            + " AND m._id NOT NULL"
            + " GROUP BY m._id"
            + " ORDER BY f.position";

    public static final CursorModelCreator CREATOR = new MediaGroupResultCursorCreator();

    public MediaGroupResultCursor(Cursor cursor) {
        super(cursor);
    }

}
