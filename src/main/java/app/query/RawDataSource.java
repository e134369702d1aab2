/*
 * Runs a Query's fetch, count and delete against a DatabaseProvider: fetch uses the readable
 * database, count and delete the writable one. The table comes from the uri's last path segment or
 * from query.table. After each call, even on exception, backend is set to null and the object goes
 * to POOL.V.
 */
package app.query;

import android.database.Cursor;
import android.net.Uri;

import app.database.DatabaseProvider;
import app.query.util.StringUtils;
import util.f;

public class RawDataSource implements DataSource {

    public static final f<RawDataSource> POOL = new f<RawDataSource>(10);

    public DatabaseProvider backend;

    @Override
    public Cursor query(Query q) {
        try {
            Uri uri = q.uri;
            String table = uri != null ? uri.getLastPathSegment() : q.table;
            boolean isEmptyTable = StringUtils.isEmpty(table);
            // With no table name, as after Query.fromUri with a ___sql parameter, the raw SQL runs
            // with selectionArgs; otherwise groupBy is passed and having is null.
            return isEmptyTable ?
                    backend.getReadableDatabase().rawQuery(q.rawSql, q.selectionArgs)
                    : backend.getReadableDatabase().query(table, q.columns, q.selection, q.selectionArgs, q.groupBy, null, q.orderBy, q.limit);
        } finally {
            backend = null;
            POOL.V(this);
        }
    }

    @Override
    public int count(Query query) {
        try {
            Uri uri = query.uri;
            String table = uri != null ? uri.getLastPathSegment() : query.table;
            return backend.getWritableDatabase().count(table, query.selection, query.selectionArgs);
        } finally {
            backend = null;
            POOL.V(this);
        }
    }

    @Override
    public int delete(Query query) {
        try {
            Uri uri = query.uri;
            String table = uri != null ? uri.getLastPathSegment() : query.table;
            return backend.getWritableDatabase().deleteRows(table, query.selection, query.selectionArgs);
        } finally {
            backend = null;
            POOL.V(this);
        }
    }
}
