/*
 * Describes the customer opt-in table, whose rows are nested inside PersonalizationCustomerEntry
 * through its customerOptIns field. Dates are stored as longs through DateTransformer and the
 * enabled flag as a boolean through CustomerTransformer. The row id hashes the ID column together
 * with the opt-in type, giving one row per pair.
 */
package com.ralrevex.orionandroid.dbentities.personalization;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.annotations.db_2;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.personalization.transformer.CustomerTransformer;
import com.ralrevex.orionandroid.dbentities.vp.transformer.DateTransformer;

import by.eltafen.android.xcore.source.DataSourceRequest;

public final class CustomerOptInsEntity implements BaseColumns, DbEntity {
    public static final Companion Companion = new Companion();
    public static final String TABLE = EntityOperations.tableName(CustomerOptInsEntity.class);
    @db_2(@Config(dbType = Config.DBType.LONG, key = "lastModified", transformer = DateTransformer.class))
    @SerializedName("lastModified")
    public static final String LAST_MODIFIED = "lastModified";
    @dbString
    @SerializedName("optInType")
    public static final String OPT_IN_TYPE = "optInType";
    @db_2(@Config(dbType = Config.DBType.BOOL, key = "enabled", transformer = CustomerTransformer.class))
    @SerializedName("enabled")
    public static final String ENABLED = "enabled";
    /**
     * The column name is not a literal: the static block assigns the default id column name of
     * PersonalizationCustomerEntry, and the column is indexed.
     */
    @dbIndex
    @dbLong
    public static final String ID;

    // row id derived from the ID column and the opt-in type
    @Override
    public long generateId(EntityOperations dbHelper, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        // computeHashOf reads both named columns from the values, so two opt-in types under the
        // same ID value hash to two different row ids.
        return HashUtils.computeHashOf(contentValues, ID, OPT_IN_TYPE);
    }

    static {
        ID = EntityOperations.defaultIdColumn(PersonalizationCustomerEntry.class);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
