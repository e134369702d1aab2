/*
 * Maps a watchlist entry from JSON into a row. The row holds title, type, entitlement, pricing,
 * viewing and series details, with dates converted to longs. Transformers derive the portrait
 * image and the EST flag. Most columns copy the JSON member named by @SerializedName, while the
 * Config columns read the member named in their key. During a list update, each entry records its
 * index in POSITION. Its row id is a hash of its id and type strings.
 */
package com.ralrevex.orionandroid.dbentities.vp;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.listupdate.ListUpdateListener;
import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.annotations.db_2;

import app.database.core.EntityOperations;

import app.theme2.CursorUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;

import app.query.util.HashUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.channel.transformer.ImageTransformer;
import com.ralrevex.orionandroid.dbentities.vp.transformer.DateTransformer;
import com.ralrevex.orionandroid.dbentities.vp.transformer.EstTransformer;

public class VPWatchlistEntry implements BaseColumns, DbEntity, ListUpdateListener {

    public static final String TABLE = EntityOperations.tableName(VPWatchlistEntry.class);

    public static final Uri URI = CursorUtils.getUri(VPWatchlistEntry.class.getCanonicalName());

    @dbInteger
    public static final String POSITION = "POSITION";

    /**
     * The JSON "id" value, stored as a string column named "id", which is distinct from
     * BaseColumns._ID ("_id"). Together with TYPE, it feeds generateId.
     */
    @dbString
    @SerializedName("id")
    public static final String ID = "id";

    @dbString
    @SerializedName("title")
    public static final String TITLE = "title";

    @db_2(@Config(dbType = Config.DBType.STRING, key = "images", transformer = ImageTransformer.class))
    public static final String IMAGE_URL_PORTRAIT = "virtualWatchlistImageUrlPortrait";

    @dbString
    @SerializedName("mergedId")
    public static final String MERGED_ID = "mergedId";

    @dbString
    @SerializedName("type")
    public static final String TYPE = "type";

    @dbString
    @SerializedName("productType")
    public static final String PRODUCT_TYPE = "productType";

    @dbBoolean
    @SerializedName("isAdult")
    public static final String IS_ADULT = "isAdult";

    @dbString
    @SerializedName("year")
    public static final String YEAR = "year";

    @dbInteger
    @SerializedName("duration")
    public static final String DURATION_IN_SECONDS = "duration";

    @dbBoolean
    @SerializedName("isGoPlayable")
    public static final String IS_GO_PLAYABLE = "isGoPlayable";

    @dbString
    @SerializedName("entitlementState")
    public static final String ENTITLEMENT_STATE = "ENTITLEMENT_STATE";

    @dbBoolean
    @SerializedName("isRemoved")
    public static final String IS_REMOVED = "isRemoved";

    @dbBoolean
    @SerializedName("isBoxset")
    public static final String IS_BOX_SET = "isBoxset";

    /**
     * DateTransformer turns the JSON "added" value into a LONG column. EXPIRATION_DATE,
     * ENTITLEMENT_END and EARLIEST_BROADCAST_START_TIME take the same path from their own members.
     */
    @db_2(@Config(dbType = Config.DBType.LONG, key = "added", transformer = DateTransformer.class))
    @SerializedName("added")
    public static final String ADDED_DATE = "added";

    @db_2(@Config(dbType = Config.DBType.LONG, key = "expirationDate", transformer = DateTransformer.class))
    @SerializedName("expirationDate")
    public static final String EXPIRATION_DATE = "expirationDate";

    @db_2(@Config(dbType = Config.DBType.LONG, key = "entitlementEnd", transformer = DateTransformer.class))
    @SerializedName("entitlementEnd")
    public static final String ENTITLEMENT_END = "entitlementEnd";

    @dbBoolean
    @SerializedName("isExpired")
    public static final String IS_EXPIRED = "isExpired";

    @dbInteger
    @SerializedName("bookmark")
    public static final String BOOKMARK = "bookmark";

    @dbString
    @SerializedName("viewedState")
    public static final String VIEWED_STATE = "viewedState";

    @db_2(@Config(dbType = Config.DBType.LONG, key = "earliestBroadcastStartTime", transformer = DateTransformer
            .class))
    @SerializedName("earliestBroadcastStartTime")
    public static final String EARLIEST_BROADCAST_START_TIME = "earliestBroadcastStartTime";

    @dbString
    @SerializedName("channelId")
    public static final String CHANNEL_ID = "channelId";

    @dbString
    @SerializedName("listingId")
    public static final String LISTING_ID = "listingId";

    @dbString
    @SerializedName("seriesId")
    public static final String SERIES_ID = "seriesId";

    @dbInteger
    @SerializedName("seasonNumber")
    public static final String SEASON_NUMBER = "seasonNumber";

    @dbInteger
    @SerializedName("episodeNumber")
    public static final String EPISODE_NUMBER = "episodeNumber";

    @dbString
    @SerializedName("titleId")
    public static final String TITLE_ID = "titleId";

    @dbString
    @SerializedName("mostRelevantEpisode")
    public static final String MOST_RELEVANT_EPISODE = "mostRelevantEpisode";

    /**
     * A BOOL column computed by EstTransformer, with "instances" as its Config key, while its
     * serialized name is "isEst".
     */
    @SerializedName("isEst")
    @db_2(@Config(dbType = Config.DBType.BOOL, key = "instances", transformer = EstTransformer.class))
    public static final String IS_VALID_EST = "isEst";

    /**
     * The list price is kept as a string, and the currency is in the separate CURRENCY column.
     */
    @dbString
    @SerializedName("listPrice")
    public static final String PRICE = "PRICE";

    @dbString
    @SerializedName("currency")
    public static final String CURRENCY = "CURRENCY";

    /**
     * Stores the entry's index in the received list, so rows can be sorted back into that order.
     * POSITION is not part of the id.
     */
    @Override
    public void onBeforeListUpdate(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest request, int position, ContentValues cv) {
        cv.put(POSITION, position);
    }

    /**
     * The id inputs are the id and type strings. An entry with the same id but another type gives
     * a different pair, and absent values enter as null.
     */
    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues cv) {
        return HashUtils.computeHash(cv.getAsString(ID), cv.getAsString(TYPE));
    }
}
