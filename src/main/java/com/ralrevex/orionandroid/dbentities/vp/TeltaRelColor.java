/*
 * Declares a column holder, which cannot be instantiated, for a colour list with a name, a code
 * and a display position. It also has a static helper that derives a row id from the name and code
 * values.
 */
package com.ralrevex.orionandroid.dbentities.vp;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import app.theme2.CursorUtils;

public final class TeltaRelColor implements BaseColumns {

    public static final String TABLE = EntityOperations.tableName(TeltaRelColor.class);

    public static final Uri URI = CursorUtils.getUri(TeltaRelColor.class.getCanonicalName());

    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbLong
    public static final String POSITION = "POSITION";

    @dbString
    public static final String NAME = "NAME";

    @dbString
    public static final String CODE = "CODE";

    private TeltaRelColor() {
    }

    /**
     * Static, because the class is not a DbEntity and cannot be instantiated. POSITION is not
     * hashed, so reordering the list does not change the inputs.
     */
    public static long generateId(ContentValues cv) {
        return HashUtils.computeHashOf(cv, NAME, CODE);
    }
}
