/*
 * Declares the columns and storage types of the Garlelin table through annotations;
 * EntityOperations derives the table from this class. The constants also serve as the keys for
 * reading values out of ContentValues. The two country lists come in as JSON arrays, and
 * StringArrayToStringTranformer stores each as a single string column. generateId supplies the row
 * id from the "id" value alone.
 */
package com.ralrevex.orionandroid.dbentities.cq;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.db;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.listing.transformer.StringArrayToStringTranformer;

import by.eltafen.android.xcore.source.DataSourceRequest;

import app.query.util.HashUtils;

/**
 * Garlelin rows take their row id from a hash of the "id" string, so the same id maps to the
 * same row id on every load.
 */
public class Garlelin implements BaseColumns, DbEntity {

    /**
     * The table name is derived from the class when the class loads.
     */
    public static final String TABLE = EntityOperations.tableName(Garlelin.class);

    /**
     * Indexed, and the only input to generateId, so two payloads with equal id strings land on the
     * same row.
     */
    @dbIndex
    @dbString
    public static final String ID = "id";

    @dbBoolean
    public static final String SHOW_MESSAGE = "showMessage";

    @dbLong
    public static final String START_DATE = "startDate";

    @dbString
    public static final String TRANSLATION_KEY_TEXT = "translationKeyText";

    @dbString
    public static final String TRANSLATION_KEY_TITLE = "translationKeyTitle";

    /**
     * SerializedName and the config key repeat the column name so the JSON field, key and column
     * line up.
     */
    @SerializedName("countries")
    @db(@Config(dbType = Config.DBType.STRING, key = "countries", transformer = StringArrayToStringTranformer.class))
    public static final String COUNTRIES = "countries";

    @SerializedName("suppressMessageForCountries")
    @db(@Config(dbType = Config.DBType.STRING, key = "suppressMessageForCountries", transformer = StringArrayToStringTranformer.class))
    public static final String SUPPRESS_MESSAGE_FOR_COUNTRIES = "suppressMessageForCountries";

    @Override
    public long generateId(EntityOperations dbHelper, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        // If the payload lacks "id", getAsString gives null and that null is passed to computeHash
        // unchanged.
        return HashUtils.computeHash(contentValues.getAsString(ID));
    }
}
