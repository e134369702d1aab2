package storage;

import app.database.SqlDatabase;
import app.query.Query;
import app.theme2.CursorUtils;

/**
 * The app's entity database as the search mappers reach it: a new query on it and its writable
 * handle.
 */
public final class DataStore {
    private DataStore() {
    }

    public static Query newQuery() {
        return CursorUtils.newQuery();
    }

    public static SqlDatabase writer() {
        return CursorUtils.getWritableDatabase();
    }
}
