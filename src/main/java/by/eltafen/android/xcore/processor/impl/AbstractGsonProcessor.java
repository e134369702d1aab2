/*
 * Base processor that reads a UTF-8 JSON stream into an instance of resultClass with Gson. process
 * wraps the stream in readers, delegates to parse and closes everything afterwards. Subclasses can
 * override parse or getGson to change how the result is built. The Gson is fixed at construction,
 * either through createGson with a values adapter or as a plain default.
 */
package by.eltafen.android.xcore.processor.impl;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.gson.AbstractValuesAdapter;

import com.google.gson.JsonIOException;

import database2.EntityMapper;

import app.util.text.StringHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import app.parse.gson.GsonProvider;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.provider.ModelContract;

public abstract class AbstractGsonProcessor<Result> extends GsonProvider<Result, InputStream> {

    public final Class<? extends Result> resultClass;
    public final Gson gson;

    public AbstractGsonProcessor(Class<?> modelClass, Class<? extends Result> resultClass) {
        // processValue returns its third argument unchanged and the other two hooks are empty, so
        // this adapter adds no field handling of its own.
        this(modelClass, resultClass, new AbstractValuesAdapter(modelClass) {
            @Override
            public void processField(Type fieldType, JsonDeserializationContext je, ContentValues cv, EntityMapper.FieldMeta fm, JsonArray jsonArray) {
            }

            @Override
            public ContentValues processValue(ContentValues cv, int deep, ContentValues values, JsonElement value) {
                return values;
            }

            @Override
            public void processArray(Type arrayType, JsonDeserializationContext json, ContentValues contentValues, EntityMapper.FieldMeta dbField, Class<?> runtimeType, JsonObject enclosingType) {

            }
        });
    }

    public AbstractGsonProcessor(Class<?> modelClass, Class<? extends Result> resultClass, AbstractValuesAdapter abstractValuesAdapter) {
        this.resultClass = resultClass;
        // A null model class or adapter falls back to a plain GsonBuilder Gson with no custom
        // adapters.
        if (modelClass != null && abstractValuesAdapter != null) {
            this.gson = createGson(-1, abstractValuesAdapter);
        } else {
            this.gson = new GsonBuilder().create();
        }
    }

    @Override
    public Result process(DataSourceRequest dataSourceRequest, InputStream value) throws Exception {
        // The stream is decoded as UTF-8 and buffered 8192 characters at a time.
        InputStreamReader reader = new InputStreamReader(value, "UTF-8");
        BufferedReader bufferedReader = new BufferedReader(reader, 8192);
        try {
            // The default parse ignores its gson argument and calls getGson() again, so overriding
            // getGson changes the result either way.
            return parse(dataSourceRequest, getGson(), bufferedReader);
        } catch (JsonIOException e) {
            // Gson's JsonIOException is rethrown as an IOException with it as the cause; other
            // exceptions, including syntax errors, pass through unchanged.
            throw new IOException(e);
        } finally {
            // Runs after success and failure alike, handing the stream and both readers to
            // closeQuietly.
            StringHelper.closeQuietly(value, reader, bufferedReader);
        }
    }

    public Result parse(DataSourceRequest dataSourceRequest, Gson gson, BufferedReader bufferedReader) {
        // Gson returns null here for an empty stream, so callers can get a null result.
        return getGson().fromJson(bufferedReader, resultClass);

    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Deletes the model's rows that match the selection; observers hear of it only when notify is set.
     */
    public void clearEntity(Context context, DataSourceRequest dataSourceRequest, Class<?> clazz, String selection, String[] selectionArgs, boolean notify) {
        // The table is resolved from clazz by DBHelper; dataSourceRequest is not read.
        ContentProvider.writableConnection().delete(DBHelper.getTableName(clazz), selection, selectionArgs);
        if (notify) {
            // Observers of the model's ModelContract URI are told of the change; the null observer
            // argument excludes none of them.
            context.getContentResolver().notifyChange(ModelContract.getUri(clazz), null);
        }
    }

}
