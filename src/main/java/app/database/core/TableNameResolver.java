/*
 * Builds a table name by joining the DatabaseSpec identity and the entity's simple class name with
 * an underscore; for example, identity app and class Order give app_Order.
 */
package app.database.core;

import app.database.DatabaseSpec;
import app.functional2.Mapper;

public final class TableNameResolver implements Mapper<Class<?>, String> {
    public final DatabaseSpec migrationManager;

    public TableNameResolver(DatabaseSpec migrationManager) {
        this.migrationManager = migrationManager;
    }

    @Override
    public String invoke(Class<?> clazz) {
        return this.migrationManager.getIdentity() + "_" + clazz.getSimpleName();
    }
}
