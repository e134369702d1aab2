/*
 * Declares a closeable database helper that exposes a name, a write-ahead-logging switch and a
 * configuration. It also declares the pieces used to build one: a factory that takes a
 * Configuration2 bundling context, name, callback and backup flag, and returns a helper.
 */
package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.File;

public interface SupportDatabaseHelper extends Closeable {
    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);

    SqlDatabase getConfiguration();

    @Override
    void close();

    /**
     * Carries a version number; subclasses implement onUpgrade, which receives the old and the new
     * version.
     */
    abstract class DatabaseCallback {
        public final int version;

        public DatabaseCallback(int version) {
            this.version = version;
        }

        public abstract void onUpgrade(SqlDatabase db, int oldVersion, int newVersion);

        /**
         * The name must be non-null, and the in-memory check ignores case. Any error while
         * deleting is swallowed, so callers cannot tell whether the file was removed.
         */
        public final void deleteDatabase(String databaseName) {
            // In-memory and blank names have no file to delete.
            if (!databaseName.equalsIgnoreCase(":memory:") && databaseName.trim().length() != 0) {
                try {
                    SQLiteDatabase.deleteDatabase(new File(databaseName));
                } catch (Exception ignored) {}
            }
        }
    }

    class Configuration2 {
        public final Context context;
        public final String name;
        public final DatabaseCallback callback;
        public final boolean useNoBackup;

        public Configuration2(
            Context context,
            String name,
            DatabaseCallback callback,
            boolean useNoBackup
        ) {
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.useNoBackup = useNoBackup;
        }
    }

    interface HelperFactory {
        SupportDatabaseHelper createHelper(SupportDatabaseHelper.Configuration2 configuration);
    }
}
