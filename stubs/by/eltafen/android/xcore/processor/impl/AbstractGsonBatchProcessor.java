// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.processor.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parses a JSON stream with gson into resultClass; every ContentValues met while parsing is a row of the
 * entity class, and all rows are written in one transaction around the onStart/onBeforeCommit hooks.
 */
public abstract class AbstractGsonBatchProcessor<Result> implements IProcessor<Result, InputStream> {

    private final Class<?> entityClass;
    private final Class<? extends Result> resultClass;
    private final IDBContentProviderSupport contentProviderSupport;

    public AbstractGsonBatchProcessor(Class<?> entityClass, Class<? extends Result> resultClass, IDBContentProviderSupport contentProviderSupport) {
        this.entityClass = entityClass;
        this.resultClass = resultClass;
        this.contentProviderSupport = contentProviderSupport;
    }

    @Override
    public Result execute(DataSourceRequest request, IDataSource<InputStream> dataSource, InputStream data) throws Exception {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(data, "UTF-8"), 8192);
        Result result;
        try {
            result = process(createGson(rows), reader);
        } finally {
            reader.close();
        }
        IDBConnection connection = getDbHelper().getWritableDbConnection();
        connection.beginTransaction();
        try {
            onStartProcessing(request, connection);
            Set<String> columns = getColumns(connection, DBHelper.getTableName(entityClass));
            if (!columns.isEmpty()) {
                for (ContentValues row : rows) {
                    ContentValues values = new ContentValues(row);
                    for (String key : row.keySet()) {
                        if (!columns.contains(key)) {
                            values.remove(key);
                        }
                    }
                    getDbHelper().updateOrInsert(request, connection, entityClass, values);
                }
            }
            onBeforeTransactionCommit(request, result, connection);
            connection.setTransactionSuccessful();
        } finally {
            connection.endTransaction();
        }
        onProcessingFinish(request, result);
        return result;
    }

    /** Rows are stored by execute already. */
    @Override
    public void cache(Context context, DataSourceRequest request, Result result) throws Exception {
    }

    protected Result process(Gson gson, BufferedReader reader) {
        return gson.fromJson(reader, resultClass);
    }

    protected void onStartProcessing(DataSourceRequest request, IDBConnection connection) {
    }

    protected void onBeforeTransactionCommit(DataSourceRequest request, Result result, IDBConnection connection) {
    }

    protected void onProcessingFinish(DataSourceRequest request, Result result) throws Exception {
    }

    public IDBContentProviderSupport getContentProviderSupport() {
        return contentProviderSupport;
    }

    public DBHelper getDbHelper() {
        return contentProviderSupport.getDbSupport().getDBHelper();
    }

    public Context getHolderContext() {
        return ContextHolder.get();
    }

    public void notifyChange(Context context, Class<?> clazz) {
        context.getContentResolver().notifyChange(ModelContract.getUri(clazz), null);
    }

    public void clearEntity(Context context, DataSourceRequest request, Class<?> clazz) {
        clearEntity(context, request, clazz, null, null, true);
    }

    public void clearEntity(Context context, DataSourceRequest request, Class<?> clazz, String selection, String[] selectionArgs, boolean notify) {
        getDbHelper().getWritableDbConnection().delete(DBHelper.getTableName(clazz), selection, selectionArgs);
        if (notify) {
            notifyChange(context, clazz);
        }
    }

    private Gson createGson(final List<ContentValues> rows) {
        return new GsonBuilder().registerTypeAdapter(ContentValues.class, new JsonDeserializer<ContentValues>() {
            @Override
            public ContentValues deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                if (!json.isJsonObject()) {
                    return null;
                }
                ContentValues values = new ContentValues();
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    if (value.isJsonNull()) {
                        values.putNull(entry.getKey());
                    } else if (!value.isJsonPrimitive()) {
                        values.put(entry.getKey(), value.toString());
                    } else {
                        JsonPrimitive primitive = value.getAsJsonPrimitive();
                        if (primitive.isBoolean()) {
                            values.put(entry.getKey(), primitive.getAsBoolean());
                        } else if (primitive.isNumber()) {
                            double number = primitive.getAsDouble();
                            if (number == Math.rint(number) && !primitive.getAsString().contains(".")) {
                                values.put(entry.getKey(), primitive.getAsLong());
                            } else {
                                values.put(entry.getKey(), number);
                            }
                        } else {
                            values.put(entry.getKey(), primitive.getAsString());
                        }
                    }
                }
                rows.add(values);
                return values;
            }
        }).create();
    }

    private static Set<String> getColumns(IDBConnection connection, String table) {
        Set<String> columns = new HashSet<String>();
        Cursor cursor = connection.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor != null && cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }
}
