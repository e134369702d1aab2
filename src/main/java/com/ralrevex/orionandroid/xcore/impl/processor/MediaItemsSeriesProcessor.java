/*
 * Handles media item responses and, besides storing each item through the standard content-values
 * adapter, inserts a matching row in the series table. createAdapter returns an anonymous adapter
 * whose fillValues first lets the parent fill the item's values and then inserts the series row.
 * That row's id comes from MediaItem.generateId applied to those values.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.ContentValues;

import app.database.core.AbstractSchemaCreator;
import app.database.core.EntityOperations;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.dvr.data.MediaItemsSyncHandler;
import database2.EntityMapper;
import dvr.provider.ContentProviderApi;

import by.eltafen.android.xcore.gson.DBContentValuesAdapter;

import com.ralrevex.orionandroid.dbentities.MediaItemSeries;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.xcore.gson.response.MediaItemsResponse;

import json.JsonArray;

import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

public class MediaItemsSeriesProcessor extends MediaItemsSyncHandler {
    public MediaItemsSeriesProcessor(ContentProviderApi contentProviderApi) {
        super(MediaItem.class, MediaItemsResponse.class, contentProviderApi);
    }

    @Override
    public DBContentValuesAdapter createAdapter(Class cls, DataSourceRequest dataSourceRequest, ContentProviderApi contentProviderApi, DBContentValuesAdapter.Listener listener) {
        return new DBContentValuesAdapter(cls, dataSourceRequest, contentProviderApi, null) {
            @Override
            public void fillValues(Type type, JsonDeserializationContext channelPresenter, ContentValues contentValues, EntityMapper.FieldMeta fieldMeta, JsonArray channelSection) {
                // The parent call must run first so the values given to generateId are already
                // filled in.
                super.fillValues(type, channelPresenter, contentValues, fieldMeta, channelSection);
                // Every parsed media item also gets a row in the series table
                ContentValues contentValues2 = new ContentValues();
                // The series row holds only _id, derived from the same values as the media item,
                // so the two rows share that id.
                contentValues2.put("_id", Long.valueOf(MediaItem.generateId(contentValues)));
                // The cast requires the provider's sync adapter to be an AbstractSchemaCreator;
                // any other type throws ClassCastException.
                EntityOperations operations = ((AbstractSchemaCreator) contentProviderApi.getSyncAdapter()).dao;
                // The insert uses the request and the database of the same DAO that stores the
                // items.
                operations.insertRow(dataSourceRequest, operations.getDatabase(), EntityMapper.loadClass(MediaItemSeries.class.getCanonicalName()), contentValues2);
            }
        };
    }
}
