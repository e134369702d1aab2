package com.ralrevex.orionandroid.ui.landing.mediagroup.cursor;

import android.database.Cursor;

import by.eltafen.android.xcore.model.CursorModel;

/**
 * The sort-and-filter result rows of the landing: the media group result query of the older
 * screens, filtered by category, date, genre, downloadable flag, then by provider or parent
 * provider when one is picked, and sorting type (the placeholders in that order).
 */
public class MediaGroupResultCursor extends com.ralrevex.orionandroid.ui.fragment.mediagroup.cursor.MediaGroupResultCursor {

    private static final String SELECT = SQL.substring(0, SQL.indexOf(" WHERE "));
    private static final String END = " AND f.sorting_type = ? AND m._id NOT NULL GROUP BY m._id ORDER BY f.position";
    private static final String FILTER = " WHERE f.category = ? AND f.date = ? AND f.genre = ? AND f.isDownloadable = ?";

    public static final CursorModel.CursorModelCreator<MediaGroupResultCursor> CREATOR = MediaGroupResultCursor::new;

    public MediaGroupResultCursor(Cursor cursor) {
        super(cursor);
    }

    public static String getNoProviderSql() {
        return SELECT + FILTER + END;
    }

    public static String getProviderSql() {
        return SELECT + FILTER + " AND f.provider = ?" + END;
    }

    public static String getParentProviderSql() {
        return SELECT + FILTER + " AND f.parentProvider = ?" + END;
    }
}
