/*
 * Describes a cache table for voice-search responses, storing a request key, the query text and
 * the response body in each row. As a DbEntity it supplies its own row id, which it computes from
 * the key and query columns.
 */
package com.ralrevex.orionandroid.dbentities.garriNixSearch;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import by.eltafen.android.xcore.source.DataSourceRequest;

import app.query.util.HashUtils;

public class GarriNixVoiceSearchResponseCache implements BaseColumns, DbEntity {

    public static final String TABLE = EntityOperations.tableName(GarriNixVoiceSearchResponseCache.class);

    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbString
    public static final String KEY = "key";

    @dbString
    public static final String QUERY = "query";

    @dbString
    public static final String RESPONSE = "response";

    /**
     * The id is hashed from the KEY and QUERY entries of cv. RESPONSE is not among the hashed
     * columns, so the response text never changes the hash inputs.
     */
    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues cv) {
        return HashUtils.computeHashOf(cv, KEY, QUERY);
    }
}
