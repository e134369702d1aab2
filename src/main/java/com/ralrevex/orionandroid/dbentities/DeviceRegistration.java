/*
 * Declares the table name, content Uri and columns for device registration state: the last
 * response time as a long and the registration state as an integer. Whatever the input, generateId
 * returns _ID_VALUE, which is 0.
 */
package com.ralrevex.orionandroid.dbentities;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.theme2.CursorUtils;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class DeviceRegistration implements BaseColumns, DbEntity {

    /**
     * The fixed id that generateId returns. Code that reads the row by id can use this constant.
     */
    public static final long _ID_VALUE = 0;
    public static final String TABLE = EntityOperations.tableName(DeviceRegistration.class);
    public static final Uri URI = CursorUtils.getUri(DeviceRegistration.class.getCanonicalName());
    @dbLong
    public static final String LAST_RESPONSE_TIME = "lastResponseTime";
    @dbInteger
    public static final String REGISTRAION_STATE = "registrationState";
    @dbLong
    public static final String ID = _ID;

    @Override
    public long generateId(EntityOperations entityOperations,
                           SqlDatabase sqlDatabase,
                           DataSourceRequest dataSourceRequest,
                           ContentValues contentValues) {
        return _ID_VALUE;
    }

}
