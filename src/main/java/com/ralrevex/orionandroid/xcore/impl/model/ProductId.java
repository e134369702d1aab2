/*
 * Stores one product id value for either a media group or a media item, with an indexed foreign
 * key to each. The row key is a hash of the value together with both foreign keys, so the same
 * value under different parents becomes separate rows. onBeforeUpdate writes that key into _id
 * before the row is stored.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

public class ProductId implements BaseColumns, IBeforeUpdate, IGenerateID {

    @dbLong
    public static final String ID = "_id";

    @dbString
    public static final String VALUE = "value";

    @dbIndex
    @dbLong
    public static final String MEDIA_GROUP_ID = DBHelper.getForeignKey(MediaGroup.class);

    @dbIndex
    @dbLong
    public static final String MEDIA_ITEM_ID = DBHelper.getForeignKey(MediaItem.class);

    @Override
    public long generateId(DBHelper dbHelper, IDBConnection db, DataSourceRequest dataSourceRequest, ContentValues values) {
        // Includes both parent keys in the hash, so one product value shared by two media items
        // yields two different ids.
        return HashUtils.generateId(values.getAsString(VALUE), values.getAsLong(MEDIA_GROUP_ID), values.getAsLong(MEDIA_ITEM_ID));
    }


    @Override
    public void onBeforeUpdate(DBHelper dbHelper, IDBConnection db, DataSourceRequest dataSourceRequest, ContentValues values) {
        // Puts the hash into _id explicitly, so the update matches the row that generateId names.
        values.put(ID, generateId(dbHelper, db, dataSourceRequest, values));
    }
}
