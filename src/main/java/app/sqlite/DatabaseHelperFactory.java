/*
 * Builds SqliteDatabaseHelper instances from a helper configuration, passing its context, name,
 * callback and no-backup flag straight through.
 */
package app.sqlite;

import sqlite.SupportDatabaseHelper;

public final class DatabaseHelperFactory implements SupportDatabaseHelper.HelperFactory {
    @Override
    public SupportDatabaseHelper createHelper(SupportDatabaseHelper.Configuration2 config) {
        return new SqliteDatabaseHelper(config.context, config.name, config.callback, config.useNoBackup);
    }
}
