/*
 * Declares the columns of a table that records a last-update time for each action name. It also
 * exposes the table name and the content Uri derived from the class. Unlike the DbEntity tables,
 * it has no id generation of its own.
 */
package com.ralrevex.orionandroid.dbentities.util;

import android.net.Uri;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import app.theme2.CursorUtils;

public class ActionStatus implements BaseColumns {

    public static final String TABLE = EntityOperations.tableName(ActionStatus.class);

    public static final Uri URI = CursorUtils.getUri(ActionStatus.class.getCanonicalName());

    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbLong
    public static final String LAST_UPDATE_TIME = "LAST_UPDATE_TIME";

    @dbString
    public static final String ACTION = "ACTION";
}
