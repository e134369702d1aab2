/*
 * Contract for deleting rows of a named table that match a where clause with bound arguments;
 * returns an int.
 */
package storage.db;

public interface RowDeleter {
	int deleteRows(String tableName, String whereClause, String[] whereArgs);
}
