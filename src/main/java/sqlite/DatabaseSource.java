/*
 * A named database source that can attach itself to a SqlProgram.
 */
package sqlite;

public interface DatabaseSource {
    String getName();

    void attach(SqlProgram db);
}
