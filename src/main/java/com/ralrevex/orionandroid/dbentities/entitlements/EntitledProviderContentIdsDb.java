/*
 * Stores one pair of content and display provider ids per row, each linked to its parent
 * EntitledInfoModel row through an indexed column. The interface generateId and the static helper
 * both go through the single Companion instance, so keys match whichever entry point is used.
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

public final class EntitledProviderContentIdsDb implements DbEntity, BaseColumns {

    public static final Companion Companion = new Companion();

    public static final String TABLE = EntityOperations.tableName(EntitledProviderContentIdsDb.class);

    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbString
    public static final String DISPLAY_PROVIDER_ID = "displayProviderId";

    @dbString
    public static final String CONTENT_PROVIDER_ID = "contentProviderId";

    /**
     * Named after EntitledInfoModel's default id column, this is the link back to the parent
     * entitlement row.
     */
    @dbIndex
    @dbString
    public static final String CONTENT_ID = EntityOperations.defaultIdColumn(EntitledInfoModel.class);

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
         * Hashes both provider ids plus contentValues.hashCode(). Two rows with equal provider ids
         * can therefore still get different keys when their ContentValues objects hash
         * differently.
         */
        public final long generateId(ContentValues contentValues) {
            return HashUtils.computeHash(contentValues.getAsString(EntitledProviderContentIdsDb.CONTENT_PROVIDER_ID),
                    contentValues.getAsString(EntitledProviderContentIdsDb.DISPLAY_PROVIDER_ID), contentValues.hashCode());
        }
    }
}
