/*
 * Column names for a cloud-recording season table, each tagged with its storage type, plus a
 * foreign key to the CloudRecording table. Before an update, a row with no _id gets one hashed
 * from its title, season id, media group id and season number. Values that agree in those four
 * fields therefore go into the same HashUtils call.
 */
package com.ralrevex.orionandroid.xcore.impl.model.dvr;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.ralrevex.orionandroid.xcore.impl.model.CloudRecording;

public class CloudRecordingSeason implements BaseColumns, IBeforeUpdate, IGenerateID {

    @dbLong
    public static final String ID = "_id";
    @dbString
    public static final String RECORDING_SEASON_ID = "recordingSeasonId";
    @dbString
    public static final String MEDIA_GROUP_REAL_ID = "mediaGroupId";
    @dbString
    public static final String TITLE = "title";
    @dbLong
    public static final String SEASON_NUMBER = "seasonNumber";

    /**
     * The column name comes from DBHelper.getForeignKey, which links each season row to its parent
     * CloudRecording.
     */
    @dbLong
    public static final String CLOUD_RECORDING_ID = DBHelper.getForeignKey(CloudRecording.class);

    @Override
    public long generateId(DBHelper pDBHelper, IDBConnection pDB, DataSourceRequest pDataSourceRequest, ContentValues pTargetValues) {
        String title = pTargetValues.getAsString(TITLE);
        String recordingSeasonId = pTargetValues.getAsString(RECORDING_SEASON_ID);
        String mediaGroupRealId = pTargetValues.getAsString(MEDIA_GROUP_REAL_ID);
        // ContentValues.getAsLong returns null when the value is missing or can't be read as a
        // long, and that null is passed to the hash as it is.
        Long seasonNumber = pTargetValues.getAsLong(SEASON_NUMBER);
        return HashUtils.generateId(title, recordingSeasonId, mediaGroupRealId, seasonNumber);
    }

    @Override
    public void onBeforeUpdate(DBHelper pDBHelper, IDBConnection pDB, DataSourceRequest pDataSourceRequest, ContentValues pTargetValues) {
        // An id is generated only when _id is absent, so an id the caller already set is kept.
        if (pTargetValues.getAsLong(ID) == null) {
            pTargetValues.put(ID, generateId(pDBHelper, pDB, pDataSourceRequest, pTargetValues));
        }
    }
}
