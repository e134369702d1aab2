/*
 * Describes promo items read from a feed, with annotated constants naming each column and the JSON
 * key or transformer that fills it. onProceedEntity decides per item, from its asset type and
 * background image, whether to stamp the request URI into FEED_URL; onBeforeListUpdate stores the
 * item's list index in POSITION. generateId hashes the deep link, background image, start time and
 * FEED_URL, so an identical promo reached through two different feed URIs gets two different ids.
 */
package com.ralrevex.orionandroid.dbentities.promoitem;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.listupdate.ListUpdateListener;
import app.query.util.HashUtils;
import app.rowtype.ContentRowType;
import app.theme2.CursorUtils;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.annotations.db;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.channel.transformer.ImageTransformer;

import json.JsonElement;

import proceed.ProceedEntityListener;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class PromoItem implements BaseColumns, ListUpdateListener, DbEntity, ProceedEntityListener {

	@dbLong
	@SerializedName("startTime")
	public static final String START_TIME = "startTime";

	@dbLong
	@SerializedName("endTime")
	public static final String END_TIME = "endTime";

	@dbString
	@SerializedName("assetType")
	public static final String ASSET_TYPE = "assetType";

	@dbString
	@SerializedName("description")
	public static final String DESCRIPTION = "description";

	@dbString
	@SerializedName("targetLink")
	public static final String TARGET_LINK = "targetLink";

	@dbString
	@SerializedName("title")
	public static final String TITLE = "title";

	/**
	 * Both image columns take their value from the same images key through ImageTransformer and
	 * are stored as strings.
	 */
	@db(@Config(transformer = ImageTransformer.class, dbType = Config.DBType.STRING, key = "images"))
	public static final String LOGO_IMAGE = "LOGO_IMAGE";

	@db(@Config(transformer = ImageTransformer.class, dbType = Config.DBType.STRING, key = "images"))
	public static final String BACKGROUND_IMAGE = "BACKGROUND_IMAGE";

	@dbString
	@SerializedName("deeplinkUrl")
	public static final String DEEP_LINK_URL = "deeplinkUrl";

	@dbBoolean
    @SerializedName("showTitle")
	public static final String SHOW_TITLE = "showTitle";

	/**
	 * Has no JSON key; among these methods only onProceedEntity writes it, from the request URI.
	 */
	@dbString
	public static final String FEED_URL = "_internal_feed_url";
	
	/**
	 * Has no JSON key either; onBeforeListUpdate fills it with the item's index in the incoming
	 * list.
	 */
	@dbInteger
	public static final String POSITION = "position";
	
	@dbString
	@SerializedName("oesp_feed_id")
	public static final String OESP_FEED_ID = "oesp_feed_id";

    public static final String TABLE = EntityOperations.tableName(PromoItem.class);

	public static final Uri URI = CursorUtils.getUri(PromoItem.class.getCanonicalName());

	@Override
	public long generateId(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
		// A missing FEED_URL still enters the hash, so an item that onProceedEntity did not stamp
		// hashes on the other three columns plus an absent URI.
		return HashUtils.computeHashOf(contentValues, DEEP_LINK_URL, BACKGROUND_IMAGE, START_TIME, FEED_URL);
	}

	@Override
	public void onBeforeListUpdate(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, int i, ContentValues contentValues) {
		// Keeps the order of the server list, for example the third item gets position 2.
		contentValues.put(POSITION, i);		
	}

	@Override
	public boolean onProceedEntity(EntityOperations entityOperations,
			SqlDatabase sqlDatabase,
			DataSourceRequest dataSourceRequest,
			ContentValues headers,
			ContentValues contentValues,
			int position,
			JsonElement jsonElement) {
        String assetType = contentValues.getAsString(ASSET_TYPE);
        // The first branch needs both a non-null background image and an asset type that
        // ContentRowType recognises; MOST_WATCHED passes on its own even with no image. An item of
        // known type but no background image falls through and returns true with no FEED_URL set.
        if ((contentValues.get(BACKGROUND_IMAGE) != null && ContentRowType.isKnownType(assetType)) || ContentRowType.MOST_WATCHED.getType().equals(assetType)) {
            contentValues.put(FEED_URL, dataSourceRequest.getUri());
            return false;
        }
		return true;
	}
	
}
