/*
 * Links one data request to a listing, media group or media item, storing the nested entity and
 * its id with the request URI, recommendation type and list position. Two sets of hooks, one
 * taking DBHelper/IDBConnection and one taking EntityOperations/SqlDatabase, do the same work.
 * Both generateId methods go through generateIdStatic, so either write path gives the same id for
 * the same request and ids. Before an update, the row is stamped with the request's URI and its
 * "recommendationType" parameter. Before a list update, the row gets its index.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import android.content.ContentValues;
import android.provider.BaseColumns;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.BeforeUpdateListener;
import app.listupdate.DbEntity;
import app.listupdate.ListUpdateListener;
import by.eltafen.android.xcore.annotations.dbEntity;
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

/**
 * Stores one recommendation row per listing, media group or media item, tagged with the request URI and
 * recommendation type that produced it.
 */
public class RecommendationsResult implements BaseColumns, IBeforeArrayUpdate, IBeforeUpdate, IGenerateID,
        BeforeUpdateListener, DbEntity, ListUpdateListener {

    public static final String TABLE = DBHelper.getTableName(RecommendationsResult.class);
    /**
     * Used as the first hash input, so the hash input differs from that of other entities that
     * hash the same URI and ids.
     */
    private static final String KEY_TO_ID_GENERATE = "RecommendationsResult";

    @dbString
    public static final String URI = "uri";
    @dbString
    public static final String RECOMMENDATION_TYPE = "recommendationType";

    /**
     * Each nested entity has a JSON key with a "vod:" prefix and a separate entity class; only the
     * listing key has no prefix.
     */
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

    /**
     * No JSON key is declared for these three id columns; generateIdStatic reads them, and a
     * missing one goes into the hash as null.
     */
    @dbLong
    public static final String LISTING_ID = "listingId";
    @dbLong
    public static final String MEDIA_ITEM_ID = "mediaItemId";
    @dbLong
    public static final String MEDIA_GROUP_ID = "mediaGroupId";
    @dbInteger
    public static final String POSITION = "position";


    @Override
    public long generateId(DBHelper dbHelper, IDBConnection db, DataSourceRequest request, ContentValues entityValues) {
        return generateIdStatic(request, entityValues);
    }

    /**
     * The key is the type prefix, the request URI, the listing id, the media group id and the
     * media item id, and absent ids are passed as null.
     */
    public static long generateIdStatic(DataSourceRequest request, ContentValues entityValues) {
        // Example: the same listing returned for two request URIs yields two ids, so each request
        // keeps its own row for that listing.
        return HashUtils.generateId(KEY_TO_ID_GENERATE, request.getUri(), entityValues.get(LISTING_ID), entityValues.get(MEDIA_GROUP_ID), entityValues.get(MEDIA_ITEM_ID));
    }

    @Override
    public void onBeforeUpdate(DBHelper dbHelper, IDBConnection db, DataSourceRequest request, ContentValues contentValues) {
        // The parameter value is copied as given; nothing checks it against RecommendationType.
        contentValues.put(RECOMMENDATION_TYPE, request.getParam(RECOMMENDATION_TYPE));
        contentValues.put(URI, request.getUri());
    }

    @Override
    public void onBeforeListUpdate(DBHelper dbHelper, IDBConnection db, DataSourceRequest dataSourceRequest, int i, ContentValues contentValues) {
        // Records the index from the list-update hook so rows can be read back in response order.
        contentValues.put(POSITION, i);
    }

    /**
     * The same three hooks as called by EntityOperations, which writes rows for the processors.
     */
    @Override
    public long generateId(EntityOperations dbHelper, SqlDatabase db, DataSourceRequest request, ContentValues entityValues) {
        // Any change to the DBHelper-based hooks above must be mirrored in these three, or the two
        // write paths will give different ids and columns.
        return generateIdStatic(request, entityValues);
    }

    @Override
    public void onBeforeUpdate(EntityOperations dbHelper, SqlDatabase db, DataSourceRequest request, ContentValues contentValues) {
        contentValues.put(RECOMMENDATION_TYPE, request.getParam(RECOMMENDATION_TYPE));
        contentValues.put(URI, request.getUri());
    }

    @Override
    public void onBeforeListUpdate(EntityOperations dbHelper, SqlDatabase db, DataSourceRequest request, int i, ContentValues contentValues) {
        contentValues.put(POSITION, i);
    }

    /**
     * Collects the recommendation type strings; with SOURCE retention the annotation is dropped at
     * compile time, and only its constants stay usable at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecommendationType {

        String RECOMMENDED_FOR_YOU = "recommended_for_you";

        String COMING_UP_NEXT = "coming_up_next";

        String TITLE_CARD = "title_card";

        String REPLAY = "replay";

        String NOW_ON_TV = "now_on_tv";

        String VOD = "vod";
    }

}
