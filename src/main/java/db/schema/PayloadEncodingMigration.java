/*
 * Adds a nullable payload_encoding TEXT column to the events table, so existing rows read it as
 * NULL.
 */
package db.schema;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class PayloadEncodingMigration implements TransportDatabase.Migration {

    public static final PayloadEncodingMigration INSTANCE = new PayloadEncodingMigration();

    @Override
    public void migrate(SQLiteDatabase db) {
        List<TransportDatabase.Migration> migrations = TransportDatabase.migrations;
        db.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
