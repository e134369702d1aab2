/*
 * Cursor factory that lets a database source attach to each compiled query before wrapping that
 * query in a standard SQLiteCursor.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import sqlite.DatabaseSource;

public class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    public final DatabaseSource source;

    public QueryCursorFactory(SqliteDatabase db, DatabaseSource source) {
        this.source = source;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        source.attach(new SqliteProgram(query));
        return new SQLiteCursor(masterQuery, editTable, query);
    }
}
