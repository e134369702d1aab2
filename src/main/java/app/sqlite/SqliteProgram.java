/*
 * Wraps an Android SQLiteProgram as an SqlProgram, so closing the wrapper closes the underlying
 * compiled program.
 */
package app.sqlite;

import android.database.sqlite.SQLiteProgram;

import sqlite.SqlProgram;

public class SqliteProgram implements SqlProgram {
    public final SQLiteProgram program;

    public SqliteProgram(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void close() {
        program.close();
    }
}
