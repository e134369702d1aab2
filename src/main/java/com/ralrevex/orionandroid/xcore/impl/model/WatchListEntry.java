/*
 * Describes a watch-list entry that refers to one media group. The row id is a hash of the media
 * group id string alone, and the public static generateId lets other code compute that id without
 * ContentValues.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbEntity;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.google.gson.annotations.SerializedName;

public class WatchListEntry implements BaseColumns, IGenerateID {

    @dbEntity(clazz = MediaGroup.class)
    public static final String MEDIA_GROUP = "mediaGroup";

    /**
     * Read from the JSON key "mediaGroup:id" and stored as text; it is the only input to the row
     * id.
     */
    @dbString
    @SerializedName("mediaGroup:id")
    public static final String MEDIA_GROUP_ID = "MEDIA_GROUP_ID";

    @dbLong
    public static final String ID = "_id";

    @Override
    public long generateId(DBHelper dbHelper, IDBConnection db, DataSourceRequest request, ContentValues values) {
        // Two entries with the same media group id get the same id, so a media group appears at
        // most once in the watch list.
        return generateId(values.getAsString(MEDIA_GROUP_ID));
    }

    /**
     * A null id is passed to HashUtils unchanged.
     */
    public static long generateId(String mediaGroupId) {
        return HashUtils.generateId(mediaGroupId);
    }
}
