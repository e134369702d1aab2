/*
 * Describes the bookmark table for the storage layer: a table name derived from this class and the
 * names of its columns. The DbEntity hook generateId hashes the eventId value in a row's
 * ContentValues, so rows sharing an eventId get the same id. Position, duration, parent and tag
 * play no part in that id. The _ID and _COUNT names come from BaseColumns.
 */
package com.ralrevex.orionandroid.replaytvservice.data.entity.bookmark;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.database.core.EntityOperations;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.listupdate.DbEntity;
import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbString;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DrateRenBookmarkDbEntity implements DbEntity, BaseColumns {
    public static final Companion Companion = new Companion(null);
    public static final String TABLE;
    @dbInteger
    public static final String PARENT_ID;
    @dbInteger
    public static final String POSITION;
    @dbInteger
    public static final String DURATION;
    @dbString
    public static final String EVENT_ID;
    @dbString
    public static final String TAG;

    static {
        // A null table name makes the check below throw, which fails class initialization. After
        // that, every later use of the class fails too.
        TABLE = EntityOperations.tableName(DrateRenBookmarkDbEntity.class);
        Intrinsics.checkNotNullExpressionValue(TABLE, "getTableName(DrateRenBookmarkDbEntity::class.java)");
        PARENT_ID = "parentId";
        POSITION = "position";
        DURATION = "duration";
        EVENT_ID = "eventId";
        TAG = "tag";
    }

    @Override
    public final long generateId(final EntityOperations dbHelper, final SqlDatabase db, final DataSourceRequest dataSourceRequest, final ContentValues contentValues) {
        Intrinsics.checkNotNullParameter(dbHelper, "dbHelper");
        Intrinsics.checkNotNullParameter(db, "db");
        Intrinsics.checkNotNullParameter(dataSourceRequest, "dataSourceRequest");
        Intrinsics.checkNotNullParameter(contentValues, "contentValues");
        // Two rows with eventId "e1" both get computeHash("e1") and so share one id. A missing
        // eventId entry makes getAsString return null.
        return HashUtils.computeHash(contentValues.getAsString(DrateRenBookmarkDbEntity.EVENT_ID));
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
