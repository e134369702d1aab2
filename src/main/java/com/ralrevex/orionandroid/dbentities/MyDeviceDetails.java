/*
 * Declares the columns for each registered device: names, status, class, next change time,
 * registered flag and device id. Before a list update each row gets an _ID. It keeps one already
 * present, or else hashes the device id, class and registered flag, so the same device entry maps
 * to the same id on every load.
 */
package com.ralrevex.orionandroid.dbentities;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.ListUpdateListener;
import app.query.util.HashUtils;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class MyDeviceDetails implements BaseColumns, ListUpdateListener {

    public static final String TABLE = EntityOperations.tableName(MyDeviceDetails.class);

    @dbString
    public static final String DEVICE_NAME = "deviceName";

    @dbString
    public static final String CUSTOMER_DEFINED_NAME = "customerDefinedName";

    @dbString
    public static final String DEVICE_STATUS = "deviceStatus";

    @dbString
    public static final String DEVICE_CLASS = "deviceClass";

    @dbLong
    public static final String DEVICE_NEXT_CHANGE = "nextDeviceChange";

    @dbLong
    public static final String ID = _ID;

    @dbInteger
    public static final String DEVICE_REGISTRED = "registered";

    @dbString
    public static final String DEVICE_ID = "deviceId";

    /**
     * Ignores the position and delegates to the static generateId, which changes the values in
     * place.
     */
    @Override
    public void onBeforeListUpdate(EntityOperations entityOperations, SqlDatabase sqlDatabase, DataSourceRequest request, int startPosition, ContentValues contentValues) {
        generateId(contentValues);
    }

    /**
     * Static, so callers can set the id on ContentValues without an instance. An existing _ID,
     * such as 42, is kept, and only a missing one is replaced by the hash. The registered flag is
     * read as a Long even though its column is declared as an integer.
     */
    public static void generateId(final ContentValues contentValues) {
        if (contentValues.getAsLong(_ID) == null) {
            contentValues.put(_ID,
                    HashUtils.computeHash(contentValues.getAsString(DEVICE_ID)
                            , contentValues.getAsString(DEVICE_CLASS)
                            , contentValues.getAsLong(DEVICE_REGISTRED)));
        }
    }

}
