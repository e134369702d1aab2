/*
 * Describes a playable stream row, linked to a media item, listing, program, channel or station by
 * indexed columns. Before an update, onBeforeUpdate fills _id only when it is missing, by hashing
 * six of the row's values in generateId. AssetType maps enum constants to asset-type strings, and
 * Type lists the DRM types.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.db;
import by.eltafen.android.xcore.annotations.dbDouble;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.ralrevex.orionandroid.xcore.transformer.AssetTypesTransformer;

public class Video implements BaseColumns, IBeforeUpdate, IGenerateID {

    public static final String TABLE = DBHelper.getTableName(Video.class);
    public static final String IS_WIDE_VINE = "is_wv";

    @dbIndex
    @dbLong
    public static final String MEDIA_ITEM_ID = DBHelper.getForeignKey(MediaItem.class);

    @dbString
    public static final String LANGUAGE = "language";

    @dbString
    public static final String ASSET_TYPE = "assetType";

    /**
     * Separate from ASSET_TYPE: built from the JSON "assetTypes" value by AssetTypesTransformer
     * and stored as a string.
     */
    @db(@Config(dbType = Config.DBType.STRING, key = "assetTypes", transformer = AssetTypesTransformer.class))
    public static final String ASSET_TYPES = "assetTypes";

    @dbString
    public static final String CONTENT_LOCATOR = "contentLocator";

    @dbString
    public static final String PROTECTION_KEY = "protectionKey";

    @dbString
    public static final String URL = "streamingUrl";

    @dbIndex
    @dbString
    public static final String CHANNEL_ID = "channel_id";

    @dbIndex
    @dbString
    public static final String STATION_ID = "station_id";

    @dbDouble
    public static final String DURATION = "duration";

    /**
     * Same column name as BaseColumns._ID, which onBeforeUpdate checks and fills.
     */
    @dbLong
    public static final String ID = "_id";

    @dbIndex
    @dbLong
    public static final String PROGRAM_ID = "program_id";

    @dbIndex
    @dbLong
    public static final String LISTING_ID = "listing_id";

    @dbIndex
    @dbInteger
    public static final String POSITION = "position";

    public static final String VIDEO_ID = "video_id";

    @Override
    public void onBeforeUpdate(DBHelper dbHelper, IDBConnection idbConnection, DataSourceRequest request, ContentValues values) {
        // An _id already supplied is kept, and the hash is used only when none is present.
        if(values.getAsLong(Video._ID) == null) {
            long videoId = generateId(dbHelper, idbConnection, request, values);
            values.put(Video._ID, videoId);
        }
    }

    @Override
    public long generateId(DBHelper dbHelper, IDBConnection db, DataSourceRequest request, ContentValues values) {
        // Language, duration, protection key, position and program id are not hashed, so rows that
        // differ only in those get the same id; any of the six inputs may be null.
        return HashUtils.generateId(values.getAsLong(Video.LISTING_ID)
                , values.getAsString(Video.URL)
                , values.getAsString(Video.STATION_ID)
                , values.getAsString(Video.CHANNEL_ID)
                , values.getAsLong(MEDIA_ITEM_ID)
                , values.getAsString(Video.ASSET_TYPE)
        );
    }

    /**
     * toString returns the asset-type string, so string concatenation gives for example
     * "Orion-HLS" rather than "ORION_HLS".
     */
    public enum AssetType {
        ORION_HLS("Orion-HLS"),
        ORION_HSS("Orion-HSS"),
        ORION_DASH("Orion-DASH"),
        ORION_REPLAY_HSS("Orion-Replay-HSS"),
        ORION("Orion");

        private final String value;
        AssetType(final String aValue) {
            value = aValue;
        }

        public final String getValue() {
            return value;
        }

        public final String toString() {
            return value;
        }
    }

    /**
     * name() returns the constants exactly as written, "playReady" and "widevine".
     */
    public enum Type {
        /**
         * Supported DRM types
         */
        playReady,
        widevine,
    }
}
