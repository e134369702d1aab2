/*
 * Declares the table, content Uri and columns of FAQ entries: question, answer and sort order. The
 * row id is a hash of all three values, so the same entry always yields the same _ID.
 */
package com.ralrevex.orionandroid.dbentities;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.query.util.HashUtils;
import app.theme2.CursorUtils;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import com.google.gson.annotations.SerializedName;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class FAQ implements BaseColumns, DbEntity {

    public static final String TABLE = EntityOperations.tableName(FAQ.class);

    public static final Uri URI = CursorUtils.getUri(FAQ.class.getCanonicalName());

    /**
     * _ID is mapped from the JSON key id. generateId below computes an id from the content
     * instead.
     */
    @dbLong
    @SerializedName("id")
    public static final String ID = _ID;

    @dbString
    public static final String QUESTION = "q";

    @dbString
    public static final String ANSWER = "a";

    @dbInteger
    public static final String SORT_ORDER = "sortOrder";

    /**
     * Hashes the question, the answer and the sort order together. Two entries that differ only in
     * sort order, such as 1 and 2, hash different inputs.
     */
    @Override
    public long generateId(final EntityOperations entityOperations,
                           final SqlDatabase sqlDatabase,
                           final DataSourceRequest dataSourceRequest,
                           final ContentValues contentValues) {
        return HashUtils.computeHash(contentValues.getAsString(QUESTION),
                contentValues.getAsString(ANSWER),
                contentValues.getAsInteger(SORT_ORDER));
    }

}
