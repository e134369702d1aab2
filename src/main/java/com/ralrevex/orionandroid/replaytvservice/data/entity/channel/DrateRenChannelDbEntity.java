/*
 * Describes the channel table: a table name derived from this class, plus the channel_id,
 * channel_name and channel_logo column names. A row's id is computed by hashing the channel_id
 * value in its ContentValues. Rows with equal channel ids therefore get equal ids, whatever their
 * name or logo.
 */
package com.ralrevex.orionandroid.replaytvservice.data.entity.channel;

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

public final class DrateRenChannelDbEntity implements DbEntity, BaseColumns {
    public static final Companion Companion = new Companion(null);
    public static final String TABLE;
    @dbString
    public static final String ID;
    @dbString
    public static final String NAME;
    @dbString
    public static final String LOGO;

    static {
        TABLE = EntityOperations.tableName(DrateRenChannelDbEntity.class);
        // Throws if tableName returns null, which aborts class initialization before the column
        // names are assigned.
        Intrinsics.checkNotNullExpressionValue(TABLE, "getTableName(DrateRenChannelDbEntity::class.java)");
        ID = "channel_id";
        NAME = "channel_name";
        LOGO = "channel_logo";
    }

    @Override
    public final long generateId(final EntityOperations dbHelper, final SqlDatabase db, final DataSourceRequest dataSourceRequest, final ContentValues contentValues) {
        Intrinsics.checkNotNullParameter(dbHelper, "dbHelper");
        Intrinsics.checkNotNullParameter(db, "db");
        Intrinsics.checkNotNullParameter(dataSourceRequest, "dataSourceRequest");
        Intrinsics.checkNotNullParameter(contentValues, "contentValues");
        // Reads only the channel_id entry. A key missing from contentValues makes getAsString
        // return null.
        return HashUtils.computeHash(contentValues.getAsString(DrateRenChannelDbEntity.ID));
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
