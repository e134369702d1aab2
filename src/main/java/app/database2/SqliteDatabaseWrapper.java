/*
 * Implements SqlDatabase by forwarding each call to one SQLiteDatabase, so callers can work
 * against the interface instead of the Android class. Most methods pass their arguments straight
 * through. Transactions start in non-exclusive mode, insert replaces conflicting rows, and exists
 * looks the table up in sqlite_master.
 */
package app.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.database.SqlDatabase;
import app.theme2.CursorUtils;

public class SqliteDatabaseWrapper implements SqlDatabase {
    public final SQLiteDatabase database;

    public SqliteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void beginTransaction() {
        // Starts the transaction in IMMEDIATE rather than EXCLUSIVE mode, so with write-ahead
        // logging other connections can still read while this one writes.
        this.database.beginTransactionNonExclusive();
    }

    @Override
    public void endTransaction() {
        // Commits only if setTransactionSuccessful was called since the matching begin; otherwise
        // everything done in the transaction is rolled back.
        this.database.endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    @Override
    public void execSQL(String sql) {
        this.database.execSQL(sql);
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return this.database.rawQuery(sql, selectionArgs);
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return this.database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public long insert(String table, ContentValues contentValues) {
        // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that breaks a unique or
        // primary key constraint is deleted and the new one is written in its place.
        return this.database.insertWithOnConflict(table, null, contentValues, 5);
    }

    @Override
    public SQLiteStatement compileStatement(String sql) {
        return this.database.compileStatement(sql);
    }

    @Override
    public long insertOrThrow(String table, ContentValues contentValues) {
        // Unlike insert, a failed insert here throws an SQLException instead of returning -1, and
        // no conflict resolution is applied.
        return this.database.insertOrThrow(table, null, contentValues);
    }

    @Override
    public int update(String table, ContentValues contentValues, String whereClause, String[] whereArgs) {
        return this.database.update(table, contentValues, whereClause, whereArgs);
    }

    @Override
    public int deleteRows(String table, String whereClause, String[] whereArgs) {
        return this.database.delete(table, whereClause, whereArgs);
    }

    @Override
    public boolean exists(String tableName) {
        // Returns true only when sqlite_master lists a table with exactly this name; views and
        // indexes of that name do not count.
        Cursor cursor = null;
        boolean found = false;
        try {
            cursor = this.database.query("sqlite_master", new String[]{"name"}, "type=? AND name=?", new String[]{"table", tableName}, null, null, null);
            if (CursorUtils.hasRows(cursor)) {
                found = true;
            }
        } finally {
            // Runs in finally so the cursor is released even when hasRows throws; cursor is still
            // null here if the query itself threw.
            CursorUtils.closeQuietly(cursor);
        }
        return found;
    }
}
