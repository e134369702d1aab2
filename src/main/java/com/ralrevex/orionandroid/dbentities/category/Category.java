/*
 * Declares the category table and its URI, and computes ids so that one server category id can
 * appear under many parents. The id is a hash of the server id with one parent id. That parent is
 * the first key found, checking media group, then listing, then media item. The list hook fills in
 * the ID only when it is missing, and it always records the list position. The EPG listing column
 * is stored but never used in the id.
 */
package com.ralrevex.orionandroid.dbentities.category;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.listupdate.ListUpdateListener;
import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import app.query.util.HashUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.listing.ListingEpg;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;

import app.theme2.CursorUtils;

/**
 * Category that could reference a listing, media group, media item or EPG listing.
 */
public class Category implements BaseColumns, ListUpdateListener, DbEntity {

    public static final String TABLE = EntityOperations.tableName(Category.class);
    /**
     * The table name and URI are built from this class.
     */
    public static final Uri URI = CursorUtils.getUri(Category.class.getCanonicalName());

    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase iDbConnection, DataSourceRequest request, ContentValues values) {
        // the id is scoped by the first parent reference that is present
        Long parentId;
        // Only whether the key is present decides the branch. A media group key with a null value
        // still wins, and it gives a null parent. For example, listing 5 with media group 9 uses
        // parent 9.
        if (values.containsKey(MEDIA_GROUP_ID)) {
            parentId = values.getAsLong(MEDIA_GROUP_ID);
        } else if (values.containsKey(LISTING_ID)) {
            parentId = values.getAsLong(LISTING_ID);
        } else if (values.containsKey(MEDIA_ITEM_ID)) {
            parentId = values.getAsLong(MEDIA_ITEM_ID);
        } else {
            parentId = null;
        }
        // The same server id under listing 5 and under media group 9 gives different hash inputs,
        // so each parent keeps its own row.
        return HashUtils.computeHash(values.getAsString(REAL_ID), parentId);
    }

    /**
     * The JSON "id" goes to REAL_ID, and this column is mapped to a different JSON name, so the
     * server id never fills the numeric row key.
     */
    @dbLong
    @SerializedName("_____")
    public static final String ID = _ID;

    @dbString
    @SerializedName("id")
    public static final String REAL_ID = "real_id";

    @dbBoolean
    public static final String IS_ADULT = "isAdult";

    @dbIndex
    @dbLong
    public static final String LISTING_ID = EntityOperations.defaultIdColumn(Listing.class);

    @dbIndex
    @dbLong
    public static final String LISTING_EPG_ID = EntityOperations.defaultIdColumn(ListingEpg.class);

    @dbIndex
    @dbLong
    public static final String MEDIA_GROUP_ID = EntityOperations.defaultIdColumn(MediaGroup.class);

    @dbIndex
    @dbLong
    public static final String MEDIA_ITEM_ID = EntityOperations.defaultIdColumn(MediaItem.class);

    @dbString
    public static final String COUNTRY_CODE = "countryCode";

    @dbString
    public static final String DEVICE_CODE = "deviceCode";

    @dbInteger
    public static final String POSITION = "position";

    /**
     * The facet count is stored as text, not as a number.
     */
    @dbString
    public static final String FACET_COUNT = "facetCount";

    @dbString
    public static final String IMAGE_URL = "imageUrl";

    @dbString
    public static final String LANGUAGE_CODE = "languageCode";

    @dbString
    public static final String LEVEL = "level";

    @dbString
    public static final String PARENT_ID = "parentId";

    @dbString
    public static final String SCHEME = "scheme";

    @dbString
    public static final String TITLE = "title";

    @Override
    public void onBeforeListUpdate(EntityOperations entityOperations, SqlDatabase dbHelper, DataSourceRequest request, int position, ContentValues values) {
        // An ID already present is kept, unlike in Cast, which always recomputes it. Only a
        // missing or null ID is replaced by the hash.
        if(values.getAsLong(ID) == null) {
            values.put(ID, generateId(entityOperations,dbHelper,request,values));
        }
        // The position is set on every call, even when the ID was kept.
        values.put(POSITION, position);
    }
}
