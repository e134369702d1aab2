package com.ralrevex.orionandroid.dbentities;

import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbLong;

import app.database.core.EntityOperations;

/**
 * The series table: one row per parsed media item of a series, holding only the media item's
 * generated id (MediaItemsSeriesProcessor writes it).
 */
public class MediaItemSeries implements BaseColumns {

    public static final String TABLE = EntityOperations.tableName(MediaItemSeries.class);

    @dbLong
    public static final String ID = BaseColumns._ID;
}
