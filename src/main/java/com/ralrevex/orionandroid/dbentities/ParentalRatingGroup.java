/*
 * Declares the columns of parental rating groups: visibility, name, ordinal, rating and a stored
 * position. Ordinal and position are indexed. Before a list update each row keeps its own position
 * or takes the start position passed in.
 */
package com.ralrevex.orionandroid.dbentities;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.ListUpdateListener;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import com.google.gson.annotations.SerializedName;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class ParentalRatingGroup implements BaseColumns, ListUpdateListener {

    public static final String TABLE = EntityOperations.tableName(ParentalRatingGroup.class);

    @dbLong
    public static final String ID = _ID;

    @dbBoolean
    @SerializedName("visible")
    public static final String VISIBLE = "visible";

    @dbString
    @SerializedName("name")
    public static final String NAME = "name";

    @dbIndex
    @dbInteger
    @SerializedName("ordinal")
    public static final String ORDINAL = "ordinal";

    @dbString
    @SerializedName("rating")
    public static final String RATING = "rating";

    @dbIndex
    @dbInteger
    public static final String POSITION = "position";

    /**
     * A present POSITION wins, and a position of 0 counts as present. Otherwise startPosition is
     * used: a row with no position and startPosition 3 is stored with position 3.
     */
    @Override
    public void onBeforeListUpdate(EntityOperations entityOperations, SqlDatabase sqlDatabase, DataSourceRequest request, int startPosition, ContentValues contentValues) {
        contentValues.put(POSITION, contentValues.getAsInteger(POSITION) != null ? contentValues.getAsInteger(POSITION) : startPosition);
    }
}
