package com.ralrevex.orionandroid.dbentities.season;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;
import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.DbEntity;
import callbacks.EntityCallback;
import app.query.util.HashUtils;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.annotations.dbString;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;

import json.JsonElement;
import proceed.ProceedEntityListener;

/**
 * One row per entry of a media group's "seriesLinks" list (a season of a show), as the legacy
 * xcore.impl.model.Season; SeasonItemsLoader reads seriesNumber and id by realMediaGroupId.
 */
public class Season implements BaseColumns, EntityCallback, DbEntity, ProceedEntityListener {

    public static final String TABLE = EntityOperations.tableName(Season.class);

    @dbLong
    public static final String MEDIA_GROUP_ID = EntityOperations.defaultIdColumn(MediaGroup.class);

    @dbString
    @SerializedName("id")
    public static final String ID = "id";

    @dbInteger
    @SerializedName("seriesNumber")
    public static final String SERIES_NUMBER = "seriesNumber";

    /**
     * The show's own media group id. Guess: the seasons arrive inside the show's media group
     * response, whose request path ends with that id.
     */
    @dbString
    public static final String MEDIA_GROUP_REAL_ID = "realMediaGroupId";

    /**
     * All three columns take part in the key, as in the legacy model.
     */
    @Override
    public long generateId(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues values) {
        return HashUtils.computeHash(values.getAsString(ID), values.getAsInteger(SERIES_NUMBER), values.getAsString(MEDIA_GROUP_REAL_ID));
    }

    @Override
    public void onBeforeUpdate(EntityOperations entityOperations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues values) {
        if (values.getAsString(MEDIA_GROUP_REAL_ID) == null && dataSourceRequest != null && dataSourceRequest.getUrl() != null) {
            values.put(MEDIA_GROUP_REAL_ID, Uri.parse(dataSourceRequest.getUrl()).getLastPathSegment());
        }
        values.put(_ID, generateId(entityOperations, db, dataSourceRequest, values));
    }

    /** A season inside its show's media group ("seriesLinks", stored without onBeforeUpdate) takes that media group's id. */
    @Override
    public boolean onProceedEntity(EntityOperations operations, SqlDatabase db, DataSourceRequest dataSourceRequest, ContentValues parentValues, ContentValues values, int position, JsonElement json) {
        values.put(MEDIA_GROUP_REAL_ID, parentValues.getAsString(MediaGroup.REAL_ID));
        return false;
    }
}
