/*
 * Declares the table name and the ContentValues keys for replay network rows: id, name, replay day
 * count, images, type and two playability flags. It builds each row id from the id together with
 * the isFromGoPlayableOnly flag. The keys are string constants set in the static initializer, and
 * generateId reads two of them back from the row being written.
 */
package com.ralrevex.orionandroid.replaytvservice.data.entity.network;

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
 * BaseColumns adds the standard _ID and _COUNT names alongside these keys.
 */
public final class DrateRenNetworkDbEntity implements DbEntity, BaseColumns {

    public static final String TABLE;

    @dbString
    public static final String ID;

    @dbBoolean
    public static final String IS_FROM_GO_PLAYABLE_ONLY;

    @dbString
    public static final String NAME;

    @dbInteger
    public static final String REPLAY_DAYS;

    @dbString
    public static final String BACKGROUND_IMAGE;

    @dbString
    public static final String LOGO;

    @dbString
    public static final String DUAL_BRANDING_LOGO;

    @dbString
    public static final String TYPE;

    @dbBoolean
    public static final String IS_GO_PLAYABLE;

    public static final Companion Companion = new Companion(null);

    @Override
    public long generateId(EntityOperations dbHelper,
                           SqlDatabase db,
                           DataSourceRequest dataSourceRequest,
                           ContentValues contentValues) {

        // Each argument is checked even though only contentValues is read; a null argument throws
        // before any lookup.
        Intrinsics.checkNotNullParameter(dbHelper, "dbHelper");
        Intrinsics.checkNotNullParameter(db, "db");
        Intrinsics.checkNotNullParameter(dataSourceRequest, "dataSourceRequest");
        Intrinsics.checkNotNullParameter(contentValues, "contentValues");

        String id = contentValues.getAsString(ID);
        // getAsBoolean returns null when the key is missing or its value cannot be read as a
        // boolean, so the hash may receive a null flag. A network with id "n1" stored once with
        // the flag true and once with false gives two different input pairs, ("n1", true) and
        // ("n1", false).
        Boolean isFromGoPlayableOnly = contentValues.getAsBoolean(IS_FROM_GO_PLAYABLE_ONLY);

        return HashUtils.computeHash(id, isFromGoPlayableOnly);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    static {
        // If tableName returns null, this check throws during class initialization, so the class
        // fails to load.
        String tableName = EntityOperations.tableName(DrateRenNetworkDbEntity.class);
        Intrinsics.checkNotNullExpressionValue(tableName, "getTableName(DrateRenNetworkDbEntity::class.java)");
        TABLE = tableName;
        ID = "id";
        // generateId reads this key as well as ID, so both names must match the keys used when
        // rows are written.
        IS_FROM_GO_PLAYABLE_ONLY = "isFromGoPlayableOnly";
        NAME = "name";
        REPLAY_DAYS = "replayDays";
        BACKGROUND_IMAGE = "backgroundImage";
        LOGO = "logo";
        DUAL_BRANDING_LOGO = "dualBrandingLogo";
        TYPE = "type";
        IS_GO_PLAYABLE = "isGoPlayable";
    }
}
