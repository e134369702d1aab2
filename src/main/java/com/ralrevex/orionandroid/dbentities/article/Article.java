/*
 * Declares the article table's columns for the annotation-driven mapper and implements two row
 * hooks. One derives the row id from the server id. The other records the row's place in an
 * incoming list.
 */
package com.ralrevex.orionandroid.dbentities.article;

import app.database.SqlDatabase;

import android.content.ContentValues;
import android.provider.BaseColumns;

import app.listupdate.ListUpdateListener;
import app.listupdate.DbEntity;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.annotations.db_2;

import app.database.core.EntityOperations;

import app.query.util.HashUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.channel.transformer.ImageTransformer;

public class Article implements DbEntity, BaseColumns, ListUpdateListener {

    @dbString
    @SerializedName("id")
    public static final String REAL_ID = "id";

    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase iDbConnection, DataSourceRequest request, ContentValues values) {
        // The row id is a hash of only the string under the "id" key, so two rows with the same
        // server id get the same row id.
        return HashUtils.computeHashOf(values, REAL_ID);
    }

    @Override
    public void onBeforeListUpdate(EntityOperations entityOperations, SqlDatabase iDbConnection, DataSourceRequest request, int position, ContentValues values) {
        // The position is written into the row's own values, so it is stored with the rest of the
        // columns.
        values.put(POSITION, position);
    }

    @dbString
    @SerializedName("title")
    public static final String TITLE = "title";

    @dbInteger
    public static final String POSITION = "POSITION";

    /**
     * The JSON "images" value goes through ImageTransformer and is stored as a string in the
     * ARTICLE_LOG column.
     */
    @db_2({
            @Config(key = "images", dbType = Config.DBType.STRING, transformer = ImageTransformer.class)
    })
    public static final String LOGO = "ARTICLE_LOG";

    /**
     * Maps to the BaseColumns _ID column, which holds the hash from generateId.
     */
    @dbLong
    public static final String ID = _ID;

}
