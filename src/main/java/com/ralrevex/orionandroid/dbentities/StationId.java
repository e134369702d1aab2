/*
 * Holds station ids with a list position, identifying each row by a hash of its stationId string
 * alone. Inserting the same station at a different POSITION therefore resolves to the same row id.
 */
package com.ralrevex.orionandroid.dbentities;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import app.query.util.HashUtils;

import com.google.gson.annotations.SerializedName;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class StationId implements BaseColumns, DbEntity {

    @dbLong
    public static final String ID = _ID;

    @dbString
    @SerializedName("stationId")
    public static final String STATION_ID = "stationId";

    @dbInteger
    public static final String POSITION = "POSITION";

    @Override
    public long generateId(EntityOperations operations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues argValues) {
        // If STATION_ID is missing, getAsString returns null and null is what gets hashed.
        return HashUtils.computeHash(argValues.getAsString(StationId.STATION_ID));
    }
}
