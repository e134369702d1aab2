/*
 * Declares a column holder, which cannot be instantiated, for genres with an image, name, term
 * ids, features and position. A static helper derives the row id.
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

public final class TeltaRelGenre implements BaseColumns {

    public static final String TABLE = EntityOperations.tableName(TeltaRelGenre.class);

    public static final Uri URI = CursorUtils.getUri(TeltaRelGenre.class.getCanonicalName());

    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbLong
    public static final String POSITION = "POSITION";

    @dbString
    public static final String IMAGE = "IMAGE";

    @dbString
    public static final String NAME = "NAME";

    @dbString
    public static final String TERM_IDS = "TERM_IDS";

    @dbString
    public static final String FEATURES = "FEATURES";


    private TeltaRelGenre() {
    }

    /**
     * Only IMAGE and NAME enter the hash. TERM_IDS, FEATURES and POSITION can change without
     * altering the inputs, and two genres that share an image and name give the same inputs.
     */
    public static long generateId(ContentValues cv) {
        return HashUtils.computeHashOf(cv, IMAGE, NAME);
    }
}
