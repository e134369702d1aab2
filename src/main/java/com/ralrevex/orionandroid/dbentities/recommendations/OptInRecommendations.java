/*
 * Stores the user's recommendation opt-in state, a status string and a last-updated number, each
 * filled from a three-part colon-separated key under optInSettings:recommendations. The id is
 * computed by HashUtils.computeHashOf from the content values alone, with no column names passed,
 * unlike the other entities here.
 */
package com.ralrevex.orionandroid.dbentities.recommendations;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import com.google.gson.annotations.SerializedName;

import by.eltafen.android.xcore.source.DataSourceRequest;

public final class OptInRecommendations implements BaseColumns, DbEntity {

    public static final Companion Companion = new Companion();

    public static final String TABLE = EntityOperations.tableName(OptInRecommendations.class);

    /**
     * Reuses the platform's BaseColumns._ID name, so this column is the standard _id.
     */
    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbString
	@SerializedName("optInSettings:recommendations:status")
    public static final String STATUS = "status";

    @dbLong
	@SerializedName("optInSettings:recommendations:lastUpdated")
    public static final String LAST_UPDATED = "lastUpdated";

    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        return HashUtils.computeHashOf(contentValues);
    }

    /**
     * Holds no state; the private constructor leaves the static field above as its only instance.
     */
    public static final class Companion {

        private Companion() {
        }
    }
}
