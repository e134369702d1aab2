/*
 * Describes the purchase table as column-name constants tagged with storage types, plus two hooks
 * the list-update framework calls on each row. generateId keys a row by hashing its real id
 * together with its media item, so rows repeating that pair map to one id. onBeforeListUpdate
 * stores the row's place in the incoming list in POSITION.
 */
package com.ralrevex.orionandroid.dbentities;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.listupdate.DbEntity;
import app.listupdate.ListUpdateListener;

import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import app.query.util.HashUtils;

import com.google.gson.annotations.SerializedName;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class Purchase implements BaseColumns, DbEntity, ListUpdateListener {

    public static final String TABLE = EntityOperations.tableName(Purchase.class);

    @dbLong
    @SerializedName("_____")
    public static final String ID = _ID;

    /**
     * Static, so other code can compute a row's id from ContentValues without an instance.
     * getAsLong returns null when MEDIA_ITEM is absent or not convertible, and getAsString returns
     * null when REAL_ID is absent, so either hash input may be null.
     */
    public static long generateId(ContentValues values) {
        String realId = values.getAsString(REAL_ID);
        Long mediaItemId = values.getAsLong(MEDIA_ITEM);
        return HashUtils.computeHash(realId, mediaItemId);

    }

    @Override
    public long generateId(EntityOperations operations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues values) {
        return generateId(values);
    }

    @dbLong
    public static final String MEDIA_ITEM = "mediaItem";

    @dbInteger
    public static final String POSITION = "position";

    @dbString
    public static final String REAL_ID = "real_id";

    @dbLong
    public static final String ENTITLEMENT_END = "entitlementEnd";

    @Override
    public void onBeforeListUpdate(EntityOperations operations, SqlDatabase db, DataSourceRequest dataSourceRequest, int position, ContentValues values) {
        values.put(POSITION, position);
    }

}
