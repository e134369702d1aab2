/*
 * Holds recommendation results, each row linking a listing id to an origin and a filter id.
 * generateId hashes those three values, and onBeforeUpdate writes that hash into the _id column
 * itself, so the same listing recommended for two origins or two filters yields two rows with
 * different ids.
 */
package com.ralrevex.orionandroid.dbentities.recommendations;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import by.eltafen.android.xcore.source.DataSourceRequest;

import listupdate.UpdateListener;

public class ListingRecommendationsResult implements BaseColumns, UpdateListener, DbEntity {

    @dbLong
    public static final String ID = "_id";

    @dbString
    public static final String FILTER_ID = "station_service_id";

    @dbString
    public static final String ORIGIN = "origin";

    /**
     * Indexed, as rows are looked up by listing.
     */
    @dbIndex
    @dbLong
    public static final String LISTING_ID = "listing_id";

    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        // getAsString turns the stored listing id number into its decimal text before hashing, and
        // returns null for any key that is absent.
        return HashUtils.computeHash(contentValues.getAsString(LISTING_ID), contentValues.getAsString(ORIGIN), contentValues.getAsString(FILTER_ID));
    }

    @Override
    public void onBeforeUpdate(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        // Computes the id from the row's own values and stores it, so the row carries its key
        // before the update runs.
        contentValues.put(ID, generateId(entityOperations, db, dataSourceRequest, contentValues));
    }
}
