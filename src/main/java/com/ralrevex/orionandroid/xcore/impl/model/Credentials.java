/*
 * Declares the column names and JSON keys for stored lockout states: a long end time and a string
 * status for each of the password, adult PIN, norvaRen and profile PIN. Before each update, the
 * row's _id is forced to the value from generateId. That value is the constant 1, so every
 * credentials row written through this hook carries the same key.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.google.gson.annotations.SerializedName;

public class Credentials implements BaseColumns, IBeforeUpdate, IGenerateID {

    @dbLong
    public static final String ID = "_id";

    /**
     * The JSON key and the column name differ here: the value under password:lockoutEndTime is
     * stored in column password_time, and the other pairs follow the same pattern.
     */
    @SerializedName("password:lockoutEndTime")
    @dbLong
    public static final String PASSWORD_LOCKOUT_END_TIME = "password_time";

    @SerializedName("password:lockoutStatus")
    @dbString
    public static final String PASSWORD_STATUS = "password_status";

    @SerializedName("adultPin:lockoutEndTime")
    @dbLong
    public static final String ADULT_PIN_LOCKOUT_END_TIME = "adultPin_time";

    @SerializedName("adultPin:lockoutStatus")
    @dbString
    public static final String ADULT_PIN_STATUS = "adultPin_status";

    @SerializedName("norvaRen:lockoutEndTime")
    @dbLong
    public static final String PARENTAL_PIN_LOCKOUT_END_TIME = "norvaRen_time";

    @SerializedName("norvaRen:lockoutStatus")
    @dbString
    public static final String PARENTAL_PIN_STATUS = "norvaRen_status";

    @SerializedName("profilePin:lockoutEndTime")
    @dbLong
    public static final String PROFILE_PIN_LOCKOUT_END_TIME = "profilePin_time";

    @SerializedName("profilePin:lockoutStatus")
    @dbString
    public static final String PROFILE_PIN_STATUS = "profilePin_status";

    @Override
    public void onBeforeUpdate(final DBHelper dbHelper, final IDBConnection pConnection,
                               final DataSourceRequest request, final ContentValues values) {
        // Overwrites any _id already present, including one parsed from JSON, before the row is
        // written.
        values.put(ID, generateId(dbHelper, pConnection, request, values));
    }

    @Override
    public long generateId(final DBHelper dbHelper, final IDBConnection pConnection,
                           final DataSourceRequest request, final ContentValues values) {
        // Ignores every argument, including the content of values, so the result never depends on
        // the data being saved.
        return 1L;
    }
}
