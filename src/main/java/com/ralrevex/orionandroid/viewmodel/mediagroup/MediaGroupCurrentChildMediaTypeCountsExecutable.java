/*
 * Reads one integer column from the media group linked to a season. A raw SQL query joins the
 * Season table to MediaGroup on the season's media group id, filters by season id and reads the
 * first row. The caller chooses the column name, which is formatted into the query as both the
 * selected column and its alias, so the cursor exposes it under that same name.
 */
package com.ralrevex.orionandroid.viewmodel.mediagroup;

import android.database.Cursor;
import android.support.annotation.NonNull;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.xcore.impl.model.Season;

public class MediaGroupCurrentChildMediaTypeCountsExecutable extends BaseExecutable<Integer> {

    /**
     * The two %s take the column name and the single ? takes the season id; with a LEFT JOIN, a
     * season lacking a matching media group still returns a row, with a null value in the column.
     */
    private static final String query = "SELECT m.%s AS %s FROM " + DBHelper.getTableName(Season.class) + " AS s " +
            "LEFT JOIN " + MediaGroup.TABLE + " AS m " +
            "ON s." + Season.MEDIA_GROUP_ID + " = m._id " +
            "WHERE s.id = ?";
    @NonNull
    private final String seasonId;
    @NonNull
    private final String columnName;

    public MediaGroupCurrentChildMediaTypeCountsExecutable(@NonNull String seasonId, @NonNull String columnName) {
        this.seasonId = seasonId;
        this.columnName = columnName;
    }

    @NonNull
    @Override
    public Integer execute() {
        Integer result = null;
        Cursor cursor = null;

        try {
            // columnName is placed into the SQL by formatting, not binding, so it must be a real
            // MediaGroup column; for example "x" gives SELECT m.x AS x, while seasonId goes in as
            // a bind argument.
            cursor = ContentProvider.readableConnection().rawQuery(StringUtil.format(query, columnName, columnName), new String[]{seasonId});
            // Only the first row is read, so any further rows for the same season id are ignored.
            if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                result = CursorUtils.getInt(columnName, cursor);
            }
        } finally {
            // Runs in finally so the cursor is closed even when the query or the read throws.
            CursorUtils.close(cursor);
        }
        // 250 is used when the season has no stored count
        return result == null ? 250 : result;
    }
}
