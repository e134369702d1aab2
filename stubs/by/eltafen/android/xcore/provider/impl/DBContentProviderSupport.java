// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.provider.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.impl.sqlite.SQLiteSupport;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.provider.ModelContract;

import java.util.List;

/** Maps a content URI to its table (or raw SQL) and runs the call on the SQLite database of dbSupport. */
public class DBContentProviderSupport implements IDBContentProviderSupport, XCoreHelper.IAppServiceKey {

    private final Context context;
    private final SQLiteSupport dbSupport;

    public DBContentProviderSupport(Context context, SQLiteSupport dbSupport, Class<?>... models) {
        this.context = context;
        this.dbSupport = dbSupport;
        dbSupport.init(context, models);
    }

    @Override
    public String getAppServiceKey() {
        return XCoreHelper.getContentProviderKey(context.getPackageName());
    }

    @Override
    public SQLiteSupport getDbSupport() {
        return dbSupport;
    }

    private IDBConnection writable() {
        return dbSupport.getDBHelper().getWritableDbConnection();
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    private static String withId(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return selection;
        }
        String byId = "_id = " + Long.parseLong(segments.get(1));
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        IDBConnection db = dbSupport.getDBHelper().getReadableDbConnection();
        Cursor cursor;
        if (ModelContract.SQL_PATH.equals(table(uri))) {
            cursor = db.rawQuery(uri.getQueryParameter(ModelContract.SQL_PARAM), selectionArgs);
            String notify = uri.getQueryParameter(ModelContract.NOTIFY_PARAM);
            if (notify != null) {
                cursor.setNotificationUri(context.getContentResolver(), Uri.parse(notify));
            }
        } else {
            cursor = db.query(table(uri), projection, withId(uri, selection), selectionArgs, sortOrder);
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public Uri insertOrUpdate(Uri uri, ContentValues values) {
        long id = writable().insertOrReplace(table(uri), values);
        context.getContentResolver().notifyChange(uri, null);
        return id == -1 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int bulkInsertOrUpdate(Uri uri, ContentValues[] values) {
        IDBConnection db = writable();
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                db.insertOrReplace(table(uri), row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        context.getContentResolver().notifyChange(uri, null);
        return values.length;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = writable().update(table(uri), values, withId(uri, selection), selectionArgs);
        context.getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = writable().delete(table(uri), withId(uri, selection), selectionArgs);
        context.getContentResolver().notifyChange(uri, null);
        return count;
    }
}
