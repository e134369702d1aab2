// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.db.impl.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.IDBConnector;
import by.eltafen.android.xcore.db.impl.DBHelper;

/** The SQLite database called dbName: its connector and the DBHelper that keeps its schema. */
public class SQLiteSupport {

    public final String dbName;
    private Context context;
    private Class<?>[] models = new Class<?>[0];
    private IDBConnector connector;
    private DBHelper dbHelper;

    public SQLiteSupport(String dbName) {
        this.dbName = dbName;
    }

    /** Gives the context and model classes the schema is built from. */
    public void init(Context context, Class<?>... models) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.models = models;
    }

    public IDBConnector createConnector(Context context) {
        return createConnector(dbName, context);
    }

    public synchronized IDBConnector getConnector() {
        if (connector == null) {
            connector = createConnector(dbName, context);
        }
        return connector;
    }

    public synchronized DBHelper getOrCreateDBHelper(Context context) {
        if (this.context == null) {
            this.context = context;
        }
        if (dbHelper == null) {
            dbHelper = new DBHelper(getConnector(), models);
        }
        return dbHelper;
    }

    public DBHelper getDBHelper() {
        return getOrCreateDBHelper(context);
    }

    public IDBConnector createConnector(String dbName, Context context) {
        return new Connector(new SQLiteOpenHelper(context, dbName + ".sqlite", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        });
    }

    static class Connector implements IDBConnector {
        private final SQLiteOpenHelper helper;

        Connector(SQLiteOpenHelper helper) {
            this.helper = helper;
        }

        @Override
        public IDBConnection getWritableConnection() {
            return new Connection(helper.getWritableDatabase());
        }

        @Override
        public IDBConnection getReadableConnection() {
            return new Connection(helper.getReadableDatabase());
        }

        @Override
        public String getCreateTableSQLTemplate(String tableName) {
            return "CREATE TABLE IF NOT EXISTS " + tableName + " (%1$s)";
        }

        @Override
        public String getCreateIndexSQLTemplate(String tableName, String indexName) {
            return "CREATE INDEX IF NOT EXISTS " + tableName + "_" + indexName + "_idx ON " + tableName + " (" + indexName + ")";
        }

        @Override
        public String getCreateColumnSQLTemplate(String tableName, String columnName, String type) {
            return "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + type;
        }
    }

    static class Connection implements IDBConnection {
        private final SQLiteDatabase db;

        Connection(SQLiteDatabase db) {
            this.db = db;
        }

        @Override
        public Cursor query(String table, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
            return db.query(table, projection, selection, selectionArgs, groupBy, having, sortOrder, limit);
        }

        @Override
        public Cursor query(String table, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Cursor rawQuery(String sql, String[] selectionArgs) {
            return db.rawQuery(sql, selectionArgs);
        }

        @Override
        public long insert(String table, ContentValues values) {
            return db.insert(table, null, values);
        }

        @Override
        public long insertOrReplace(String table, ContentValues values) {
            return db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        @Override
        public int update(String table, ContentValues values, String selection, String[] selectionArgs) {
            return db.update(table, values, selection, selectionArgs);
        }

        @Override
        public int delete(String table, String selection, String[] selectionArgs) {
            return db.delete(table, selection, selectionArgs);
        }

        @Override
        public int deleteRows(String table, String selection, String... selectionArgs) {
            return db.delete(table, selection, selectionArgs);
        }

        @Override
        public void execSQL(String sql) {
            db.execSQL(sql);
        }

        @Override
        public void execSQL(String sql, Object[] args) {
            db.execSQL(sql, args);
        }

        @Override
        public void beginTransaction() {
            db.beginTransaction();
        }

        @Override
        public void setTransactionSuccessful() {
            db.setTransactionSuccessful();
        }

        @Override
        public void endTransaction() {
            db.endTransaction();
        }
    }
}
