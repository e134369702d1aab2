/*
 * Describes a list of titled items with an image and a boolean flag, filled from JSON. generateId
 * hashes only the id column, so two items with the same id get the same row id whatever their
 * title, image or flag. onBeforeListUpdate writes each item's index in the incoming list to
 * POSITION, which keeps the server order. These column constants are declared static but not
 * final.
 */
package com.ralrevex.orionandroid.dbentities.recommendations;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.listupdate.ListUpdateListener;
import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.annotations.db;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.channel.transformer.ImageTransformer;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class PeldeLor implements BaseColumns, DbEntity, ListUpdateListener {

    public static String TABLE = EntityOperations.tableName(PeldeLor.class);

    /**
     * Indexed string holding the id from the JSON id key; it is the only input to generateId.
     */
    @dbIndex
    @dbString
    @SerializedName("id")
    public static String ID = "id";

    @dbString
    @SerializedName("title")
    public static String TITLE = "title";

    /**
     * Has no SerializedName; filled from the images key through ImageTransformer and stored as a
     * string.
     */
    @db(@Config(transformer = ImageTransformer.class, dbType = Config.DBType.STRING, key = "images"))
    public static String IMAGE_URI = "image_uri";

    /**
     * No JSON key; written only by onBeforeListUpdate.
     */
    @dbLong
    public static String POSITION = "position";

    /**
     * Read from the isDrateRen key but stored under the column is_replay_tv.
     */
    @dbBoolean
    @SerializedName("isDrateRen")
    public static String REPLAY_TV = "is_replay_tv";

    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase sqlDatabase, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        // A missing id still gives a hash, so items lacking one all share a single id.
        return HashUtils.computeHashOf(contentValues, ID);
    }

    @Override
    public void onBeforeListUpdate(EntityOperations entityOperations, SqlDatabase sqlDatabase, DataSourceRequest dataSourceRequest, int position, ContentValues contentValues) {
        contentValues.put(POSITION, position);
    }
}
