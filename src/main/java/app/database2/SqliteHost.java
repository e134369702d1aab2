package app.database2;

import app.database.SqlDatabase;

/**
 * Holds the work run on an open database (DatabaseTransactionRunnable hands it the database
 * through the SqlDatabase interface).
 */
public class SqliteHost {
    public final Transactions transactions;

    public SqliteHost(Transactions transactions) {
        this.transactions = transactions;
    }

    public interface Transactions {
        void run(SqlDatabase database);
    }
}
