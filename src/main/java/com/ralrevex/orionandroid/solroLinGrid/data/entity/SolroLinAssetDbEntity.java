package com.ralrevex.orionandroid.solroLinGrid.data.entity;

import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

/**
 * Columns of the asset grid table: one row per media group of a grid page, in response order,
 * stored under the grid's tag with the page's counts (SolroLinAssetDataSource writes them,
 * MediaGroupQuery joins them to the media groups).
 */
public class SolroLinAssetDbEntity implements BaseColumns {

    public static final String TABLE = EntityOperations.tableName(SolroLinAssetDbEntity.class);

    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbString
    public static final String ENTRY_ID = "entry_id";

    @dbLong
    public static final String MEDIA_GROUP_ID = "media_group_id";

    @dbIndex
    @dbString
    public static final String TAG = "tag";

    @dbInteger
    public static final String TOTAL_ITEMS_COUNT = "total_items_count";

    @dbInteger
    public static final String ENTRY_COUNT = "entry_count";

    @dbInteger
    public static final String POSITION = "position";
}
