/*
 * Declares the columns of a table holding lockout end times and lockout statuses for four
 * credentials: the password, the norvaRen pin, the profile pin and the adult pin. Each end time is
 * a long column and each status is a string column. Every JSON key pairs the credential name with
 * lockoutEndTime or lockoutStatus. Before an update each row is given _ID 1.
 */
package com.ralrevex.orionandroid.dbentities;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.listupdate.BeforeUpdateListener;

import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import com.google.gson.annotations.SerializedName;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class Credentials implements BaseColumns, BeforeUpdateListener, DbEntity {

    /**
     * The _ID column from BaseColumns, declared as a long.
     */
    @dbLong
    public static final String ID = _ID;

    @dbLong
    @SerializedName("password:lockoutEndTime")
    public static final String PASSWORD_LOCKOUT_END_TIME = "password_time";

    @dbLong
    @SerializedName("norvaRen:lockoutEndTime")
    public static final String PARENTAL_PIN_LOCKOUT_END_TIME = "norvaRen_time";

    @dbLong
    @SerializedName("profilePin:lockoutEndTime")
    public static final String PROFILE_PIN_LOCKOUT_END_TIME = "profilePin_time";

    @dbLong
    @SerializedName("adultPin:lockoutEndTime")
    public static final String ADULT_PIN_LOCKOUT_END_TIME = "adultPin_time";

    @dbString
    @SerializedName("password:lockoutStatus")
    public static final String PASSWORD_STATUS = "password_status";

    @dbString
    @SerializedName("norvaRen:lockoutStatus")
    public static final String PARENTAL_PIN_STATUS = "norvaRen_status";

    @dbString
    @SerializedName("profilePin:lockoutStatus")
    public static final String PROFILE_PIN_STATUS = "profilePin_status";

    @dbString
    @SerializedName("adultPin:lockoutStatus")
    public static final String ADULT_PIN_STATUS = "adultPin_status";

    /**
     * Ignores all inputs and returns 1 for every row.
     */
    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase sqlDatabase, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        return 1;
    }

    /**
     * Writes the generated id into the values before they are stored, overwriting any _ID the
     * incoming data carried. For example, a record arriving with _ID 7 is stored with _ID 1.
     */
    @Override
    public void onBeforeUpdate(EntityOperations manager, SqlDatabase database, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        contentValues.put(_ID, generateId(manager, database, dataSourceRequest, contentValues));
    }
}
