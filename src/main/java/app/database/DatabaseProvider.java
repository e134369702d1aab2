/*
 * Gives writable and readable SqlDatabase handles and string helpers for identifiers, columns and
 * where clauses.
 */
package app.database;

public interface DatabaseProvider {
    SqlDatabase getWritableDatabase();

    SqlDatabase getReadableDatabase();

    String quoteIdentifier(String str);

    String resolveColumn(String str, String str2);

    String buildWhere(String str, String str2, String str3);
}
