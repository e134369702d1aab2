package db.schema;

import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

/**
 * The event transport's database schema: the incremental migrations, in the order they apply
 * (the extras column of transport contexts, then the payload encoding of events).
 */
public final class TransportDatabase {
    public static final List<Migration> migrations = Arrays.asList(ExtrasColumnMigration.INSTANCE, PayloadEncodingMigration.INSTANCE);

    public interface Migration {
        void migrate(SQLiteDatabase db);
    }
}
