/*
 * Holds a category row that can belong to a media group, a listing or a media item through its
 * foreign keys. Its id is a hash of the category's source id plus the one parent key chosen in
 * generateId, so the same category under two parents is hashed with different inputs. During list
 * updates, onBeforeListUpdate fills _ID only when the values lack one, then stores the row's index
 * as POSITION.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeArrayUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.google.gson.annotations.SerializedName;

public class Category implements BaseColumns, IBeforeArrayUpdate, IGenerateID {

    public static final String TABLE = DBHelper.getTableName(Category.class);

    @dbString
    public static final String FACET_COUNT = "facetCount";

    @dbString
    public static final String COUNTRY_CODE = "countryCode";

    @dbString
    public static final String DEVICE_CODE = "deviceCode";

    @dbString
    public static final String LANGUAGE_CODE = "languageCode";

    @dbInteger
    public static final String POSITION = "position";

    /**
     * The JSON "id" is stored under the column real_id, keeping it apart from the _id primary key.
     */
    @dbString
    @SerializedName("id")
    public static final String REAL_ID = "real_id";

    @dbString
    public static final String PARENT_ID = "parentId";

    @dbString
    public static final String TITLE = "title";

    @dbString
    public static final String LEVEL = "level";

    @dbString
    public static final String IMAGE_URL = "imageUrl";

    @dbString
    public static final String SCHEME = "scheme";

    @dbString
    public static final String MEDIA_ITEM_COUNTS = "mediaItemCounts";

    @dbString
    public static final String MEDIA_GROUP_COUNTS = "mediaGroupCounts";

    @dbBoolean
    public static final String IS_ADULT = "isAdult";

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
    @SerializedName("_____")
    public static final String ID = "_id";

    @Override
    public void onBeforeListUpdate(final DBHelper pDBHelper, final IDBConnection pIDBConnection, final DataSourceRequest pDataSourceRequest, final int pI, final ContentValues pContentValues) {
        // getAsLong returns null when _ID is absent, holds null or cannot be read as a long, and
        // each case leads to a generated id; an id already present is kept unchanged.
        Long id = pContentValues.getAsLong(_ID);
        if(id == null) {
            pContentValues.put(_ID, generateId(pDBHelper, pIDBConnection, pDataSourceRequest, pContentValues));
        }
        // POSITION is written after the id so every row, with or without a supplied id, records
        // its index in the list.
        pContentValues.put(POSITION, pI);
    }

    @Override
    public long generateId(final DBHelper pDBHelper, final IDBConnection pIDBConnection, final DataSourceRequest pDataSourceRequest, final ContentValues pContentValues) {
        // Parent keys are tried in a fixed order: media group, then listing, then media item. With
        // values holding MEDIA_GROUP_ID 5 and LISTING_ID 7, categoryId becomes 5. containsKey is
        // true even for a key mapped to null, so such a key still wins and leaves categoryId null.
        Long categoryId = null;
        if (pContentValues.containsKey(MEDIA_GROUP_ID)) {
            categoryId = pContentValues.getAsLong(MEDIA_GROUP_ID);
        } else if (pContentValues.containsKey(LISTING_ID)) {
            categoryId = pContentValues.getAsLong(LISTING_ID);
        } else if (pContentValues.containsKey(MEDIA_ITEM_ID)) {
            categoryId = pContentValues.getAsLong(MEDIA_ITEM_ID);
        }
        // With no parent key present, categoryId stays null and the hash gets REAL_ID and a null.
        return HashUtils.generateId(pContentValues.getAsString(REAL_ID), categoryId);
    }

}
