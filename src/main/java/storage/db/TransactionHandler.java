/*
 * Exposes the begin, mark-successful and end steps of a transaction as three separate calls.
 */
package storage.db;

public interface TransactionHandler {
	void beginTransaction();

	void setTransactionSuccessful();

	void endTransaction();
}
