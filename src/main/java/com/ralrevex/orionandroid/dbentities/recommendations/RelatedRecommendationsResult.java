package com.ralrevex.orionandroid.dbentities.recommendations;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * One row per related recommendation: the request uri it came from and the recommended media
 * group (MediaGroupTitleCardCursor joins listing_id to the media group's _id).
 */
public class RelatedRecommendationsResult implements BaseColumns, DbEntity {

    @dbLong
    public static final String ID = "_id";

    @dbString
    public static final String URI = "uri";

    @dbIndex
    @dbLong
    public static final String LISTING_ID = "listing_id";

    /**
     * The same group recommended for another request uri gets its own row.
     */
    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues contentValues) {
        return HashUtils.computeHash(contentValues.getAsString(LISTING_ID), contentValues.getAsString(URI));
    }
}
