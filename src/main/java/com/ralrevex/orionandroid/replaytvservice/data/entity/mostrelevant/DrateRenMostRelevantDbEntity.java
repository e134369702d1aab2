/*
 * Declares the table name and the ContentValues keys for replay event rows, each carrying parent,
 * event and channel ids, a start time, adult and age flags, and a tag. It also gives the
 * persistence layer a row id derived from the event id alone. All constants are assigned in the
 * static initializer, so they are ready before generateId can read EVENT_ID from a row being
 * written.
 */
package com.ralrevex.orionandroid.replaytvservice.data.entity.mostrelevant;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.query.util.HashUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.listupdate.DbEntity;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbString;

/**
 * BaseColumns adds the standard _ID and _COUNT names alongside the keys declared here.
 */
public final class DrateRenMostRelevantDbEntity implements DbEntity, BaseColumns {

    public static final String TABLE;

    @dbString
    public static final String PARENT_ID;

    @dbString
    public static final String EVENT_ID;

    @dbString
    public static final String TS_TV_EVENT_ID;

    @dbString
    public static final String CHANNEL_ID;

    @dbString
    public static final String EVENT_START_TIME;

    @dbBoolean
    public static final String IS_ADULT;

    @dbBoolean
    public static final String IS_GO_PLAYABLE;

    @dbBoolean
    public static final String REPLAY_CONTAINS_ADULT;

    @dbInteger
    public static final String REPLAY_MIN_AGE;

    @dbString
    public static final String TAG;

    public static final Companion Companion = new Companion(null);

    @Override
    public long generateId(EntityOperations dbHelper,
                           SqlDatabase db,
                           DataSourceRequest dataSourceRequest,
                           ContentValues contentValues) {
        // These checks throw at once on a null argument, including the three arguments the method
        // never reads.
        Intrinsics.checkNotNullParameter(dbHelper, "dbHelper");
        Intrinsics.checkNotNullParameter(db, "db");
        Intrinsics.checkNotNullParameter(dataSourceRequest, "dataSourceRequest");
        Intrinsics.checkNotNullParameter(contentValues, "contentValues");

        // Only eventId feeds the hash, so rows that differ only in parentId, channelId or tag get
        // the same id. If the key is absent, getAsString returns null and that null is passed to
        // computeHash.
        String eventId = contentValues.getAsString(EVENT_ID);

        return HashUtils.computeHash(eventId);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    static {
        // The check below throws while the class initializes if tableName returns null, so the
        // class cannot load without a table name.
        String tableName = EntityOperations.tableName(DrateRenMostRelevantDbEntity.class);
        Intrinsics.checkNotNullExpressionValue(tableName, "getTableName(DrateRenMostRelevantDbEntity::class.java)");
        TABLE = tableName;
        PARENT_ID = "parentId";
        // generateId looks this key up by its string, so renaming it changes which value feeds the
        // row id.
        EVENT_ID = "eventId";
        TS_TV_EVENT_ID = "tsTvEventId";
        CHANNEL_ID = "channelId";
        EVENT_START_TIME = "eventStartTime";
        IS_ADULT = "isAdult";
        IS_GO_PLAYABLE = "isGoPlayable";
        REPLAY_CONTAINS_ADULT = "replayContainsAdult";
        REPLAY_MIN_AGE = "replayMinAge";
        TAG = "tag";
    }
}
