/*
 * Builds, once in a static initializer, the SQL that reads bookmarks left-joined to their media
 * item, provider and media group. The table names come from DBHelper, and the string constants
 * name the result columns that callers read back from the cursor. Each row also gets the item's
 * category titles as one '|'-joined string from a correlated subquery, plus a PROGRESS value
 * computed from the bookmark offset and the item duration. Two finished queries share this base:
 * one for continue watching and a capped one for history. The class itself only wraps a Cursor for
 * CursorModel and exposes a ContinueWatchingCreator as CREATOR.
 */
package com.ralrevex.orionandroid.ui.fragment.myvideos.cursor;

import android.database.Cursor;

import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.xcore.impl.model.Category;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.xcore.impl.model.MediaItem;
import com.ralrevex.orionandroid.dbentities.provider.Provider;

import unnamed.ContinueWatchingCreator;

public class ContinueWatchingCursor extends CursorModel {

    /**
     * This value is used both as the selected column name in the provider table and as its alias
     * in the result.
     */
    public static final String PROVIDER_LOGO = "PROVIDER_LOGO";
    public static final String PROVIDER_TITLE = "PROVIDER_TITLE";
    public static final String PROGRESS = "PROGRESS";
    public static final String GENRES = "GENRES";
    /**
     * The alias value is "PROVIDER", not the constant's name. Readers must always go through the
     * constant.
     */
    public static final String PROVIDER_ID = "PROVIDER";
    public static final String MEDIA_GROUP_TITLE = "MEDIA_GROUP_TITLE";
    public static final String MEDIA_GROUP_ID = "MEDIA_GROUP_ID";
    /**
     * This is 180000 ms (3 × 60 × 1000). The SQL built in this class does not use it.
     */
    public static final long TIME_OFFSET = 3 * 60 * 1000L;

    public static final String SQL_GENRES_JOINED;
    public static final String SQL;
    public static final String SQL_CONTINUE;
    public static final String SQL_HISTORY;

    static {


        String categoryTableName = DBHelper.getTableName(Category.class);
        String selectPart = " FROM " + categoryTableName;
        // The subquery is tied to the outer row through alias m. It only works inside SQL where
        // the media item table is aliased m.
        String extraLeftPart = " WHERE " + Category.MEDIA_ITEM_ID + " = m._id";

        // Category titles are joined with '|', giving for example "Drama|Comedy". In SQLite,
        // GROUP_CONCAT over no rows gives NULL, so an item with no categories has a NULL GENRES
        // column.
        SQL_GENRES_JOINED = "(SELECT GROUP_CONCAT(title,'|')" + selectPart + extraLeftPart +") as " + GENRES;

        String fields = SQL_GENRES_JOINED + ",";

        String mBookMarkTableName = DBHelper.getTableName(BookMark.class);
        String bookMarkSelectPart = " FROM " + mBookMarkTableName + " AS b";

        String mMediaItemTableName = DBHelper.getTableName(MediaItem.class);
        String mediaItemSelectPart = " LEFT JOIN " + mMediaItemTableName + " AS m";

        String providerTableName = DBHelper.getTableName(Provider.class);
        String providerSelectPart = " LEFT OUTER JOIN " + providerTableName + " AS p";

        String mediaGroupTableName = DBHelper.getTableName(MediaGroup.class);
        String mediaGroupSelectPart = " LEFT OUTER JOIN " + mediaGroupTableName + " AS mg";

        // PROGRESS is offset / (duration * 10). With integer columns SQLite divides integers:
        // offset 90000 and duration 1800 give 90000 / 18000 = 5, and offset 1000 gives 0. A
        // duration of 0 makes SQLite return NULL rather than fail.
        SQL = "SELECT b._id AS _id,"
                + "b.offset AS offset,"
                + "b.listingId,"
                + "m.real_id AS real_id,"
                + "m.mediaGroupId AS " + MEDIA_GROUP_ID + ","
                + "mg.title AS " + MEDIA_GROUP_TITLE + ","
                + "m.title AS title,"
                + "m.secondaryTitle AS secondaryTitle,"
                + "m.longDescription AS longDescription,"
                + "m.isDrateRen AS isDrateRen,"
                + "m.year AS year,"
                + "m.mediaType AS mediaType,"
                + "m.duration AS duration,"
                + fields + "(b.offset / (m.duration * 10)) AS " + PROGRESS + ","
                + "p." + ContinueWatchingCursor.PROVIDER_LOGO + " AS " + PROVIDER_LOGO + ","
                + "m.IMAGE AS url,"
                + "p.title AS " + ContinueWatchingCursor.PROVIDER_TITLE + ","
                + "m.latestBroadcastStartTime AS latestBroadcastStartTime,"
                + "m.providerId AS " + ContinueWatchingCursor.PROVIDER_ID + ","
                + "m.mediaGroupId AS mediaGroupId,"
                + "m.isAdult AS isAdult"
                + bookMarkSelectPart
                + mediaItemSelectPart + " ON b.mediaItemId = m.real_id"
                + providerSelectPart + " ON m.providerId = p._id"
                + mediaGroupSelectPart + " ON mg.real_id = m.mediaGroupId";

        // Bookmarks whose media item did not join (m.real_id is NULL) are dropped. GROUP BY b._id
        // collapses any rows multiplied by the joins back to one row per bookmark, ordered by the
        // bookmark's POSITION. The history query is identical except that it stops at 30 rows.
        SQL_CONTINUE = SQL + " WHERE m.real_id NOT NULL GROUP BY b._id ORDER BY b.POSITION ASC";
        SQL_HISTORY = SQL + " WHERE m.real_id NOT NULL GROUP BY b._id ORDER BY b.POSITION ASC LIMIT 30";
    }

    public ContinueWatchingCursor(Cursor cursor) {
        super(cursor);
    }

    public static final CursorModel.CursorModelCreator CREATOR = new ContinueWatchingCreator();
}
