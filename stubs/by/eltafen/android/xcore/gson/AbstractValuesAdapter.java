// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.gson;

import android.content.ContentValues;

import by.eltafen.android.xcore.annotations.converter.IConverter;
import by.eltafen.android.xcore.annotations.converter.gson.GsonConverter;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbByte;
import by.eltafen.android.xcore.annotations.dbDouble;
import by.eltafen.android.xcore.annotations.dbEntity;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;

import database2.EntityMapper;

import json.JsonArray;
import json.JsonElement;
import json.JsonNull;
import json.JsonObject;
import json.JsonPrimitive;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * Gson deserializer of ContentValues: reads a JSON object into the columns of the entity class (its public static String
 * fields, by EntityMapper), handing nested entities (dbEntity objects, dbEntities arrays) and the finished values to the
 * subclass. The subclass sees the app's json.* tree.
 */
public abstract class AbstractValuesAdapter implements JsonDeserializer<ContentValues> {

    public final Class<?> entityClass;
    /** The index of the last object Gson handed over: the objects of a response's list come one by one, in order. */
    private int position = -1;

    public AbstractValuesAdapter(Class<?> entityClass) {
        this.entityClass = entityClass;
    }

    /** A dbEntities array of the field. */
    public abstract void processField(Type fieldType, JsonDeserializationContext context, ContentValues values, EntityMapper.FieldMeta field, JsonArray jsonArray);

    /** The values read for one object; position is the array index, -1 outside arrays. */
    public abstract ContentValues processValue(ContentValues parent, int position, ContentValues values, JsonElement json);

    /** A dbEntity object of the field, stored in the table of entityType. */
    public abstract void processArray(Type type, JsonDeserializationContext context, ContentValues values, EntityMapper.FieldMeta field, Class<?> entityType, JsonObject jsonObject);

    @Override
    public ContentValues deserialize(com.google.gson.JsonElement json, Type type, JsonDeserializationContext context) {
        return adapt(null, ++position, toTree(json), type, context);
    }

    public ContentValues adapt(ContentValues parent, int position, JsonElement json, Type type, JsonDeserializationContext context) {
        if (json == null || !json.isJsonObject()) {
            return processValue(parent, position, null, json);
        }
        ContentValues values = new ContentValues();
        // nested entities come after the object's own columns, which their parent id is made from
        java.util.List<Runnable> nested = new java.util.ArrayList<>();
        for (EntityMapper.FieldMeta field : EntityMapper.getEntityInfo(entityClass).getFields()) {
            JsonElement value = json;
            for (String part : field.pathParts) {
                // a path through an array goes on in its first object (stationSchedules:station:id)
                if (value != null && value.isJsonArray()) {
                    value = value.getAsJsonArray().size() == 0 ? null : value.getAsJsonArray().get(0);
                }
                value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(part) : null;
            }
            if (value == null) {
                continue;
            }
            IConverter converter = field.transformer == null ? null : field.transformer.transformer.converter();
            if (converter != null) {
                converter.convert(values, field.columnName, value, new GsonConverter.Meta(value));
                continue;
            }
            if (value.isJsonArray() && field.transformer != null && field.transformer.firstObjectForArray) {
                JsonArray array = value.getAsJsonArray();
                value = array.size() == 0 ? JsonNull.INSTANCE : array.get(0);
            }
            if (value.isJsonNull()) {
                continue;
            }
            dbEntity entity = EntityMapper.getAnnotation(field, dbEntity.class);
            JsonElement found = value;
            if (entity != null) {
                if (value.isJsonObject()) {
                    nested.add(() -> processArray(type, context, values, field, entity.clazz(), found.getAsJsonObject()));
                }
            } else if (field.getEntityType() != null) {
                if (value.isJsonArray()) {
                    nested.add(() -> processField(type, context, values, field, found.getAsJsonArray()));
                }
            } else {
                put(values, field, value);
            }
        }
        for (Runnable entity : nested) {
            entity.run();
        }
        return processValue(parent, position, values, json);
    }

    private static void put(ContentValues values, EntityMapper.FieldMeta field, JsonElement value) {
        String key = field.columnName;
        if (!value.isJsonPrimitive()) {
            // objects and arrays without a converter or entity class have no column value
            return;
        }
        if (field.readDateFormat()) {
            String dateKey = field.dateKey == null || field.dateKey.isEmpty() ? key : field.dateKey;
            try {
                long time = field.unixDate ? value.getAsLong() * 1000L
                        : new SimpleDateFormat(field.dateFormat, Locale.US).parse(value.getAsString()).getTime();
                values.put(dateKey, time);
            } catch (Exception e) {
                // an unreadable date leaves the column unset
            }
        } else if (field.annotationTypes.contains(dbLong.class)) {
            values.put(key, value.getAsLong());
        } else if (field.annotationTypes.contains(dbInteger.class)) {
            values.put(key, value.getAsInt());
        } else if (field.annotationTypes.contains(dbBoolean.class)) {
            values.put(key, value.getAsBoolean());
        } else if (field.annotationTypes.contains(dbDouble.class)) {
            values.put(key, value.getAsDouble());
        } else if (field.annotationTypes.contains(dbByte.class)) {
            values.put(key, value.getAsByte());
        } else {
            values.put(key, value.getAsString());
        }
    }

    /** Gson's tree as the app's json.* tree. */
    public static JsonElement toTree(com.google.gson.JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (element.isJsonObject()) {
            JsonObject object = new JsonObject();
            for (Map.Entry<String, com.google.gson.JsonElement> entry : element.getAsJsonObject().entrySet()) {
                object.add(entry.getKey(), toTree(entry.getValue()));
            }
            return object;
        }
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            for (com.google.gson.JsonElement item : element.getAsJsonArray()) {
                array.add(toTree(item));
            }
            return array;
        }
        com.google.gson.JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return new JsonPrimitive(primitive.getAsBoolean());
        }
        if (primitive.isNumber()) {
            return new JsonPrimitive(primitive.getAsNumber());
        }
        return new JsonPrimitive(primitive.getAsString());
    }
}
