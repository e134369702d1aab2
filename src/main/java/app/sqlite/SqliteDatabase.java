/*
 * Adapts an Android SQLiteDatabase to the SqlDatabase interface. Each query runs the source's name
 * as SQL with an empty argument array, through a per-call cursor factory that hands the compiled
 * query to the source. querySql wraps plain SQL in a SimpleDatabaseSource to reuse that same path.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.io.IOException;

import sqlite.DatabaseSource;
import sqlite.SimpleDatabaseSource;
import sqlite.SqlDatabase;

public class SqliteDatabase implements SqlDatabase {
    /**
     * Shared empty array, so every query passes no positional arguments without allocating a new
     * array.
     */
    public static final String[] EMPTY_ARGS = new String[0];
    public final SQLiteDatabase database;

    public SqliteDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public Cursor query(final DatabaseSource source) {
        // The null last argument leaves the edit table unset on the returned cursor.
        return database
                .rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
                             // Lets the source bind its arguments before the cursor is created
                             @Override
                             public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                                 source.attach(new SqliteProgram(query));
                                 return new SQLiteCursor(masterQuery, editTable, query);
                             }
                         }, source.getName(), EMPTY_ARGS, null
                );
    }

    public String getPath() {
        return database.getPath();
    }

    public Cursor querySql(String sql) {
        return query(new SimpleDatabaseSource(sql));
    }

    @Override
    public void close() throws IOException {
        database.close();
    }
}
