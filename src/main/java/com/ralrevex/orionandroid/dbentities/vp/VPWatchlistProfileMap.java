/*
 * Links a watchlist id to a profile id in its own table, and generates the row id itself.
 */
package com.ralrevex.orionandroid.dbentities.vp;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import by.eltafen.android.xcore.source.DataSourceRequest;

import app.query.util.HashUtils;

public class VPWatchlistProfileMap implements BaseColumns, DbEntity {

    public static final String TABLE = EntityOperations.tableName(VPWatchlistProfileMap.class);

    @dbString
    public static final String WATCHLIST_ID = "watchlist_id";

    @dbString
    public static final String PROFILE_ID = "profile_id";

    /**
     * Only PROFILE_ID is hashed, so WATCHLIST_ID never influences the id. Two rows with the same
     * profile id and different watchlist ids give identical hash inputs.
     */
    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues cv) {
        return HashUtils.computeHash(cv.getAsString(PROFILE_ID));
    }
}
