/*
 * Declares the columns of a device-change summary: status, last and next device change times,
 * change window type, and maximum and current registered device counts. It also holds integer
 * flags for whether add, delete and replace are allowed. Before an update a missing _ID is set to
 * 1, so every row written without an id shares that one id.
 */
package com.ralrevex.orionandroid.dbentities;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.BeforeUpdateListener;

import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import com.google.gson.annotations.SerializedName;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class MyDevices implements BaseColumns, BeforeUpdateListener {

    public static final String TABLE = EntityOperations.tableName(MyDevices.class);

    @dbLong
    public static final String ID = _ID;

    @dbString
    public static final String STATUS = "status";

    @dbLong
    public static final String LAST_DEVICE_CHANGE = "lastDeviceChange";

    @dbLong
    public static final String NEXT_DEVICE_CHANGE = "nextDeviceChange";

    @dbString
    public static final String DEVICE_CHANGE_WINDOW_TYPE = "deviceChangeWindowType";

    @dbInteger
    public static final String MAX_REGISTERED_DEVICES = "maxRegisteredDevices";

    @dbInteger
    public static final String CURRENT_REGISTERED_DEVICES = "currentRegisteredDevices";

    /**
     * The JSON keys add, delete and replace are stored in columns named ACTION_ADD, ACTION_DELETE
     * and ACTION_REPLACE.
     */
    @dbInteger
    @SerializedName("add")
    public static final String ALLOWED_ACTIONS_ADD = "ACTION_ADD";

    @dbInteger
    @SerializedName("delete")
    public static final String ALLOWED_ACTIONS_DELETE = "ACTION_DELETE";

    @dbInteger
    @SerializedName("replace")
    public static final String ALLOWED_ACTIONS_REPLACE = "ACTION_REPLACE";

    /**
     * Delegates to the static generateId, so the values carry an id before the update.
     */
    @Override
    public void onBeforeUpdate(EntityOperations entityOperations, SqlDatabase sqlDatabase, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        generateId(contentValues);
    }

    /**
     * Keeps an _ID that is already present and otherwise sets 1L. Either way, the values always
     * hold an id afterwards.
     */
    public static void generateId(final ContentValues contentValues) {
        if (contentValues.getAsLong(_ID) == null) {
            contentValues.put(_ID, 1L);
        }
    }

}
