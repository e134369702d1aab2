/*
 * Holds the SQL that reads landing rows: media groups from feeds, joined with provider and channel
 * names, and recommended media groups in their ranked order. getSqlAll unions the two,
 * recommendations first, into the query that the landing fragment loads through CREATOR.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup.cursor;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.ui.base.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.xcore.impl.model.RecommendationsResult;

public class MediaGroupLandingCursor extends CursorModel {

    /**
     * Both queries in getSqlAll start from this column list, so their columns line up for UNION
     * ALL; PROVIDER_TITLE falls back to the station title when no provider row joins.
     */
    private static final String BASE_SELECT = "SELECT "
            + "m._id AS _id,"
            + "m.real_id AS real_id,"
            + "m.title AS title," + MediaGroupHelper.SQL_JOINED_GENRE + ","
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
            + "s.station_title AS STATION_TITLE,"
            + "CASE WHEN p.title IS NOT NULL THEN p.title ELSE s.station_title END AS PROVIDER_TITLE,"
            + "m.IMAGE AS url";
    /**
     * %1$s takes a comma-separated list of already quoted CQ5_TYPE values, e.g. 'a','b'.
     */
    public static final String SQL = BASE_SELECT
            + " FROM " + DBHelper.getTableName(MediaGroup.class) + " AS m"
            + " LEFT OUTER JOIN " + DBHelper.getTableName(Provider.class) + " AS p ON m.providerId = p.id"
            + " LEFT OUTER JOIN " + DBHelper.getTableName(Channel.class) + " AS s ON m.stationId = s.STATION_ID_FROM_CHANNEL"
            + " WHERE " + "m.CQ5_TYPE IN(%1$s)";

    /**
     * Starts from the recommendations table so rows keep their ranked position; %1$s is put inside
     * quotes, so it takes a bare type string.
     */
    public static final String SQL_RECOMMENDATIONS_POSTER_VIEW = BASE_SELECT
            + " FROM " + DBHelper.getTableName(RecommendationsResult.class) + " AS r "
            + " LEFT JOIN " + DBHelper.getTableName(MediaGroup.class)
            + " as m ON (r.mediaGroupId= m._id) "
            + " LEFT OUTER JOIN " + DBHelper.getTableName(Provider.class) + " AS p ON m.providerId = p.id"
            + " LEFT OUTER JOIN " + DBHelper.getTableName(Channel.class) + " AS s ON m.stationId = s.STATION_ID_FROM_CHANNEL"
            + " WHERE r.recommendationType = '%1$s' "
            + " ORDER by r.position";

    /**
     * Grouping by m._id keeps one row per media group even if the joins match more than once; rows
     * are ordered by feed index, then by position within the feed.
     */
    public static final String SQL_WITH_GROUPING = MediaGroupLandingCursor.SQL
            + " GROUP BY m._id ORDER BY m.group_pos, m.position";
    public static final String ORDER = " ORDER BY m.group_pos, m.position";
    public static final CursorModel.CursorModelCreator CREATOR = new MediaGroupLandingCursorCreator();

    public static String getSqlAll(String ids, String recommendationType) {
        StringBuilder sqlBuilder = new StringBuilder();
        // Each query is wrapped in a subselect so it can keep its own ORDER BY, which a bare
        // member of a UNION ALL cannot carry in SQLite.
        sqlBuilder.append("SELECT * FROM (");
        sqlBuilder.append(StringUtil.format(SQL_RECOMMENDATIONS_POSTER_VIEW, recommendationType));
        sqlBuilder.append(") UNION ALL SELECT * FROM (");
        sqlBuilder.append(StringUtil.format(SQL_WITH_GROUPING, ids));
        sqlBuilder.append(")");
        return sqlBuilder.toString();
    }

    public MediaGroupLandingCursor(Cursor cursor) {
        super(cursor);
    }
}
