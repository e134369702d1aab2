// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.db.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import by.eltafen.android.xcore.annotations.Config;
import by.eltafen.android.xcore.annotations.db;
import by.eltafen.android.xcore.annotations.db_2;
import by.eltafen.android.xcore.annotations.dbBoolean;
import by.eltafen.android.xcore.annotations.dbByte;
import by.eltafen.android.xcore.annotations.dbByteArray;
import by.eltafen.android.xcore.annotations.dbDouble;
import by.eltafen.android.xcore.annotations.dbEntities;
import by.eltafen.android.xcore.annotations.dbEntity;
import by.eltafen.android.xcore.annotations.dbIndex;
import by.eltafen.android.xcore.annotations.dbInteger;
import by.eltafen.android.xcore.annotations.dbLong;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.IDBConnector;
import by.eltafen.android.xcore.db.entity.IBeforeArrayUpdate;
import by.eltafen.android.xcore.db.entity.IBeforeUpdate;
import by.eltafen.android.xcore.db.entity.IGenerateID;
import by.eltafen.android.xcore.db.entity.IMerge;
import by.eltafen.android.xcore.source.DataSourceRequest;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds one table per model class from its annotated static String fields and writes rows into them. */
public class DBHelper {

    private final IDBConnector connector;

    public DBHelper(IDBConnector connector, Class<?>... models) {
        this.connector = connector;
        IDBConnection db = connector.getWritableConnection();
        Map<Class<?>, List<Class<?>>> parents = new LinkedHashMap<Class<?>, List<Class<?>>>();
        for (Class<?> model : models) {
            for (Field field : model.getFields()) {
                Class<?> child = field.isAnnotationPresent(dbEntities.class) ? field.getAnnotation(dbEntities.class).clazz()
                        : field.isAnnotationPresent(dbEntity.class) ? field.getAnnotation(dbEntity.class).clazz() : null;
                if (child != null) {
                    if (!parents.containsKey(child)) {
                        parents.put(child, new ArrayList<Class<?>>());
                    }
                    parents.get(child).add(model);
                }
            }
        }
        for (Class<?> model : models) {
            createTable(db, model, parents.get(model));
        }
    }

    private void createTable(IDBConnection db, Class<?> model, List<Class<?>> parentModels) {
        String table = getTableName(model);
        Map<String, String> columns = new LinkedHashMap<String, String>();
        List<String> indexes = new ArrayList<String>();
        for (Field field : model.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) {
                continue;
            }
            String type = sqlType(field);
            if (type == null) {
                continue;
            }
            try {
                String name = (String) field.get(null);
                columns.put(name, type);
                if (field.isAnnotationPresent(dbIndex.class)) {
                    indexes.add(name);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        if (parentModels != null) {
            for (Class<?> parent : parentModels) {
                columns.put(getForeignKey(parent), "BIGINT");
            }
        }
        columns.remove("_id");
        StringBuilder definition = new StringBuilder("_id INTEGER PRIMARY KEY");
        for (Map.Entry<String, String> column : columns.entrySet()) {
            definition.append(", ").append(column.getKey()).append(' ').append(column.getValue());
        }
        db.execSQL(String.format(connector.getCreateTableSQLTemplate(table), definition));
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor != null && cursor.moveToNext()) {
                columns.remove(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (Map.Entry<String, String> column : columns.entrySet()) {
            db.execSQL(connector.getCreateColumnSQLTemplate(table, column.getKey(), column.getValue()));
        }
        for (String index : indexes) {
            db.execSQL(connector.getCreateIndexSQLTemplate(table, index));
        }
    }

    private static String sqlType(Field field) {
        for (Annotation annotation : field.getAnnotations()) {
            Class<? extends Annotation> type = annotation.annotationType();
            if (type == dbLong.class) {
                return "BIGINT";
            } else if (type == dbInteger.class || type == dbByte.class) {
                return "INTEGER";
            } else if (type == dbBoolean.class) {
                return "BOOLEAN";
            } else if (type == dbDouble.class) {
                return "DOUBLE";
            } else if (type == dbByteArray.class) {
                return "BLOB";
            } else if (type == db.class) {
                return sqlType(((db) annotation).value());
            } else if (type == db_2.class) {
                return sqlType(((db_2) annotation).value());
            } else if (type == dbEntity.class || type == dbEntities.class || type == dbIndex.class) {
                continue;
            } else if (type.getName().startsWith(dbLong.class.getPackage().getName())) {
                return "LONGTEXT";
            }
        }
        return null;
    }

    private static String sqlType(Config[] configs) {
        if (configs.length == 0) {
            return "LONGTEXT";
        }
        switch (configs[0].dbType()) {
            case LONG: return "BIGINT";
            case INTEGER: case BYTE: return "INTEGER";
            case BOOL: return "BOOLEAN";
            case DOUBLE: return "DOUBLE";
            case BYTE_ARRAY: return "BLOB";
            default: return "LONGTEXT";
        }
    }

    public IDBConnector getConnector() {
        return connector;
    }

    public IDBConnection getWritableDbConnection() {
        return connector.getWritableConnection();
    }

    public IDBConnection getReadableDbConnection() {
        return connector.getReadableConnection();
    }

    /** The app's name for the entity's table (app.database.core.EntityOperations), so both readers meet one schema. */
    public static String getTableName(Class<?> clazz) {
        return app.database.core.EntityOperations.tableName(clazz);
    }

    public static String getForeignKey(Class<?> clazz) {
        return getTableName(clazz) + "_id";
    }

    /** Copies each key from oldValues into newValues where newValues lacks it. */
    public static void moveFromOldValues(ContentValues oldValues, ContentValues newValues, String... keys) {
        for (String key : keys) {
            if (oldValues.containsKey(key) && newValues.get(key) == null) {
                newValues.put(key, oldValues.getAsString(key));
            }
        }
    }

    public int delete(IDBConnection connection, Class<?> clazz, String selection, String[] selectionArgs) {
        return connection.delete(getTableName(clazz), selection, selectionArgs);
    }

    public int updateOrInsert(DataSourceRequest request, Class<?> clazz, IDBConnection connection, ContentValues... values) {
        return updateOrInsert(request, connection, clazz, values);
    }

    /** Writes each row, running the model's IGenerateID, IBeforeArrayUpdate, IBeforeUpdate and IMerge hooks first. */
    public int updateOrInsert(DataSourceRequest request, IDBConnection connection, Class<?> clazz, ContentValues... values) {
        Object model = null;
        try {
            model = clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // plain tables have no hooks
        }
        String table = getTableName(clazz);
        int count = 0;
        for (int i = 0; i < values.length; i++) {
            ContentValues row = values[i];
            if (row == null) {
                continue;
            }
            if (model instanceof IBeforeArrayUpdate) {
                ((IBeforeArrayUpdate) model).onBeforeListUpdate(this, connection, request, i, row);
            }
            if (model instanceof IGenerateID) {
                row.put("_id", ((IGenerateID) model).generateId(this, connection, request, row));
            }
            if (model instanceof IBeforeUpdate) {
                ((IBeforeUpdate) model).onBeforeUpdate(this, connection, request, row);
            }
            if (model instanceof IMerge && row.containsKey("_id")) {
                Cursor cursor = connection.query(table, null, "_id = ?", new String[]{row.getAsString("_id")}, null);
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        ContentValues old = new ContentValues();
                        DatabaseUtils.cursorRowToContentValues(cursor, old);
                        ((IMerge) model).merge(this, connection, request, old, row);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if (connection.insertOrReplace(table, row) != -1) {
                count++;
            }
        }
        return count;
    }
}
