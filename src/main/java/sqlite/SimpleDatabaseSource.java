/*
 * A source that carries only a name; attaching it to a program does nothing.
 */
package sqlite;

public final class SimpleDatabaseSource implements DatabaseSource {
    public final String name;

    public SimpleDatabaseSource(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void attach(SqlProgram db) {
    }
}
