/*
 * Describes a DVR media box: discovery URL, type, padding, status, device id, capability flags and
 * names. Rows live in their own table and are exposed through URI. Boxes are written as a list.
 * onBeforeListUpdate gives a row an _id from generateId when it has none, and stores the row's
 * list index as POSITION. DVR_PROFILE_ID links a box to its DvrProfile row.
 */
package com.ralrevex.orionandroid.dbentities.dvr;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.listupdate.ListUpdateListener;
import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import app.database.core.EntityOperations;

import com.google.gson.annotations.SerializedName;

import app.theme2.CursorUtils;

import app.query.util.HashUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class DvrMediaBox implements BaseColumns, ListUpdateListener, DbEntity {

    /**
     * The constant is named URL but the column is "discoverUrl".
     */
    @dbString
    public static final String URL = "discoverUrl";

    @dbString
    public static final String BOX_TYPE = "boxType";

    @dbLong
    public static final String DVR_PROFILE_ID = "dvrprofile_id";

    @dbLong
    public static final String ID = "_id";

    @dbInteger
    public static final String PRE_PADDING = "prePadding";

    @dbInteger
    public static final String POST_PADDING = "postPadding";

    @dbInteger
    public static final String POSITION = "position";

    /**
     * The JSON field "smartCardId" is read into the column "smartCardIdAsString".
     */
    @dbString
    @SerializedName(value = "smartCardId")
    public static final String SMART_CARD_ID_AS_STRING = "smartCardIdAsString";

    @dbString
    public static final String STATUS = "status";

    @dbString
    public static final String PHYSICAL_DEVICE_ID = "physicalDeviceId";

    @dbBoolean
    public static final String IS_REMOTE_RECORDING_CAPABLE = "isRemoteRecordingCapable";

    @dbBoolean
    public static final String IS_REMOTE_TUNE_CAPABLE = "isRemoteTuneCapable";

    @dbBoolean
    public static final String IS_REMOTE_PUSH_CAPABLE = "isRemotePushCapable";

    @dbBoolean
    public static final String IS_REMOTE_REMINDER_CAPABLE = "isRemoteReminderCapable";

    @dbBoolean
    public static final String IS_LOCAL_DVR_COMPATIBLE = "isLocalDVRCompatible";

    @dbString
    public static final String CUSTOMER_DEFINED_NAME = "customerDefinedName";

    @dbString
    public static final String DESCRIPTION = "description";

    /**
     * Derived from the class when the class loads.
     */
    public static final String TABLE_NAME = EntityOperations.tableName(DvrMediaBox.class);

    /**
     * Content URI built from the canonical class name.
     */
    public static final Uri URI = CursorUtils.getUri(DvrMediaBox.class.getCanonicalName());

    @Override
    public long generateId(EntityOperations dbHelper, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        // The profile id is part of the hash, so the same smart card and box type under another
        // profile gets a separate row.
        return HashUtils.computeHash(contentValues.getAsString(SMART_CARD_ID_AS_STRING), contentValues.getAsString(BOX_TYPE), contentValues.getAsLong(DVR_PROFILE_ID));
    }

    @Override public void onBeforeListUpdate(EntityOperations dbHelper, SqlDatabase db, DataSourceRequest dataSourceRequest, int listIndex, ContentValues contentValues) {
        // An _id already in the payload is kept; only missing ones are generated. getAsLong also
        // gives null when the value cannot be read as a long.
        if(contentValues.getAsLong(ID) == null) {
            contentValues.put(ID, generateId(dbHelper, db, dataSourceRequest, contentValues));
        }
        // Set on every row, replacing any POSITION in the payload, so the stored order follows the
        // list as received.
        contentValues.put(POSITION, listIndex);
    }
}
