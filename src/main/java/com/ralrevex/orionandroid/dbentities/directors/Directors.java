/*
 * Stores string values, each tied to parent records by id: a listing, EPG listing, DVR recording,
 * media group or media item. Parent links are indexed long columns whose names come from
 * EntityOperations.defaultIdColumn for each parent class. Before each update, onBeforeUpdate
 * writes generateId's result into _ID. The row id is therefore derived from the value and its
 * parent ids instead of taken from the payload.
 */
package com.ralrevex.orionandroid.dbentities.directors;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.listupdate.DbEntity;
import listupdate.EntityCallbacks;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.listing.ListingEpg;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;

import app.database.SqlDatabase;

import by.eltafen.android.xcore.source.DataSourceRequest;

import app.query.util.HashUtils;

public class Directors implements BaseColumns, EntityCallbacks, DbEntity {

    public static final String TABLE = EntityOperations.tableName(Directors.class);

    /**
     * Row id column, filled by onBeforeUpdate.
     */
    @dbLong public static final String ID = BaseColumns._ID;

    @dbIndex
    @dbLong
    public static final String LISTING_ID = EntityOperations.defaultIdColumn(Listing.class);
    @dbIndex
    @dbLong
    public static final String LISTING_EPG_ID = EntityOperations.defaultIdColumn(ListingEpg.class);
    @dbIndex
    @dbLong
    public static final String RECORDING_ID = EntityOperations.defaultIdColumn(DvrRecording.class);
    @dbIndex
    @dbLong
    public static final String MEDIA_GROUP_ID = EntityOperations.defaultIdColumn(MediaGroup.class);
    @dbIndex
    @dbLong
    public static final String MEDIA_ITEM_ID = EntityOperations.defaultIdColumn(MediaItem.class);

    /**
     * Free-text value; it is part of the id hash, so the same value under different parents gives
     * different rows.
     */
    @dbString public static final String VALUE = "value";

    /**
     * The id hashes the name with the listing, media group and media item ids. When LISTING_EPG_ID or
     * RECORDING_ID is set, that hash is combined with them as well.
     */
    @Override
    public long generateId(EntityOperations dbHelper, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        // ContentValues.getAsLong returns null for absent keys, so missing parent ids enter the
        // hash as nulls.
        long hash = HashUtils.computeHash(contentValues.getAsString(VALUE), contentValues.getAsLong(LISTING_ID), contentValues.getAsLong(MEDIA_GROUP_ID), contentValues.getAsLong(MEDIA_ITEM_ID));
        Long listingEpgId = contentValues.getAsLong(LISTING_EPG_ID);
        Long recordingId = contentValues.getAsLong(RECORDING_ID);
        // With neither EPG nor recording id set, the id is the first hash unchanged.
        if (listingEpgId == null && recordingId == null) {
            return hash;
        }
        // The first hash goes in twice, once as a string and once as a long, beside two ids where
        // one may be null. Example: value "A", listing 5 gives h; adding recording 9 gives
        // computeHash("h", null, 9, h).
        return HashUtils.computeHash(String.valueOf(hash), listingEpgId, recordingId, hash);
    }

    @Override public void onBeforeUpdate(EntityOperations dbHelper, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        // Every update overwrites any incoming _ID, so the id always tracks the current value and
        // parent ids.
        contentValues.put(ID, generateId(dbHelper, db, dataSourceRequest, contentValues));
    }
}
