/*
 * Defines a cache table that stores a response string together with the key and query it was
 * stored under. Row ids come from hashing those three values, so a row's id follows only from what
 * it stores.
 */
package com.ralrevex.orionandroid.dbentities.belriDor;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import app.query.util.HashUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class SearchCache implements BaseColumns, DbEntity {

    public static final String TABLE = EntityOperations.tableName(SearchCache.class);

    /**
     * Reuses BaseColumns._ID, so this table's id column is "_id", like the other entities.
     */
    @dbLong
    public static final String ID = _ID;

    @dbString
    public static final String RESPONSE = "response";

    @dbString
    public static final String KEY = "key";

    @dbString
    public static final String QUERY = "query";

    /**
     * The helper, database and request arguments are ignored. The id comes only from the RESPONSE,
     * KEY and QUERY entries of values, so all three should be set before an id is generated.
     */
    @Override
    public long generateId(EntityOperations helper, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues values) {
        return HashUtils.computeHashOf(values, RESPONSE, KEY, QUERY);
    }
}
