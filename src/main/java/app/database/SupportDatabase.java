package app.database;

import storage.db.RowDeleter;
import storage.db.RowInserter;

/**
 * Combines row insertion with row deletion and adds no members of its own.
 */
public interface SupportDatabase extends RowInserter, RowDeleter {
}
