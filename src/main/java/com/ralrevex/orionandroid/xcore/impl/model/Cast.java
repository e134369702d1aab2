/*
 * Stores a cast entry as a text value with foreign keys to a listing, a media group and a media
 * item. The row id is hashed from the value together with those three keys, so one name under
 * different parents is hashed with different inputs. onBeforeUpdate writes that id into the values
 * itself, and onBeforeListUpdate records the row's index as POSITION.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeArrayUpdate;
import by.eltafen.android.xcore.db.entity.IBeforeUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

public class Cast implements BaseColumns, IBeforeArrayUpdate, IBeforeUpdate, IGenerateID {

    @dbString
    public static final String VALUE = "value";

    @dbInteger
    @dbIndex
    public static final String POSITION = "position";

    @dbLong
    @dbIndex
    public static final String LISTING_ID = DBHelper.getForeignKey(Listing.class);

    @dbLong
    @dbIndex
    public static final String MEDIA_GROUP_ID = DBHelper.getForeignKey(MediaGroup.class);

    @dbLong
    @dbIndex
    public static final String MEDIA_ITEM_ID = DBHelper.getForeignKey(MediaItem.class);

    @dbLong
    public static final String ID = _ID;

    @Override
    public long generateId(DBHelper pDBHelper, IDBConnection pIDBConnection, DataSourceRequest pRequest, ContentValues pContentValues) {
        // getAsLong gives null for a missing key, so an entry lacking some parents still hashes,
        // with null in those slots.
        String value = pContentValues.getAsString(VALUE);
        Long listingId = pContentValues.getAsLong(LISTING_ID);
        Long mediaGroupId = pContentValues.getAsLong(MEDIA_GROUP_ID);
        Long mediaItemId = pContentValues.getAsLong(MEDIA_ITEM_ID);
        return HashUtils.generateId(value, listingId, mediaGroupId, mediaItemId);
    }

    @Override
    public void onBeforeUpdate(DBHelper pDBHelper, IDBConnection pIDBConnection, DataSourceRequest pRequest, ContentValues pContentValues) {
        // Setting _ID here puts the hashed id into the values before a single-row update, matching
        // the id generateId gives for the same values.
        pContentValues.put(_ID, generateId(pDBHelper, pIDBConnection, pRequest, pContentValues));
    }

    @Override
    public void onBeforeListUpdate(final DBHelper pDBHelper, final IDBConnection pIDBConnection, final DataSourceRequest pDataSourceRequest, final int pI, final ContentValues pContentValues) {
        // The array index pI becomes POSITION, so list order can be rebuilt by sorting on this
        // column.
        pContentValues.put(POSITION, pI);
    }
}
