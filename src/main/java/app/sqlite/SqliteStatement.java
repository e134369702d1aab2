/*
 * Wraps an SQLiteStatement and keeps a typed reference to it for update and delete execution,
 * while the parent class handles closing.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import sqlite.SqlProgram;

public class SqliteStatement extends SqliteProgram implements SqlProgram {
    public final SQLiteStatement statement;

    public SqliteStatement(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    /**
     * Returns the count of rows the statement changed.
     */
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
