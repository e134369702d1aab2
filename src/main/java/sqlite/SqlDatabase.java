package sqlite;

import java.io.Closeable;

/** A database the app queries through a DatabaseSource; closing it closes the database. */
public interface SqlDatabase extends Closeable {
}
