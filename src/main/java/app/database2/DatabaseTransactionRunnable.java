/*
 * Wraps the given SQLiteDatabase in a SqliteDatabaseWrapper, passes it to the host's transactions
 * object through run, and then returns j.V.
 */
package app.database2;

import android.database.sqlite.SQLiteDatabase;

import functional.j;

import app.functional2.a;

public final class DatabaseTransactionRunnable implements a {
    public final SqliteHost host;
    public final SQLiteDatabase database;

    public DatabaseTransactionRunnable(SqliteHost host, SQLiteDatabase database) {
        this.host = host;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        SqliteHost host = this.host;
        SQLiteDatabase database = this.database;
        host.transactions.run(new SqliteDatabaseWrapper(database));
        return j.V;
    }
}
