/*
 * Links an alternative provider to a media item or listing through two kinds of columns: source
 * string ids, and long links to the MediaItem, Listing and ListingEpg tables named by
 * EntityOperations.defaultIdColumn. Before each update, onBeforeUpdate writes the hashed id into
 * the row's _ID. As a result, the same provider, media item, listing and base-id combination
 * always keeps one id.
 */
package com.ralrevex.orionandroid.dbentities.alternativeproviders;

import android.content.ContentValues;
import android.provider.BaseColumns;

import listupdate.BeforeUpdateListener;
import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;

import app.query.util.HashUtils;

import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.listing.ListingEpg;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class AlternativeProviders implements BaseColumns, BeforeUpdateListener, DbEntity {

    public static final String TABLE = EntityOperations.tableName(AlternativeProviders.class);

    @dbLong
    public static String ID = _ID;

    @dbString
    public static String PROVIDER_ID = "providerId";

    @dbString
    public static String MEDIA_ITEM_ID = "mediaItemId";

    @dbString
    public static String LISTING_ID = "listingId";

    @dbLong
    @dbIndex
    public static final String BASE_MEDIA_ITEM_ID = EntityOperations.defaultIdColumn(MediaItem.class);

    @dbLong
    @dbIndex
    public static final String BASE_LISTING_ID = EntityOperations.defaultIdColumn(Listing.class);

    @dbLong
    @dbIndex
    public static final String BASE_LISTING_EPG_ID = EntityOperations.defaultIdColumn(ListingEpg.class);

    @Override
    public long generateId(EntityOperations operations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues values) {
        // Hashes five values but not BASE_LISTING_EPG_ID, so two rows that differ only in their
        // ListingEpg link get the same id.
        return HashUtils.computeHash(values.getAsString(PROVIDER_ID), values.getAsString(MEDIA_ITEM_ID),
                values.getAsString(LISTING_ID), values.getAsLong(BASE_MEDIA_ITEM_ID), values.getAsLong(BASE_LISTING_ID));
    }

    @Override
    public void onBeforeUpdate(EntityOperations operations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues values) {
        // Replaces any ID already present in values with the computed one.
        values.put(ID, generateId(operations, db, dataSourceRequest, values));
    }

}
