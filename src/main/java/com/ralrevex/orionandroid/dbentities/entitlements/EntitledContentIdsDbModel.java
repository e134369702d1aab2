/*
 * Holds one entitled content id per row, linked to its parent EntitledProviderContentIdsDb row
 * through an indexed foreign-key column. Both the interface generateId and the static helper
 * delegate to the single Companion instance, so every caller gets the same key.
 */
package com.ralrevex.orionandroid.dbentities.entitlements;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.query.util.HashUtils;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import by.eltafen.android.xcore.source.DataSourceRequest;

public final class EntitledContentIdsDbModel implements DbEntity, BaseColumns {

    public static final Companion Companion = new Companion();

    public static final String TABLE = EntityOperations.tableName(EntitledContentIdsDbModel.class);

    @dbString
    public static final String ENTITLED_CONTENT_ID = "entitledContentId";

    @dbLong
    public static final String ID = BaseColumns._ID;

    /**
     * The column name comes from the parent entity's default id column, which ties each row to the
     * provider row it was parsed under.
     */
    @dbIndex
    @dbLong
    public static final String ENTITLED_PROVIDER_CONTENT_IDS = EntityOperations.defaultIdColumn(EntitledProviderContentIdsDb.class);

    @Override
    public long generateId(EntityOperations dbHelper, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        return Companion.generateId(contentValues);
    }

    public static final long generateId(ContentValues contentValues) {
        return Companion.generateId(contentValues);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Combines the content id text with contentValues.hashCode(), so the key depends on that
         * ContentValues object as well as on the content id.
         */
        public final long generateId(ContentValues contentValues) {
            return HashUtils.computeHash(contentValues.getAsString(EntitledContentIdsDbModel.ENTITLED_CONTENT_ID), contentValues.hashCode());
        }
    }
}
