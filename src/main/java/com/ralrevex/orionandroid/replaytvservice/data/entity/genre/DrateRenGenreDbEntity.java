/*
 * Describes the genre table: a table name derived from this class and the id and name column
 * names. A row's id is made by hashing that row's id value. Genres with the same id string always
 * hash to the same row id, whatever their name.
 */
package com.ralrevex.orionandroid.replaytvservice.data.entity.genre;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.database.core.EntityOperations;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.listupdate.DbEntity;
import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.dbString;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DrateRenGenreDbEntity implements DbEntity, BaseColumns {
    public static final Companion Companion = new Companion(null);
    public static final String TABLE;
    @dbString
    public static final String ID;
    @dbString
    public static final String NAME;

    static {
        TABLE = EntityOperations.tableName(DrateRenGenreDbEntity.class);
        // Throws if tableName returns null, which aborts class initialization before ID and NAME
        // are assigned.
        Intrinsics.checkNotNullExpressionValue(TABLE, "getTableName(DrateRenGenreDbEntity::class.java)");
        ID = "id";
        NAME = "name";
    }

    @Override
    public final long generateId(final EntityOperations dbHelper, final SqlDatabase db, final DataSourceRequest dataSourceRequest, final ContentValues contentValues) {
        Intrinsics.checkNotNullParameter(dbHelper, "dbHelper");
        Intrinsics.checkNotNullParameter(db, "db");
        Intrinsics.checkNotNullParameter(dataSourceRequest, "dataSourceRequest");
        Intrinsics.checkNotNullParameter(contentValues, "contentValues");
        // Hashes the "id" entry rather than BaseColumns' _ID, so an id of "7" yields
        // computeHash("7").
        return HashUtils.computeHash(contentValues.getAsString(DrateRenGenreDbEntity.ID));
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
