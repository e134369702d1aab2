/*
 * Maps recorded show seasons to a table keyed by a hash of show id, season id and media group id.
 * Both update hooks add that hash as _id only when none is present, and the IGenerateID method
 * returns the same value.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeArrayUpdate;
import by.eltafen.android.xcore.db.entity.IBeforeUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.google.gson.annotations.SerializedName;

public class RecordingShowSeason implements BaseColumns, IBeforeArrayUpdate, IBeforeUpdate, IGenerateID {

    /**
     * The JSON id lands in _id, so a parsed numeric id is kept and the hash serves only as a
     * fallback.
     */
    @SerializedName("id")
    @dbLong
    public static final String ID = "_id";

    @dbString
    public static final String RECORDING_SHOW_ID = "bookmark";

    @dbString
    public static final String RECORDING_SEASON_ID = "recordingSeasonId";

    @dbString
    public static final String MEDIAGROUP_ID = "mediaGroupId";

    @dbString
    public static final String NAME = "name";

    @dbInteger
    public static final String NUMBER = "number";

    public static long generateId(final ContentValues values) {
        // The season id alone is not the key: the show and media group ids are combined with it,
        // and any of the three missing from values reaches HashUtils as null.
        return HashUtils.generateId(values.getAsString(RECORDING_SHOW_ID), values.getAsString(RECORDING_SEASON_ID), values.getAsString(MEDIAGROUP_ID));
    }

    @Override
    public void onBeforeListUpdate(DBHelper helper, IDBConnection pConnection, DataSourceRequest dataSourceRequest, int position, ContentValues values) {
        // getAsLong gives null when _id is absent or not a number, and only then is the hash
        // written.
        if (values.getAsLong(ID) == null) {
            values.put(ID, generateId(values));
        }
    }

    @Override
    public void onBeforeUpdate(DBHelper helper, IDBConnection pConnection, DataSourceRequest dataSourceRequest, ContentValues values) {
        if (values.getAsLong(ID) == null) {
            values.put(ID, generateId(values));
        }
    }

    @Override
    public long generateId(DBHelper dbHelper, IDBConnection pConnection, DataSourceRequest request, ContentValues values) {
        // Delegates to the static helper, so the id from this method matches what both hooks
        // store.
        return generateId(values);
    }
}
