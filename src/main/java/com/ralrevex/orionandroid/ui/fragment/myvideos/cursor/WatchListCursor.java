/*
 * Builds, once, the SQL for the watch list: watch-list entries are left-joined to the media groups
 * that point at them and to each group's provider. The query returns one row per watch-list id,
 * newest first by lastUpdated. The string constants name the provider columns and the '|'-joined
 * GENRES column, which comes from a correlated category subquery, so callers can read them from
 * the cursor. The class only wraps a Cursor for CursorModel and exposes a WatchListCreator as
 * CREATOR.
 */
package com.ralrevex.orionandroid.ui.fragment.myvideos.cursor;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.xcore.impl.model.WatchListEntry;

import unnamed.WatchListCreator;

public class WatchListCursor extends CursorModel {


    /**
     * This value is used both as the provider table's column name and as the result alias.
     */
    public static final String PROVIDER_LOGO = "PROVIDER_LOGO";
    public static final String PROVIDER_TITLE = "PROVIDER_TITLE";
    public static final String GENRES = "GENRES";
    /**
     * The alias value is "PROVIDER", so the column must be read through this constant.
     */
    public static final String PROVIDER_ID = "PROVIDER";

    public static final String SQL_GENRES_JOINED;

    public static final String SQL;

    static {

        String categoryTableName = DBHelper.getTableName(Category.class);
        String selectPart = " FROM " + categoryTableName;
        // The subquery is correlated on m._id, so it only works where the media group table is
        // aliased m.
        String extraLeftPart = " WHERE " + Category.MEDIA_GROUP_ID + " = m._id";

        // Category titles are joined with '|', for example "Drama|Comedy". When the group has no
        // categories, GENRES is NULL.
        SQL_GENRES_JOINED = "(SELECT GROUP_CONCAT(title,'|')" + selectPart + extraLeftPart + ") as " + GENRES;

        String fields = SQL_GENRES_JOINED + ",";

        String mWatchListEntryTableName = DBHelper.getTableName(WatchListEntry.class);
        String watchListSelectPart = " FROM " + mWatchListEntryTableName + " AS w";

        String mMediaGroupTableName = DBHelper.getTableName(MediaGroup.class);
        String mediaGroupSelectPart = " LEFT JOIN " +  mMediaGroupTableName + " AS m";
        // Each media group refers to its watch-list entry through its watch-list id column. An
        // entry with no group survives the LEFT JOIN with NULL m columns until the WHERE removes
        // it.
        String extraPart = " ON w._id = m." + MediaGroup.WATCH_LIST_ID;

        String mProviderTableName = DBHelper.getTableName(Provider.class);
        String providerSelectPart = " LEFT OUTER JOIN " + mProviderTableName + " AS p";

        // Grouping by the group's watch-list id leaves one row per entry even when several groups
        // share that entry.
        String groupByPart = " GROUP BY m." + MediaGroup.WATCH_LIST_ID;
        // GENRES is placed before url in the select list. The provider join keeps groups with no
        // provider, whose provider columns are then NULL. ORDER BY lastUpdated DESC puts the most
        // recently updated groups first.
        SQL = "SELECT m.real_id AS real_id,"
                + "m._id AS _id,"
                + "m.title AS title,"
                + "m.duration AS duration,"
                + "m.isDrateRen AS isDrateRen,"
                + "p." + PROVIDER_LOGO + " AS " + PROVIDER_LOGO + ","
                + "p.title AS " + PROVIDER_TITLE + ","
                + "m.providerId AS " + PROVIDER_ID + ","
                + "m.groupType AS groupType,"
                + "m.latestBroadcastStartTime AS latestBroadcastStartTime,"
                + "m.currentChildMediaTypeCounts_Episode AS currentChildMediaTypeCounts_Episode,"
                + "m.isAdult AS isAdult,"
                + fields + "m.IMAGE AS url"
                + watchListSelectPart
                + mediaGroupSelectPart + extraPart
                + providerSelectPart + " ON m.providerId = p._id"
                + " WHERE m.real_id NOT NULL" + groupByPart
                + " ORDER BY m.lastUpdated DESC";

    }

    public static final CursorModelCreator CREATOR = new WatchListCreator();

    public WatchListCursor(Cursor cursor) {
        super(cursor);
    }
}
