/*
 * Reuses every BookMark column and its id rule, with its own table name and URI built from this
 * class.
 */
package com.ralrevex.orionandroid.dbentities.bookmark;

import android.net.Uri;

import app.database.core.EntityOperations;

import app.theme2.CursorUtils;

public class BookMarkOv extends BookMark {
    public static final String TABLE = EntityOperations.tableName(BookMarkOv.class);
    public static final Uri URI = CursorUtils.getUri(BookMarkOv.class.getCanonicalName());
}
