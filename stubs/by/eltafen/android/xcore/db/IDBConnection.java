// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.db;

import android.content.ContentValues;
import android.database.Cursor;

/** One open database: the calls the app makes on SQLite. */
public interface IDBConnection {
    Cursor query(String table, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit);

    Cursor query(String table, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    Cursor rawQuery(String sql, String[] selectionArgs);

    long insert(String table, ContentValues values);

    long insertOrReplace(String table, ContentValues values);

    int update(String table, ContentValues values, String selection, String[] selectionArgs);

    int delete(String table, String selection, String[] selectionArgs);

    int deleteRows(String table, String selection, String... selectionArgs);

    void execSQL(String sql);

    void execSQL(String sql, Object[] args);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
