/*
 * Declares the cast table, where each row holds one string value linked to a parent row. The
 * parent can be a listing, EPG listing, DVR recording, media group or media item, each stored in
 * an indexed id column. The id is computed twice: in generateId, and again in onBeforeUpdate,
 * which writes it into the values. Rows also get their list position.
 */
package com.ralrevex.orionandroid.dbentities.cast;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.listupdate.ListUpdateListener;
import listupdate.BeforeUpdateListener;
import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import app.query.util.HashUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.listing.ListingEpg;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;

import app.database.SqlDatabase;

public class Cast implements BaseColumns, BeforeUpdateListener, DbEntity, ListUpdateListener {

    public static final String TABLE = EntityOperations.tableName(Cast.class);

    @dbLong
    public static final String ID = _ID;

    /**
     * The parent id column names come from each parent class, so they match the names those tables
     * use for their own ids.
     */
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

    @dbString
    public static final String VALUE = "value";

    /**
     * The position is indexed along with the parent ids.
     */
    @dbIndex
    @dbInteger
    public static final String POSITION = "position";

    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase iDbConnection, DataSourceRequest request, ContentValues values) {
        // The id combines the value with the listing, media group and media item ids, and with the
        // EPG listing and recording ids when either is set. A missing key contributes null.
        Long listingEpgId = values.getAsLong(LISTING_EPG_ID);
        Long recordingId = values.getAsLong(RECORDING_ID);
        // The short four-value hash is used only when both ids are absent. If just one is set, the
        // other goes in as null. For example, recordingId 7 with no EPG id hashes (value,
        // listingId, groupId, itemId, null, 7).
        if (listingEpgId == null && recordingId == null) {
            return HashUtils.computeHash(values.getAsString(VALUE), values.getAsLong(LISTING_ID), values.getAsLong(MEDIA_GROUP_ID), values.getAsLong(MEDIA_ITEM_ID));
        }
        return HashUtils.computeHash(values.getAsString(VALUE), values.getAsLong(LISTING_ID), values.getAsLong(MEDIA_GROUP_ID), values.getAsLong(MEDIA_ITEM_ID), listingEpgId, recordingId);
    }

    @Override
    public void onBeforeUpdate(EntityOperations entityOperations, SqlDatabase iDbConnection, DataSourceRequest request, ContentValues values) {
        // Any ID already in the values is overwritten with the computed hash, so the stored id
        // always follows the current values.
        values.put(ID, generateId(entityOperations, iDbConnection, request, values));
    }

    @Override
    public void onBeforeListUpdate(EntityOperations entityOperations, SqlDatabase iDbConnection, DataSourceRequest request, int position, ContentValues values) {
        // The position given for the row in the incoming list replaces any position already in the
        // values.
        values.put(POSITION, position);
    }
}
