/*
 * Stores recommendation results keyed by listing, origin and the station_service_id column, and
 * gives each row an _id computed from those three values. The framework calls onBeforeUpdate
 * before a write, and that method fills _id through generateId, so the row's id depends only on
 * that triple of columns.
 */
package com.ralrevex.orionandroid.xcore.impl.model.recommendations;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

public class ListingRecommendationsResult implements BaseColumns, IBeforeUpdate, IGenerateID {
    @dbIndex
    @dbLong
    public static final String LISTING_ID = "listing_id";
    @dbString
    public static final String FILTER_ID = "station_service_id";
    @dbString
    public static final String ORIGIN = "origin";
    @dbLong
    public static final String ID = "_id";

    @Override
    public void onBeforeUpdate(DBHelper pDbHelper, IDBConnection pDb, DataSourceRequest pDataSourceRequest, ContentValues cv) {
        cv.put(BaseColumns._ID, generateId(pDbHelper, pDb, pDataSourceRequest, cv));
    }

    @Override
    public long generateId(DBHelper pDbHelper, IDBConnection pDb, DataSourceRequest pDataSourceRequest, ContentValues pContentValues) {
        // Each value is read as a string from the pending values, so a numeric listing_id is
        // passed in its string form and a missing column reaches HashUtils.generateId as null.
        String id = pContentValues.getAsString(LISTING_ID);
        String origin = pContentValues.getAsString(ORIGIN);
        String filterId = pContentValues.getAsString(FILTER_ID);
        return HashUtils.generateId(id, origin, filterId);
    }
}
