/*
 * Adds a nullable extras BLOB column to transport_contexts and replaces the unique index on
 * backend name and priority with one that also covers extras.
 */
package db.schema;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class ExtrasColumnMigration implements TransportDatabase.Migration {

    public static final ExtrasColumnMigration INSTANCE = new ExtrasColumnMigration();

    @Override
    public void migrate(SQLiteDatabase db) {
        List<TransportDatabase.Migration> migrations = TransportDatabase.migrations;
        db.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");

        // The new index is built before the old one is dropped, so the table is never left without
        // a uniqueness rule on these columns.
        String createIndex = "CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)";
        db.execSQL(createIndex);

        db.execSQL("DROP INDEX contexts_backend_priority");
    }

}
