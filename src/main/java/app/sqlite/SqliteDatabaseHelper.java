package app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import sqlite.SqlDatabase;
import sqlite.SupportDatabaseHelper;

/**
 * The helper DatabaseHelperFactory makes: an Android open helper for the configured database, whose
 * upgrades go to the configuration's callback; the database is handed out wrapped in SqliteDatabase.
 */
public class SqliteDatabaseHelper implements SupportDatabaseHelper {
    public final OpenHelper delegate;

    public SqliteDatabaseHelper(Context context, String name, SupportDatabaseHelper.DatabaseCallback callback, boolean useNoBackup) {
        // A no-backup database lives in the app's no-backup folder, under the same name.
        if (useNoBackup && name != null) {
            name = new File(context.getNoBackupFilesDir(), name).getAbsolutePath();
        }
        this.delegate = new OpenHelper(context, name, callback);
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public SqlDatabase getConfiguration() {
        return new SqliteDatabase(delegate.getWritableDatabase());
    }

    @Override
    public void close() {
        delegate.close();
    }

    public static class OpenHelper extends SQLiteOpenHelper {
        public final SupportDatabaseHelper.DatabaseCallback callback;

        public OpenHelper(Context context, String name, SupportDatabaseHelper.DatabaseCallback callback) {
            super(context, name, null, callback.version);
            this.callback = callback;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.onUpgrade(new SqliteDatabase(db), oldVersion, newVersion);
        }
    }
}
