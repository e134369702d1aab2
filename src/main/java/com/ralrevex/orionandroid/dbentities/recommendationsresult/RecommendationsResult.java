package com.ralrevex.orionandroid.dbentities.recommendationsresult;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.BeforeUpdateListener;
import app.listupdate.DbEntity;
import app.listupdate.ListUpdateListener;
import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.dbEntity;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;

/**
 * One recommended listing, media group or media item of a recommendation request, in its position;
 * the twin of xcore.impl.model.RecommendationsResult for the EntityOperations database.
 */
public class RecommendationsResult implements BaseColumns, ListUpdateListener, BeforeUpdateListener, DbEntity {

    public static final String TABLE = EntityOperations.tableName(RecommendationsResult.class);
    private static final String KEY_TO_ID_GENERATE = "RecommendationsResult";

    @dbString
    public static final String URI = "uri";
    @dbString
    public static final String RECOMMENDATION_TYPE = "recommendationType";

    @dbEntity(clazz = MediaGroup.class)
    @SerializedName("vod:mediaGroup")
    public static final String MEDIA_GROUP = "mediaGroup";

    @dbEntity(clazz = Listing.class)
    @SerializedName("listing")
    public static final String LISTING = "listing";

    @dbEntity(clazz = MediaItem.class)
    @SerializedName("vod:mediaItem")
    public static final String MEDIA_ITEM = "mediaItem";

    @dbLong
    @SerializedName("_____")
    public static final String ID = "_id";

    @dbLong
    public static final String LISTING_ID = "listingId";
    @dbLong
    public static final String MEDIA_ITEM_ID = "mediaItemId";
    @dbLong
    public static final String MEDIA_GROUP_ID = "mediaGroupId";
    @dbInteger
    public static final String POSITION = "position";

    @Override
    public long generateId(EntityOperations operations, SqlDatabase db, DataSourceRequest request, ContentValues values) {
        return generateIdStatic(request, values);
    }

    public static long generateIdStatic(DataSourceRequest request, ContentValues values) {
        return HashUtils.computeHash(KEY_TO_ID_GENERATE, request.getUri(), values.get(LISTING_ID), values.get(MEDIA_GROUP_ID));
    }

    @Override
    public void onBeforeUpdate(EntityOperations operations, SqlDatabase db, DataSourceRequest request, ContentValues values) {
        values.put(RECOMMENDATION_TYPE, request.getParam(RECOMMENDATION_TYPE));
        values.put(URI, request.getUri());
    }

    @Override
    public void onBeforeListUpdate(EntityOperations operations, SqlDatabase db, DataSourceRequest request, int position, ContentValues values) {
        values.put(POSITION, position);
    }
}
