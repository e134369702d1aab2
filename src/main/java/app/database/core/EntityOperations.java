/*
 * Carries out row-level writes for entity classes and derives table and id column names from them.
 * insertRow is the core: given a database it works inside the caller's transaction, and given null
 * it opens the writable database and wraps the insert in its own transaction. bulkInsert and
 * insertAll build on it, and insertAll supplies one transaction for the whole batch. Name lookups
 * and table existence are cached in the shared DatabaseTypeRegistry, and table names come from a
 * static resolver built when the class is first loaded.
 */
package app.database.core;

import android.content.ContentValues;

import app.database.DatabaseProvider;
import app.database.DatabaseSpec;
import app.database.SqlDatabase;
import app.functional2.Mapper;
import app.listupdate.BeforeUpdateListener;
import app.listupdate.DbEntity;
import app.listupdate.ListUpdateListener;
import database2.EntityMapper;
import di.inject.DependencyResolver;
import by.eltafen.android.xcore.source.DataSourceRequest;

public class EntityOperations {

    public final DatabaseProvider connectionFactory;
    public final DatabaseTypeRegistry registry;
    public static Mapper<Class<?>, String> tableNameResolver;

    static {
        // Runs during class initialization, so DependencyResolver must already be able to supply a
        // DatabaseSpec before any static method here is first used.
        tableNameResolver = new TableNameResolver(DependencyResolver.get(DatabaseSpec.class));
    }

    public EntityOperations(DatabaseProvider connectionFactory) {
        this.connectionFactory = connectionFactory;
        this.registry = DatabaseTypeRegistry.instance;
    }

    public static String defaultIdColumn(Class<?> clazz) {
        DatabaseTypeRegistry registry = DatabaseTypeRegistry.instance;
        String idColumn = registry.idColumnCache.get(clazz);
        if (idColumn == null) {
            // Derived from the simple class name and cached per class; for example, a class named
            // UserProfile gives userprofile_id.
            idColumn = clazz.getSimpleName().toLowerCase() + "_id";
            registry.idColumnCache.put(clazz, idColumn);
        }
        return idColumn;
    }

    public static String tableName(Class<?> clazz) {
        DatabaseTypeRegistry registry = DatabaseTypeRegistry.instance;
        String tableName = registry.tableNameCache.get(clazz);
        // The check and the put are separate steps, so concurrent first calls may each invoke the
        // resolver, and the last put stays cached.
        if (tableName == null) {
            tableName = tableNameResolver.invoke(clazz);
            registry.tableNameCache.put(clazz, tableName);
        }
        return tableName;
    }

    public void commitTransaction(SqlDatabase sqLiteDatabase) {
        sqLiteDatabase.setTransactionSuccessful();
    }

    public boolean isTableExists(String tableName) {
        DatabaseTypeRegistry registry = this.registry;

        Boolean exists = registry.tableExistsCache.get(tableName);
        // A cached result is reused until createSchema removes the entry for this table. The check
        // always uses the readable database, whichever database the caller works on.
        if (exists != null) { return exists; }

        boolean value = connectionFactory.getReadableDatabase().exists(tableName);
        Boolean cached = value;
        if (cached == null) {
            registry.tableExistsCache.remove(tableName);
        } else {
            registry.tableExistsCache.put(tableName, cached);
        }
        return value;
    }

    public int delete(SqlDatabase sqLiteDatabase, String tableName, String where, String[] whereArgs) {
        // A table not known to exist yields 0 without touching any database; a null database falls
        // back to the writable one.
        if (isTableExists(tableName)) {
            return (sqLiteDatabase == null ? connectionFactory.getWritableDatabase() : sqLiteDatabase).deleteRows(tableName, where, whereArgs);
        }
        return 0;
    }

