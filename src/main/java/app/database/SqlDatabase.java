/*
 * Declares the SQL operations used on an open database, on top of row deletion and transaction
 * handling. Two default methods are built on the other members: delete forwards to deleteRows, and
 * count wraps a COUNT(*) query in rawQuery.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import storage.db.RowDeleter;
import storage.db.TransactionHandler;

public interface SqlDatabase extends RowDeleter, TransactionHandler {
    boolean exists(final String str);

    SQLiteStatement compileStatement(final String str);

    int update(final String str, final ContentValues contentValues, final String str2, final String[] strArr);

    long insert(final String str, final ContentValues contentValues);

    void execSQL(final String str);

    Cursor query(final String str, final String[] strArr, final String str2, final String[] strArr2, final String str3, final String str4, final String str5, final String str6);

    long insertOrThrow(final String str, final ContentValues contentValues);

    Cursor rawQuery(final String str, final String[] strArr);

    /**
     * deleteRows under the name the sync handlers call (they clear a table before a load).
     */
    default int delete(final String table, final String whereClause, final String[] whereArgs) {
        return deleteRows(table, whereClause, whereArgs);
    }

    /**
     * Counts the table's rows that match the selection; the selection arguments are bound as parameters.
     */
    default int count(final String table, final String selection, final String[] selectionArgs) {
        // The table name and selection are joined into the SQL text, and only selectionArgs are
        // bound. A null or empty selection counts every row. For ("users", "age > ?", {"30"}) the
        // query is "SELECT COUNT(*) FROM users WHERE age > ?".
        Cursor cursor = rawQuery("SELECT COUNT(*) FROM " + table + (selection == null || selection.isEmpty() ? "" : " WHERE " + selection), selectionArgs);
        try {
            // A null cursor, or one with no first row, gives 0, and the finally block closes any
            // non-null cursor.
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
