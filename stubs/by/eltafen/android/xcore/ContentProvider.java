// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.impl.sqlite.SQLiteSupport;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;

/** Content provider over the app's xcore database, plus a small static query builder on it. */
public class ContentProvider extends android.content.ContentProvider {

    public static IDBContentProviderSupport support() {
        return XCoreHelper.get().getContentProvider(ContextHolder.get().getPackageName());
    }

    public static SQLiteSupport getDbSupport() {
        return support().getDbSupport();
    }

    public static IDBConnection readableConnection() {
        return getDbSupport().getDBHelper().getReadableDbConnection();
    }

    public static IDBConnection writableConnection() {
        return getDbSupport().getDBHelper().getWritableDbConnection();
    }

    public static Query core() {
        return new Query();
    }

    /** A query that reads through the given connection (e.g. the one of a running transaction). */
    public static Query core(IDBConnection connection) {
        Query query = new Query();
        query.connection = connection;
        return query;
    }

    /** Builds one query against a table or a content URI. */
    public static class Query {
        private String table;
        private Uri uri;
        private String[] projection;
        private String where;
        private String[] whereArgs;
        private String order;
        private String limit;
        private ContentValues values;
        private IDBConnection connection;

        public Query table(String table) {
            this.table = table;
            return this;
        }

        public Query uri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Query projection(String... projection) {
            this.projection = projection;
            return this;
        }

        public Query where(String where) {
            this.where = where;
            return this;
        }

        public Query whereArgs(String... whereArgs) {
            this.whereArgs = whereArgs;
            return this;
        }

        /** Arguments of other types (ids, times) are bound as their text, as SQLite compares them. */
        public Query whereArgs(Object... whereArgs) {
            String[] args = new String[whereArgs.length];
            for (int i = 0; i < whereArgs.length; i++) {
                args[i] = whereArgs[i] == null ? null : String.valueOf(whereArgs[i]);
            }
            return whereArgs(args);
        }

        public Query order(String order) {
            this.order = order;
            return this;
        }

        public Query asc(String column) {
            return order(column + " ASC");
        }

        public Query desc(String column) {
            return order(column + " DESC");
        }

        public Query limit(int limit) {
            this.limit = String.valueOf(limit);
            return this;
        }

        public Query values(ContentValues values) {
            this.values = values;
            return this;
        }

        public String getTableName() {
            return table;
        }

        public CursorModel cursor() {
            Cursor cursor = uri != null
                    ? support().query(uri, projection, where, whereArgs, order)
                    : (connection != null ? connection : readableConnection()).query(table, projection, where, whereArgs, null, null, order, limit);
            return cursor == null ? null : new CursorModel(cursor);
        }

        /** Hands the query's cursor (null when none) to the callback, on the caller's thread. */
        public void cursor(by.eltafen.android.xcore.callable.ISuccess<CursorModel> callback) {
            callback.success(cursor());
        }

        /** The rows read, one ContentValues each (empty when none). */
        public java.util.List<ContentValues> values() {
            java.util.List<ContentValues> rows = new java.util.ArrayList<>();
            CursorModel cursor = cursor();
            if (cursor == null) {
                return rows;
            }
            try {
                while (cursor.moveToNext()) {
                    ContentValues row = new ContentValues();
                    android.database.DatabaseUtils.cursorRowToContentValues(cursor, row);
                    rows.add(row);
                }
            } finally {
                cursor.close();
            }
            return rows;
        }

        public int count() {
            CursorModel cursor = cursor();
            try {
                return cursor == null ? 0 : cursor.getCount();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        public int delete() {
            int count = writableConnection().delete(table, where, whereArgs);
            notifyTable();
            return count;
        }

        public int update() {
            int count = writableConnection().update(table, values, where, whereArgs);
            notifyTable();
            return count;
        }

        private void notifyTable() {
            ContextHolder.get().getContentResolver().notifyChange(new Uri.Builder().scheme("content")
                    .authority(by.eltafen.android.xcore.provider.ModelContract.getAuthority()).appendPath(table).build(), null);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return support().query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return support().insertOrUpdate(uri, values);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        return support().bulkInsertOrUpdate(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return support().delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return support().update(uri, values, selection, selectionArgs);
    }
}
