/*
 * Stores one director name per row, linked through indexed foreign keys to a listing, media group
 * or media item. Before every update the _id is overwritten with a hash of the name and all three
 * foreign keys, so the id depends only on those four values. The same name under two different
 * parents gets two distinct ids, and reloading the same pair produces the same id again.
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

public class Directors implements BaseColumns, IBeforeUpdate, IGenerateID {

    /**
     * Foreign key column name comes from DBHelper for Listing; it is indexed so rows can be found
     * by their parent.
     */
    @dbIndex
    @dbLong
    public static final String LISTING_ID = DBHelper.getForeignKey(Listing.class);

    @dbIndex
    @dbLong
    public static final String MEDIA_GROUP_ID = DBHelper.getForeignKey(MediaGroup.class);

    @dbIndex
    @dbLong
    public static final String MEDIA_ITEM_ID = DBHelper.getForeignKey(MediaItem.class);

    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbString
    public static final String VALUE = "value";

    /**
     * Unlike an id that is filled only when missing, this replaces any _id already present, even
     * one taken from the source data.
     */
    @Override
    public void onBeforeUpdate(DBHelper pDbHelper, IDBConnection pDbConnection, DataSourceRequest pDataSourceRequest, ContentValues pOldValues) {
        pOldValues.put(BaseColumns._ID, generateId(pDbHelper, pDbConnection, pDataSourceRequest, pOldValues));
    }

    @Override
    public long generateId(DBHelper pDbHelper, IDBConnection pDbConnection, DataSourceRequest pDataSourceRequest, ContentValues values) {
        // Foreign keys absent from the values are read as null and still passed to the hash, so a
        // row with only a listing id hashes differently from one that also has a media item id.
        return HashUtils.generateId(
                values.getAsString(VALUE),
                values.getAsLong(LISTING_ID),
                values.getAsLong(MEDIA_GROUP_ID),
                values.getAsLong(MEDIA_ITEM_ID)
        );
    }
}
