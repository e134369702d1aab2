/*
 * Describes a promo entry, one database row each. Each constant names a column, and its
 * annotations set the storage type, the JSON key or a transformer. When an item is processed,
 * onProceedEntity looks at the values parsed from JSON and returns false only if the item has a
 * background image and asset type "Link", after stamping it with the request URI. Every other item
 * returns true. Two more hooks set the row id and write the item's list position.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.Nullable;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.db;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.entity.IBeforeArrayUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.processor.IOnProceedEntity;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.HashUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.xcore.transformer.ImageTransformer;

public class PromoItem implements BaseColumns, IBeforeArrayUpdate, IGenerateID, IOnProceedEntity {

    public static final String TABLE = DBHelper.getTableName(PromoItem.class);
    public static final Uri URI = ModelContract.getUri(PromoItem.class);
    /**
     * Compared case-insensitively in onProceedEntity, so "link" and "LINK" match too.
     */
    public static final String SUPPORTED_ASSET_TYPE = "Link";

    @dbInteger
    public static final String POSITION = "position";
    /**
     * Has no JSON key; onProceedEntity fills it from the request URI.
     */
    @dbString
    public static final String FEED_URL = "_internal_feed_url";

    /**
     * Read from the JSON key "images" through ImageTransformer and stored as a string;
     * onProceedEntity requires this value to be non-null.
     */
    @db({@Config(dbType = Config.DBType.STRING, key = "images", transformer = ImageTransformer.class)})
    public static final String BACKGROUND_IMAGE = "BACKGROUND_IMAGE";
    @SerializedName("assetType")
    @dbString
    public static final String ASSET_TYPE = "assetType";

    @SerializedName("startTime")
    @dbLong
    public static final String START_TIME = "startTime";

    @SerializedName("endTime")
    @dbLong
    public static final String END_TIME = "endTime";

    @SerializedName("targetLink")
    @dbString
    public static final String TARGET_LINK = "targetLink";

    @SerializedName("deeplinkUrl")
    @dbString
    public static final String DEEP_LINK_URL = "deeplinkUrl";


    @Override
    public void onBeforeListUpdate(DBHelper dbHelper, IDBConnection db, DataSourceRequest dataSourceRequest, int i, ContentValues contentValues) {
        // Stores the index i that the list-update hook receives, so the feed's order can be
        // restored by sorting on this column.
        contentValues.put(POSITION, i);
    }

    @Override
    public long generateId(DBHelper dbHelper, IDBConnection db, DataSourceRequest dataSourceRequest, ContentValues entityValues) {
        // Because the feed URL is part of the hash, the same promo arriving under two different
        // request URIs gets two distinct ids.
        return HashUtils.generateId(entityValues, DEEP_LINK_URL, BACKGROUND_IMAGE, START_TIME, FEED_URL);
    }

    @Override
    public boolean onProceedEntity(DBHelper dbHelper, IDBConnection db, DataSourceRequest dataSourceRequest, @Nullable ContentValues localEntityValues,
                                   ContentValues entityValues, int position, JsonElement itemDescriptor) {
        // Returns null when the key is absent, and equalsIgnoreCase(null) is false, so an item
        // with no asset type takes the return-true path.
        final String sType = entityValues.getAsString(ASSET_TYPE);
        if (entityValues.get(BACKGROUND_IMAGE) != null && SUPPORTED_ASSET_TYPE.equalsIgnoreCase(sType)) {
            entityValues.put(FEED_URL, dataSourceRequest.getUri());
            return false;
        }
        return true;
    }
}
