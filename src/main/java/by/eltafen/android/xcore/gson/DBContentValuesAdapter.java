// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves. Kept beside the app sources, not in stubs/, until app.database.core (which it writes through) builds.
package by.eltafen.android.xcore.gson;

import android.content.ContentValues;

import app.database.SqlDatabase;
import app.database.core.AbstractSchemaCreator;
import app.database.core.EntityOperations;
import app.listupdate.BeforeUpdateListener;
import app.listupdate.DbEntity;
import app.listupdate.ListUpdateListener;

import by.eltafen.android.xcore.source.DataSourceRequest;

import com.google.gson.JsonDeserializationContext;

import database2.EntityMapper;

import dvr.provider.ContentProviderApi;

import json.JsonArray;
import json.JsonElement;
import json.JsonObject;

import proceed.ProceedEntityListener;

import java.lang.reflect.Type;

/**
 * Values adapter that stores what it reads: each top-level object is a row of the entity table, nested entities are rows of
 * their own tables, all on the given database (the caller holds the transaction). Entity callbacks run as EntityOperations
 * defines them (ListUpdateListener with the array position, BeforeUpdateListener, ProceedEntityListener for nested rows).
 * A nested row gets its parent's _id in the parent's id column (EntityOperations.defaultIdColumn) where its entity declares it.
 */
public class DBContentValuesAdapter extends AbstractValuesAdapter {

    /** Told about processed values; the app passes none. */
    public interface Listener {
    }

    public final DataSourceRequest request;
    public final SqlDatabase database;
    public final EntityOperations operations;

    public DBContentValuesAdapter(Class<?> entityClass, DataSourceRequest request, ContentProviderApi provider, Listener listener) {
        this(entityClass, request, null, ((AbstractSchemaCreator) provider.getSyncAdapter()).dao);
    }

    public DBContentValuesAdapter(Class<?> entityClass, DataSourceRequest request, SqlDatabase database, EntityOperations operations) {
        super(entityClass);
        this.request = request;
        this.operations = operations;
        this.database = database != null ? database : operations.getDatabase();
    }

    /** Values that are not valid are not stored. */
    public boolean isValidValues(ContentValues values) {
        return values != null && values.size() > 0;
    }

    public void fillValues(Type type, JsonDeserializationContext context, ContentValues values, EntityMapper.FieldMeta field, JsonArray jsonArray) {
        Class<?> entityType = field.getEntityType();
        DBContentValuesAdapter adapter = new DBContentValuesAdapter(entityType, request, database, operations);
        for (int i = 0; i < jsonArray.size(); i++) {
            storeRelated(entityType, values, adapter.adapt(values, i, jsonArray.get(i), type, context), i, jsonArray.get(i));
        }
    }

    public void insertRelated(Type type, JsonDeserializationContext context, ContentValues values, EntityMapper.FieldMeta field, Class<?> entityType, JsonObject jsonObject) {
        DBContentValuesAdapter adapter = new DBContentValuesAdapter(entityType, request, database, operations);
        storeRelated(entityType, values, adapter.adapt(values, -1, jsonObject, type, context), -1, jsonObject);
    }

    private void storeRelated(Class<?> entityType, ContentValues parentValues, ContentValues values, int position, JsonElement json) {
        if (values == null || !isValidValues(values)) {
            return;
        }
        // the nested row carries its parent's id in the column named for the parent's class, where its entity has one
        String foreignKey = EntityOperations.defaultIdColumn(entityClass);
        if (!values.containsKey(foreignKey) && hasColumn(entityType, foreignKey)) {
            values.put(foreignKey, parentId(parentValues));
        }
        ProceedEntityListener listener = EntityMapper.getInstanceOf(entityType, ProceedEntityListener.class);
        if (listener == null || !listener.onProceedEntity(operations, database, request, parentValues, values, position, json)) {
            operations.insertRow(request, database, entityType, values);
        }
    }

    /** The parent's _id, made by its entity's generateId (as insertRow makes it) when it has none yet. */
    private Long parentId(ContentValues parentValues) {
        Long id = parentValues.getAsLong("_id");
        DbEntity entity = EntityMapper.getInstanceOf(entityClass, DbEntity.class);
        if (id == null && entity != null) {
            id = entity.generateId(operations, database, request, parentValues);
            parentValues.put("_id", id);
        }
        return id;
    }

    private static boolean hasColumn(Class<?> entityType, String column) {
        for (EntityMapper.FieldMeta field : EntityMapper.getEntityInfo(entityType).getFields()) {
            if (column.equals(field.columnName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void processField(Type type, JsonDeserializationContext context, ContentValues values, EntityMapper.FieldMeta field, JsonArray jsonArray) {
        fillValues(type, context, values, field, jsonArray);
    }

    @Override
    public final void processArray(Type type, JsonDeserializationContext context, ContentValues values, EntityMapper.FieldMeta field, Class<?> entityType, JsonObject jsonObject) {
        insertRelated(type, context, values, field, entityType, jsonObject);
    }

    /** Nested values go back to the parent's adapter; top-level values are stored as a row here. */
    @Override
    public ContentValues processValue(ContentValues parent, int position, ContentValues values, JsonElement json) {
        if (values == null) {
            return null;
        }
        if (position >= 0) {
            ListUpdateListener listUpdateListener = EntityMapper.getInstanceOf(entityClass, ListUpdateListener.class);
            if (listUpdateListener != null) {
                listUpdateListener.onBeforeListUpdate(operations, database, request, position, values);
            }
        }
        if (parent == null && isValidValues(values)) {
            BeforeUpdateListener beforeUpdateListener = EntityMapper.getInstanceOf(entityClass, BeforeUpdateListener.class);
            if (beforeUpdateListener != null) {
                beforeUpdateListener.onBeforeUpdate(operations, database, request, values);
            }
            operations.insertRow(request, database, entityClass, values);
        }
        return values;
    }
}
