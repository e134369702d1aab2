/*
 * Declares the bookmark table and its content URI, and derives a bookmark's row id from whichever
 * item it points to. A bookmark can carry a listing id or a media item id, and it can also hold
 * nested Listing and MediaItem entities read from JSON. The static generateId lets code outside
 * the framework hooks compute the same id.
 */
package com.ralrevex.orionandroid.dbentities.bookmark;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbEntity;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import app.query.util.HashUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;

import app.theme2.CursorUtils;

public class BookMark implements BaseColumns, DbEntity {
    /**
     * The table name and the URI are both built from this class, so a subclass declares its own
     * pair.
     */
    public static final String TABLE = EntityOperations.tableName(BookMark.class);
    public static final Uri URI = CursorUtils.getUri(BookMark.class.getCanonicalName());

    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase databaseHelper, DataSourceRequest dataSourceRequest, ContentValues values) {
       // Delegates to the static form, so the framework hook and direct callers get the same id
       // for the same values.
       return generateId(values);
    }

    public static long generateId(ContentValues values) {
        // The listing id wins whenever its key is present, even with a null value. For example,
        // values holding both listingId "L1" and mediaItemId "M1" hash only "L1". A row with only
        // mediaItemId hashes that value.
        if (values.containsKey(LISTING_ID)) {
            return HashUtils.computeHashOf(values, LISTING_ID);
        }
        return HashUtils.computeHashOf(values, MEDIA_ITEM_ID);
    }

    @dbLong
    public static final String ID = _ID;

    @dbString
    public static final String LISTING_ID = "listingId";

    @dbString
    public static final String MEDIA_ITEM_ID = "mediaItemId";

    @dbLong
    public static final String LAST_UPDATED = "lastUpdated";

    @dbString
    public static final String PLAY_STATE = "playState";
    @dbBoolean
    public static final String WATCHED = "watched";
    @dbBoolean
    public static final String COMPLETED = "completed";
    @dbInteger
    public static final String OFFSET = "offset";

    /**
     * The JSON key "listing:id" is read into this column, separate from the plain listingId column
     * that generateId uses.
     */
    @dbString
    @SerializedName("listing:id")
    public static final String NESTED_LISTING_ID = "nested_listing_id";

    @dbString
    @SerializedName("mediaItem:id")
    public static final String NESTED_MEDIA_ITEM_ID = "nested_media_item_id";

    /**
     * The JSON "listing" object is mapped as a Listing entity; "mediaItem" below is mapped the
     * same way as a MediaItem.
     */
    @dbEntity(clazz = Listing.class)
    @SerializedName("listing")
    public static final String LISTING_ITEM = "listing";

    @dbEntity(clazz = MediaItem.class)
    @SerializedName("mediaItem")
    public static final String MEDIA_ITEM = "mediaItem";
}
