package com.ralrevex.orionandroid.dbentities;

import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

/**
 * Column names of the cached short provider rows (id, title and logo url) that
 * ShortProviderProcessor writes and ShortProviderLoader reads by id.
 */
public class ShortProvider implements BaseColumns {

    public static final String TABLE = EntityOperations.tableName(ShortProvider.class);

    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbIndex
    @dbString
    public static final String PROVIDER_ID = "id";

    @dbString
    public static final String TITLE = "title";

    @dbString
    public static final String URL = "url";
}