    public int bulkInsert(DataSourceRequest dataSourceRequest, Class<?> clazz, SqlDatabase sqLiteDatabase, ContentValues[] contentValues) {
        int result = 0;
        ListUpdateListener listUpdateListener = EntityMapper.getInstanceOf(clazz, ListUpdateListener.class);
        // Null entries are skipped but still advance i, so the listener sees array positions: for
        // [a, null, b] it gets indexes 0 and 2. Only inserts that do not return -1 are counted,
        // and an exception from insertRow stops the loop and propagates.
        for (int i = 0; i < contentValues.length; i++) {
            ContentValues cv = contentValues[i];
            if (cv == null) {
                continue;
            }
            if (listUpdateListener != null) {
                listUpdateListener.onBeforeListUpdate(this, sqLiteDatabase, dataSourceRequest, i, cv);
            }
            long longResult = insertRow(dataSourceRequest, sqLiteDatabase, clazz, cv);
            if (longResult != -1) {
                result++;
            }
        }
        return result;
    }

    public SqlDatabase getDatabase() {
        return connectionFactory.getWritableDatabase();
    }

    public void beginTransaction(SqlDatabase sqLiteDatabase) {
        sqLiteDatabase.beginTransaction();
    }

    public void endTransaction(SqlDatabase sqLiteDatabase) {
        sqLiteDatabase.endTransaction();
    }

    public int insertAll(DataSourceRequest requestObject,
                         Class<?> entityClazz,
                         ContentValues... contentValues) {
        // A null array returns 0; an empty array still opens and commits an empty transaction.
        if (contentValues == null) {
            return 0;
        }
        int result = 0;
        SqlDatabase db = connectionFactory.getWritableDatabase();
        try {
            db.beginTransaction();
            // Passing the open database makes every insertRow join this transaction, so the batch
            // commits together and BeforeUpdateListener is not invoked for these rows.
            result = bulkInsert(requestObject, entityClazz, db, contentValues);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }

    public long insertRow(DataSourceRequest requestObject,
                          SqlDatabase sqLiteDatabase,
                          Class<?> entityClazz,
                          ContentValues contentValue) {
        boolean newTransaction = sqLiteDatabase == null;
        if (newTransaction) {
            sqLiteDatabase = connectionFactory.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
        }
        try {
            // The before-update hook runs only when this method owns the transaction.
            if (newTransaction) {
                BeforeUpdateListener beforeUpdateListener = EntityMapper.getInstanceOf(entityClazz, BeforeUpdateListener.class);
                if (beforeUpdateListener != null) {
                    beforeUpdateListener.onBeforeUpdate(this, sqLiteDatabase, requestObject, contentValue);
                }
            }

            String id = contentValue.getAsString("_id");
            // Without an _id, the entity's DbEntity generates one and it is written into the
            // values. If the entity has no DbEntity or generation returns null,
            // IllegalArgumentException aborts the insert.
            if (id == null) {
                DbEntity dbEntity = EntityMapper.getInstanceOf(entityClazz, DbEntity.class);
                Long longId = dbEntity == null ? null : dbEntity.generateId(this, sqLiteDatabase, requestObject, contentValue);

                if (dbEntity != null) {
                    contentValue.put("_id", longId);
                }
                if (longId == null) {
                    String message = "error to insert ContentValues[" + entityClazz + "]: " + contentValue;
                    throw new IllegalArgumentException(
                            "content values needs to contains _ID. Details: " + message);

                }
            } else {
                // Checks that a supplied _id is numeric: a value such as abc throws
                // NumberFormatException before anything is inserted.
                Long.valueOf(id);
            }

            String entityTableName = tableName(entityClazz);
            long result = sqLiteDatabase.insert(entityTableName, contentValue);
            // The success mark is set only on a normal return, so an exception leaves this
            // method's own transaction to end unmarked.
            if (newTransaction) {
                sqLiteDatabase.setTransactionSuccessful();
            }
            return result;
        } finally {
            if (newTransaction) {
                sqLiteDatabase.endTransaction();
            }
        }
    }

}
