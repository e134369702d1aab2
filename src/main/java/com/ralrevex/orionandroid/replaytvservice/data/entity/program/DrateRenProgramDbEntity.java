/*
 * Declares the table name and ContentValues keys for replay program rows, covering naming,
 * channel, most-relevant event, adult flag, promo and image fields, a page number and a tag. It
 * derives each row id from three values together: id, tag and promoType. The static initializer
 * sets every key before generateId, which receives the ContentValues of a row being written, can
 * read them.
 */
package com.ralrevex.orionandroid.replaytvservice.data.entity.program;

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
public final class DrateRenProgramDbEntity implements DbEntity, BaseColumns {

    public static final String TABLE;

    @dbString
    public static final String ID;

    @dbString
    public static final String NAME;

    @dbString
    public static final String TYPE;

    @dbString
    public static final String CHANNEL_ID;

    @dbString
    public static final String MOST_RELEVANT_EVENT_ID;

    @dbBoolean
    public static final String IS_ADULT;

    @dbString
    public static final String ASPOT_SYNOPSIS;

    @dbString
    public static final String ASPOT_BACKGROUND;

    @dbString
    public static final String ASPOT_TREATMENT;

    @dbString
    public static final String PROMO_TYPE;

    @dbString
    public static final String PROMO_TITLE;

    @dbString
    public static final String IMAGE;

    @dbInteger
    public static final String PAGE;

    @dbString
    public static final String TAG;

    @dbBoolean
    public static final String IS_GO_PLAYABLE;

    public static final Companion Companion = new Companion(null);

    @Override
    public long generateId(EntityOperations dbHelper,
                           SqlDatabase db,
                           DataSourceRequest dataSourceRequest,
                           ContentValues contentValues) {

        // Null arguments throw here, even the three that the method ignores afterwards.
        Intrinsics.checkNotNullParameter(dbHelper, "dbHelper");
        Intrinsics.checkNotNullParameter(db, "db");
        Intrinsics.checkNotNullParameter(dataSourceRequest, "dataSourceRequest");
        Intrinsics.checkNotNullParameter(contentValues, "contentValues");

        String id = contentValues.getAsString(ID);
        String tag = contentValues.getAsString(TAG);
        // Because tag and promoType join id in the hash input, one program id stored under two
        // tags, such as ("p1", "a", null) and ("p1", "b", null), feeds two different inputs. Any
        // of the three may be null when its key is absent.
        String promoType = contentValues.getAsString(PROMO_TYPE);

        return HashUtils.computeHash(id, tag, promoType);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    static {
        // A null table name makes this check throw while the class initializes.
        String tableName = EntityOperations.tableName(DrateRenProgramDbEntity.class);
        Intrinsics.checkNotNullExpressionValue(tableName, "getTableName(DrateRenProgramDbEntity::class.java)");
        TABLE = tableName;
        ID = "id";
        NAME = "name";
        TYPE = "type";
        CHANNEL_ID = "channelId";
        MOST_RELEVANT_EVENT_ID = "mostRelevantEventId";
        IS_ADULT = "isAdult";
        // The three ASPOT keys drop the prefix in their stored names ("synopsis", "background",
        // "treatment"), so code that writes or reads these rows must go through the constants
        // rather than the constant names.
        ASPOT_SYNOPSIS = "synopsis";
        ASPOT_BACKGROUND = "background";
        ASPOT_TREATMENT = "treatment";
        PROMO_TYPE = "promoType";
        PROMO_TITLE = "promoTitle";
        IMAGE = "image";
        PAGE = "page";
        TAG = "tag";
        IS_GO_PLAYABLE = "isGoPlayable";
    }
}
