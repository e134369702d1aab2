/*
 * Runs a Query's fetch, count and delete against the SqlDatabase held in backend. Each operation
 * takes the table from the last path segment of query.uri when set, else from query.table, so a
 * uri ending in "/items" targets table items. After each call, even on exception, backend is set
 * to null and the object goes to POOL.V, so backend must be set before every call.
 */
package app.query;

import android.database.Cursor;
import android.net.Uri;

import app.database.SqlDatabase;
import util.f;

public class ContentDataSource implements DataSource {

    public static final f<ContentDataSource> POOL = new f<ContentDataSource>(10);

    public SqlDatabase backend;

    @Override
    public Cursor query(Query query) {
        try {
            Uri uri = query.uri;
            String table = uri != null ? uri.getLastPathSegment() : query.table;
            // groupBy and having are passed as null here, so Query.groupBy has no effect through
            // this source.
            return backend.query(table, query.columns, query.selection, query.selectionArgs, null, null, query.orderBy, query.limit);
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
            return backend.count(table, query.selection, query.selectionArgs);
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
            return backend.deleteRows(table, query.selection, query.selectionArgs);
        } finally {
            backend = null;
            POOL.V(this);
        }
    }
}
