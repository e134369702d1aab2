package sqlite;

import java.io.Closeable;

/** A compiled SQL program a DatabaseSource binds to; closing it releases it. */
public interface SqlProgram extends Closeable {
}
