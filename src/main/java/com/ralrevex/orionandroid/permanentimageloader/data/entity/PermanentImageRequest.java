/*
 * Schema constants for the permanent image request table: the table name and content URI are
 * derived from this class, and the annotated strings name its long _id column and its string url
 * column.
 */
package com.ralrevex.orionandroid.permanentimageloader.data.entity;

import android.net.Uri;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import app.theme2.CursorUtils;

public class PermanentImageRequest implements BaseColumns {

    public static final String TABLE = EntityOperations.tableName(PermanentImageRequest.class);

    public static final Uri URI = CursorUtils.parseUri(PermanentImageRequest.class.getCanonicalName());

    @dbLong
    public static final String ID = "_id";

    @dbString
    public static final String URL = "url";
}
