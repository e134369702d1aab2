/*
 * The third constructor argument fixes the one name for which quoteIdentifier yields a
 * table-creation statement instead of a quoted identifier; other names and every other call reach
 * the wrapped provider unchanged.
 */
package database;

import app.database.DatabaseProvider;
import app.database.SqlDatabase;

/**
 * All calls go straight to delegate, except quoteIdentifier for tableName.
 */
public class TableCreatingDatabase implements DatabaseProvider {
    public final DatabaseProvider delegate;
    public final String tableName;

    public TableCreatingDatabase(SupportHelper.Provider helper, DatabaseProvider inMemoryDatabaseImpl, String tableName) {
        this.delegate = inMemoryDatabaseImpl;
        this.tableName = tableName;
    }

    @Override
    public String buildWhere(String str, String str2, String str3) {
        return this.delegate.buildWhere(str, str2, str3);
    }

    @Override
    public String quoteIdentifier(String str) {
        // Matching is exact and case-sensitive; for tableName "items" the result is "CREATE TABLE
        // IF NOT EXISTS  items  (_id INTEGER PRIMARY KEY)", double spaces included. A null
        // argument just fails the match and goes to the delegate, but a null tableName makes every
        // call throw.
        if (this.tableName.equals(str)) {
            return "CREATE TABLE IF NOT EXISTS  " + this.tableName + "  (" + "_id" + " INTEGER PRIMARY KEY)";
        }
        return this.delegate.quoteIdentifier(str);
    }

    @Override
    public SqlDatabase getReadableDatabase() {
        return this.delegate.getReadableDatabase();
    }

    @Override
    public SqlDatabase getWritableDatabase() {
        return this.delegate.getWritableDatabase();
    }

    @Override
    public String resolveColumn(String str, String str2) {
        return this.delegate.resolveColumn(str, str2);
    }
}
