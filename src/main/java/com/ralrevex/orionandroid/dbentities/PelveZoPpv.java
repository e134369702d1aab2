/*
 * Declares the columns of PelveZoPpv rows: start and end times as longs, a price as a double and a
 * transaction id string. Each is mapped from a camelCase JSON key to an upper-case column. The _ID
 * is a hash of the transaction id alone, so rows with the same transaction id get the same id.
 */
package com.ralrevex.orionandroid.dbentities;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.query.util.HashUtils;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbDouble;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import com.google.gson.annotations.SerializedName;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class PelveZoPpv implements BaseColumns, DbEntity {

    @dbLong
    public static final String ID = _ID;

    @dbLong
    @SerializedName("endTime")
    public static final String END_TIME = "END_TIME";

    @dbLong
    @SerializedName("startTime")
    public static final String START_TIME = "START_TIME";

    @dbDouble
    @SerializedName("price")
    public static final String PRICE = "PRICE";

    @dbString
    @SerializedName("transactionId")
    public static final String TRANSACTION_ID = "TRANSACTION_ID";

    /**
     * The start time, end time and price play no part in the id.
     */
    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase sqlDatabase, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        return HashUtils.computeHash(contentValues.getAsString(TRANSACTION_ID));
    }
}
