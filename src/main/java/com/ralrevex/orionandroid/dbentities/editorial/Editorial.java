/*
 * Describes an editorial row and its columns for the annotation-driven database layer, with nested
 * MediaGroup entities stored through MEDIA_GROUPS. Each row's primary key comes from generateId, a
 * hash of the title and the request's feed id. onBeforeUpdate copies that same feed id into the
 * row so it is stored in FEED_ID.
 */
package com.ralrevex.orionandroid.dbentities.editorial;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import listupdate.BeforeUpdateHandler;
import app.listupdate.DbEntity;
import app.theme2.CursorUtils;
import app.query.util.HashUtils;

import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class Editorial implements BaseColumns, DbEntity, BeforeUpdateHandler {

    public static final String TABLE = EntityOperations.tableName(Editorial.class);
    public static final Uri URI = CursorUtils.getUri(Editorial.class.getCanonicalName());

    /**
     * Marks a list of child MediaGroup entities rather than a column of this table.
     */
    @dbEntities(clazz = MediaGroup.class)
    @SerializedName("jalneRo")
    public static final String MEDIA_GROUPS = "jalneRo";

    @Expose
    @dbIndex
    @dbLong
    public static final String ID = BaseColumns._ID;

    @dbString
    @SerializedName("title")
    public static final String TITLE = "TITLE";

    @dbInteger
    @SerializedName("totalResults")
    public static final String ITEM_COUNT = "ITEM_COUNT";

    @dbString
    @SerializedName("oesp_feed_id")
    public static final String FEED_ID = "FEED_ID";

    /**
     * Reads FEED_ID from the request, not from the values, so the key does not depend on
     * onBeforeUpdate having run first. The same title under two feed ids gives two different ids.
     */
    @Override
    public long generateId(EntityOperations pDbHelper, SqlDatabase pDatabase, DataSourceRequest pDataSourceRequest,
                           ContentValues pContentValues) {
        return HashUtils.computeHash(pContentValues.getAsString(TITLE), pDataSourceRequest.getParam(FEED_ID));
    }

    @Override
    public void onBeforeUpdate(EntityOperations pEntityOperations, SqlDatabase pSqlDatabase, DataSourceRequest pDataSourceRequest,
                               ContentValues pContentValues) {
        pContentValues.put(Editorial.FEED_ID, pDataSourceRequest.getParam(Editorial.FEED_ID));
    }

}
