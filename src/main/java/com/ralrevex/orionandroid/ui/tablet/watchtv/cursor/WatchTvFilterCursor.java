package com.ralrevex.orionandroid.ui.tablet.watchtv.cursor;

import com.ralrevex.orionandroid.dbentities.ondemand.Genre;

import by.eltafen.android.xcore.db.impl.DBHelper;

/**
 * The tablet Watch TV genre filter's query: the linear genres among the given ids (%s, the quoted
 * ids), by title, as _id, real_id and title (the columns of its "all genres" row).
 */
public final class WatchTvFilterCursor {

    public static final String GENRE_VIEW_SQL = "SELECT g._id AS _id, g.id AS real_id, g.title AS title "
            + " FROM " + DBHelper.getTableName(Genre.class) + " as g"
            + " WHERE g.id IN ( %s )"
            + " AND g.title IS NOT NULL "
            + " AND g.categoryId = 'linear' "
            + " ORDER BY title COLLATE NOCASE";

    private WatchTvFilterCursor() {
    }
}
