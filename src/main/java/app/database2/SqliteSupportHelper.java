/*
 * Passes a DatabaseSpec to AbstractSchemaCreator and adds no behavior of its own.
 */
package app.database2;

import app.database.DatabaseSpec;
import app.database.core.AbstractSchemaCreator;

public class SqliteSupportHelper extends AbstractSchemaCreator {
    public SqliteSupportHelper(DatabaseSpec databaseSpec) {
        super(databaseSpec);
    }
}
