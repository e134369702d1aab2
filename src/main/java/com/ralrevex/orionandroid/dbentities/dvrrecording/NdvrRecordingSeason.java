/*
 * Stores one season of a recording as a child row, linked to its parent through NDVR_RECORDING_ID.
 * That column's name is derived by EntityOperations from DvrRecording. Before a row is written,
 * onBeforeUpdate sets _id from generateId when the values carry none, hashing title, ids, season
 * number and parent id.
 */
package com.ralrevex.orionandroid.dbentities.dvrrecording;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import callbacks.EntityCallback;
import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class NdvrRecordingSeason implements BaseColumns, EntityCallback, DbEntity {
    public static final String TABLE = EntityOperations.tableName(NdvrRecordingSeason.class);

    @dbLong
    public static final String ID = "_id";
    @dbString
    public static final String RECORDING_SEASON_ID = "recordingSeasonId";
    @dbLong
    public static final String SEASON_NUMBER = "seasonNumber";
    /**
     * The column name comes from EntityOperations.defaultIdColumn for DvrRecording, so it stays
     * tied to the parent table's naming.
     */
    @dbLong
    public static final String NDVR_RECORDING_ID = EntityOperations.defaultIdColumn(DvrRecording.class);
    @dbString
    public static final String TITLE = "title";

    /**
     * Its column name "mediaGroupId" is the same string as DvrRecording.MEDIAGROUP_ID.
     */
    @dbString
    public static final String MEDIA_GROUP_REAL_ID = "mediaGroupId";

    /**
     * The parent recording id is hashed too, so equal seasons under different recordings get
     * different ids.
     */
    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues object) {
        // The season number and parent id are read as Long and the other three values as strings.
        // Any value missing from the values is passed as null.
        return HashUtils.computeHash(object.getAsString(TITLE), object.getAsString(RECORDING_SEASON_ID), object.getAsString(MEDIA_GROUP_REAL_ID), object.getAsLong(SEASON_NUMBER), object.getAsLong(NDVR_RECORDING_ID));
    }


    @Override
    public void onBeforeUpdate(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues cv) {
        // A supplied _id is kept. Only rows without one get the hash.
        if (cv.getAsLong(ID) == null) {
            cv.put(ID, generateId(entityOperations, db, dataSourceRequest, cv));
        }
    }
}
