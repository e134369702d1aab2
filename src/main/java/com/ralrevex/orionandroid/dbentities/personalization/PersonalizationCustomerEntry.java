/*
 * Describes the personalization customer table. Most constants name a snake_case column paired
 * with the camelCase key given in @SerializedName, and annotations choose each column type. Two
 * dates pass through DateTransformer into long columns, the locked channel list passes through
 * ArrayToStringTransformer into a string column, and customerOptIns maps to CustomerOptInsEntity
 * rows. The row id hashes the customer id alone, giving one row per customer.
 */
package com.ralrevex.orionandroid.dbentities.personalization;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.theme2.CursorUtils;
import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.annotations.db_2;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.listing.transformer.ArrayToStringTransformer;
import com.ralrevex.orionandroid.dbentities.vp.transformer.DateTransformer;

import by.eltafen.android.xcore.source.DataSourceRequest;

public final class PersonalizationCustomerEntry implements DbEntity, BaseColumns {
    public static final Companion Companion = new Companion();
    public static final String TABLE = EntityOperations.tableName(PersonalizationCustomerEntry.class);
    public static final Uri URI = CursorUtils.buildUri(PersonalizationCustomerEntry.class.getCanonicalName());
    @dbString
    @SerializedName("customerId")
    public static final String CUSTOMER_ID = "customer_id";
    @dbString
    @SerializedName("customerStatus")
    public static final String CUSTOMER_STATUS = "customer_status";
    @db_2(@Config(dbType = Config.DBType.LONG, key = "statusModifiedDate", transformer = DateTransformer.class))
    @SerializedName("statusModifiedDate")
    public static final String STATUS_MODIFIED_DATE = "status_modified_date";
    @db_2(@Config(dbType = Config.DBType.LONG, key = "lastModified", transformer = DateTransformer.class))
    @SerializedName("lastModified")
    public static final String LAST_MODIFIED = "last_modified";
    @dbString
    @SerializedName("pin")
    public static final String PIN = "pin";
    @dbInteger
    @SerializedName("ageLock")
    public static final String AGE_LOCK = "age_lock";
    @dbString
    @SerializedName("countryId")
    public static final String COUNTRY_ID = "country_id";
    @dbInteger
    @SerializedName("cityId")
    public static final String CITY_ID = "city_id";
    @dbBoolean
    @SerializedName("isFtiPassed")
    public static final String IS_FTI_PASSED = "is_fti_passed";
    @dbString
    @SerializedName("defaultHhStb")
    public static final String DEFAULT_HDD_BOX_ID = "default_hh_stb";
    /**
     * This flag, the next flag and the retention period keep camelCase column names equal to their
     * JSON keys, unlike the columns above.
     */
    @dbBoolean
    @SerializedName("autoDeleteFunction")
    public static final String IS_AUTO_DELETE_ENABLED = "autoDeleteFunction";
    @dbBoolean
    @SerializedName("deleteRecordingReminder")
    public static final String IS_DELETE_AFTER_WATCHING_REMINDER_ENABLED = "deleteRecordingReminder";
    @dbInteger
    @SerializedName("recordingRetentionPeriod")
    public static final String RECORDINGS_RETENTION_PERIOD = "recordingRetentionPeriod";
    /**
     * Declared as a STRING column, so the channel array is held as a single value produced by
     * ArrayToStringTransformer.
     */
    @db_2(@Config(dbType = Config.DBType.STRING, key = "lockedChannels", transformer = ArrayToStringTransformer.class))
    @SerializedName("lockedChannels")
    public static final String LOCKED_CHANNELS = "locked_channels";
    /**
     * Each opt-in element becomes a CustomerOptInsEntity row, whose id combines its ID column with
     * its opt-in type.
     */
    @dbEntities(clazz = CustomerOptInsEntity.class)
    @SerializedName("customerOptIns")
    public static final String CUSTOMER_OPT_INS = "customerOptIns";

    @Override
    public long generateId(EntityOperations dbHelper, SqlDatabase dbConnection, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        // Only the customer id feeds the hash, so a later update for the same customer gets the
        // same ID and changes to other fields do not affect it.
        return HashUtils.computeHash(contentValues.getAsString(CUSTOMER_ID));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
