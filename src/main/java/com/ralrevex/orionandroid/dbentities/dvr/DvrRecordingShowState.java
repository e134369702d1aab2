/*
 * Describes a recording rule: show, channel and device ids, season and episode, padding, recording
 * and expansion types, seed event, episode limit, retention and auto-delete flag. TABLE and URI
 * are private and assigned once in the static block at the end. They are read through the static
 * getTABLE and getURI, which forward to the Companion instance. generateId builds the row id from
 * the show, channel and cpe ids.
 */
package com.ralrevex.orionandroid.dbentities.dvr;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.Intrinsics;

import app.theme2.CursorUtils;

import app.query.util.HashUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * Object representing Recording Rule
 */
public final class DvrRecordingShowState implements BaseColumns, DbEntity {

    /**
     * Created before the static block runs. That is safe because its getters read TABLE and URI at
     * call time, not at construction.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * Reads the outer private field on each call, so it returns the value assigned in the
         * static block.
         */
        public final String getTABLE() {
            return TABLE;
        }

        public final Uri getURI() {
            return URI;
        }
    }

    /**
     * Has no inline value; set once in the static block.
     */
    private static final String TABLE;

    private static final Uri URI;

    @SerializedName(value = "channelId")
    @dbString
    public static final String STATION_SERIVICE_ID = "channelId";

    @SerializedName(value = "showId")
    @dbString
    public static final String SHOW_ID = "showId";

    @SerializedName(value = "cpeId")
    @dbString
    public static final String CPE_ID = "cpeId";

    @SerializedName(value = "seasonNumber")
    @dbLong
    public static final String SEASON_NUMER = "seasonNumber";

    @SerializedName(value = "episodeNumber")
    @dbLong
    public static final String EPISODE_NUMBER = "episodeNumber";

    @SerializedName(value = "prePadding")
    @dbLong
    public static final String PRE_PADDING = "prePadding";

    @SerializedName(value = "postPadding")
    @dbLong
    public static final String POST_PADDING = "postPadding";

    @SerializedName(value = "recordingType")
    @dbString
    public static final String RECORDING_TYPE = "recordingType";

    @SerializedName(value = "expansionType")
    @dbString
    public static final String EXPANSION_TYPE = "expansionType";

    @SerializedName(value = "seedEventId")
    @dbString
    public static final String SEED_EPISODE_ID = "seedEventId";

    @SerializedName(value = "seedStartTime")
    @dbString
    public static final String SEED_START_TIME = "seedStartTime";

    @SerializedName(value = "maxEpisodes")
    @dbLong
    public static final String MAX_EPISODES = "maxEpisodes";

    @SerializedName(value = "retentionPeriod")
    @dbLong
    public static final String RETENTION_PERIOD = "retentionPeriod";

    @SerializedName(value = "autoDeletionProtected")
    @dbBoolean
    public static final String AUTO_DELETE_PROTECTED = "autoDeletionProtected";

    /**
     * Static entry point that forwards to Companion.getTABLE().
     */
    public static final String getTABLE() {
        return Companion.getTABLE();
    }

    /**
     * Static entry point that forwards to Companion.getURI().
     */
    public static final Uri getURI() {
        return Companion.getURI();
    }

    @Override
    public long generateId(EntityOperations dbHelper, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        // Each argument is checked with checkNotNullParameter under its own name before use,
        // though only contentValues is read.
        Intrinsics.checkNotNullParameter(dbHelper, "dbHelper");
        Intrinsics.checkNotNullParameter(db, "db");
        Intrinsics.checkNotNullParameter(dataSourceRequest, "dataSourceRequest");
        Intrinsics.checkNotNullParameter(contentValues, "contentValues");
        // The hash order is show, channel, cpe. A rule for the same show on another channel or
        // device gets a different id.
        return HashUtils.computeHash(contentValues.getAsString(SHOW_ID), contentValues.getAsString(STATION_SERIVICE_ID), contentValues.getAsString(CPE_ID));
    }

    static {
        // Runs after the Companion field is set, because static initializers execute in textual
        // order.
        String tableName = EntityOperations.tableName(DvrRecordingShowState.class);
        // Checks the table name under a label naming its source call.
        Intrinsics.checkNotNullExpressionValue(tableName, "getTableName(DvrRecordingShowState::class.java)");
        TABLE = tableName;
        Uri uri = CursorUtils.getUri(DvrRecordingShowState.class.getCanonicalName());
        Intrinsics.checkNotNullExpressionValue(uri, "getUri(DvrRecordingShowState::class.java)");
        URI = uri;
    }
}
