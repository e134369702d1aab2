/*
 * Declares the watch-list table: its URI, table name and column keys, with annotations giving the
 * entity layer each column's type and the linked MediaGroup, MediaItem and Listing entities. Row
 * ids come from hashing one linked id. Incoming lists stamp each row with its index in POSITION.
 */
package com.ralrevex.orionandroid.dbentities.watchlistentry;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.listupdate.ListUpdateListener;
import app.query.util.HashUtils;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbEntity;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class WatchListEntry implements BaseColumns, DbEntity, ListUpdateListener {
    public static final Uri URI = CursorUtils.getUri(WatchListEntry.class.getCanonicalName());

    public static final String TABLE = EntityOperations.tableName(WatchListEntry.class);

    /**
     * The id column reuses BaseColumns._ID.
     */
    @dbLong
    public static final String ID = _ID;

    @dbEntity(clazz = MediaGroup.class)
    public static final String MEDIA_GROUP = "mediaGroup";

    /**
     * The serialized name joins the link key with ":id", giving "mediaGroup:id" here. The item and
     * listing ids follow the same form.
     */
    @dbString
    @SerializedName(MEDIA_GROUP + ":id")
    public static final String MEDIA_GROUP_ID = "MEDIA_GROUP_ID";

    @dbEntity(clazz = MediaItem.class)
    public static final String MEDIA_ITEM = "mediaItem";

    @dbString
    @SerializedName(MEDIA_ITEM + ":id")
    public static final String MEDIA_ITEM_ID = "MEDIA_ITEM_ID";

    @dbEntity(clazz = Listing.class)
    public static final String LISTING = "listing";

    @dbString
    @SerializedName(LISTING + ":id")
    public static final String LISTING_ID = "LISTING_ID";

    @dbBoolean
    public static final String IS_DELETED = "IS_DELETED";

    @dbLong
    public static final String POSITION = "POSITION";

    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase database, DataSourceRequest request, ContentValues contentValues) {
        String mediaGroupId = contentValues.getAsString(MEDIA_GROUP_ID);
        if (StringUtils.hasLength(mediaGroupId)) {
            return generateId(mediaGroupId);
        }
        String mediaItemId = contentValues.getAsString(MEDIA_ITEM_ID);
        if (StringUtils.hasLength(mediaItemId)) {
            return generateId(mediaItemId);
        }
        return generateId(contentValues.getAsString(LISTING_ID));
    }

    @Override
    public void onBeforeListUpdate(EntityOperations entityOperations, SqlDatabase database, DataSourceRequest request, int i, ContentValues contentValues) {
        // The index i is stored as is, so an entry passed with i = 2 is stored with POSITION 2.
        contentValues.put(POSITION, i);
    }

    /**
     * Both generateId forms go through HashUtils.computeHash, so callers can get an entry's id
     * from a raw id string the same way the instance method does.
     */
    public static long generateId(String value) {
        return HashUtils.computeHash(value);
    }
}
