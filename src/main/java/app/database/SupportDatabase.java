package app.database;

import storage.db.RowInserter;
import storage.db.TransactionHandler;

/**
 * Combines row insertion with transaction handling and adds no members of its own.
 */
public interface SupportDatabase extends RowInserter, TransactionHandler {
}
