/*
 * Describes the database with identity "xcore": its file name, version number and four entity
 * tables. migrate changes no schema here; it deletes all ListingShort rows and then calls
 * ListingPrefsHelper.clear(), so both are reset in one step.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.dbentities.ProgramReminders;
import com.ralrevex.orionandroid.dbentities.UserEosState;
import com.ralrevex.orionandroid.dbentities.util.ActionStatus;

import app.database.DatabaseSpec;

import com.ralrevex.orionandroid.xcore.impl.ListingPrefsHelper;

import kotlin.jvm.internal.Intrinsics;

final public class XcoreDatabaseConfig implements DatabaseSpec {

    /**
     * getTables returns this array itself, not a copy, so a caller writing into it changes what
     * every later caller sees.
     */
    public final Class<?>[] entities = {UserEosState.class, ProgramReminders.class, ActionStatus.class, ListingShort.class};

    @Override
    public Class<?>[] getTables() {
        return entities;
    }

    @Override
    public void migrate(SQLiteDatabase sqlDatabase, DatabaseSpec databaseMigrationManager) {
        Intrinsics.checkNotNullParameter(sqlDatabase, "sqlDatabase");
        Intrinsics.checkNotNullParameter(databaseMigrationManager, "databaseMigrationManager");
        // A null where clause and null arguments make SQLiteDatabase.delete remove every row of
        // the table.
        sqlDatabase.delete(ListingShort.TABLE, null, null);
        ListingPrefsHelper.clear();
    }

    @Override
    public String getIdentity() {
        return "xcore";
    }

    @Override
    public int getVersion() {
        return 4;
    }

    @Override
    public String getDatabaseName() {
        return "by.eltafen.android.xcore.main.xcore.db";
    }
}
