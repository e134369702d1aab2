package com.ralrevex.orionandroid.solroLinGrid.data.entity;

import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

/**
 * Columns of the genre grid table: one row per genre (category) of a grid, stored under the
 * grid's tag (SolroLinGenreDataSource writes them, LoadGenresTask reads the top level).
 */
public class SolroLinGenreDbEntity implements BaseColumns {

    public static final String TABLE = EntityOperations.tableName(SolroLinGenreDbEntity.class);

    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbString
    public static final String REAL_ID = "real_id";

    @dbString
    public static final String TITLE = "title";

    @dbInteger
    public static final String CATEGORY_LEVEL = "category_level";

    @dbIndex
    @dbString
    public static final String TAG = "tag";
}
