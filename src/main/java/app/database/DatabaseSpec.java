/*
 * Describes a database by name, version, table classes and identity, with a migrate hook on the
 * open SQLiteDatabase.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseSpec {

    String getDatabaseName();

    int getVersion();

    void migrate(SQLiteDatabase sQLiteDatabase, DatabaseSpec databaseSpec);

    Class<?>[] getTables();

    String getIdentity();
}
