/*
 * Binds an AbstractSchemaCreator to one specific SqlDatabase, so that row inserts, deletes and
 * transaction calls from the storage layer reach owner.dao with that database instead of the
 * default writable one. Entity names arrive as strings and are resolved to classes through
 * EntityMapper before use.
 */
package app.database.core;

import android.content.ContentValues;

import app.database.SqlDatabase;
import app.listupdate.ListUpdateListener;
import database2.EntityMapper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import storage.db.RowDeleter;
import storage.db.RowInserter;
import storage.db.TransactionHandler;

public class DatabaseSessionHandle implements TransactionHandler, RowInserter, RowDeleter {
    public final AbstractSchemaCreator owner;
    public final SqlDatabase database;

    public DatabaseSessionHandle(AbstractSchemaCreator owner, SqlDatabase database) {
        this.owner = owner;
        this.database = database;
    }

    @Override
    public void beginTransaction() {
        owner.dao.commitTransaction(database);
    }

    @Override
    public void setTransactionSuccessful() {
        owner.dao.endTransaction(database);
    }

    @Override
    public void endTransaction() {
        owner.dao.beginTransaction(database);
    }

    @Override
    public long insert(DataSourceRequest requestObject, String entityName, ContentValues contentValues) {
        Class<?> entityClass = EntityMapper.loadClass(entityName);
        // If the entity provides a listener, it sees the values before insertion with list index
        // 0, because this path inserts a single row.
        ListUpdateListener listUpdateListener = EntityMapper.getInstanceOf(entityClass, ListUpdateListener.class);
        if (listUpdateListener != null) {
            listUpdateListener.onBeforeListUpdate(owner.dao, database, requestObject, 0, contentValues);
        }
        // With a non-null database, insertRow runs inside the caller's transaction and skips its
        // own BeforeUpdateListener step.
        return owner.dao.insertRow(requestObject, database, entityClass, contentValues);
    }

    @Override
    public int deleteRows(String entityName, String whereClause, String[] whereArgs) {
        Class<?> entityClass = EntityMapper.loadClass(entityName);
        String tableName = EntityOperations.tableName(entityClass);
        return owner.dao.delete(database, tableName, whereClause, whereArgs);
    }
}
