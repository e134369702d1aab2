// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import by.eltafen.android.xcore.db.impl.sqlite.SQLiteSupport;

/** Answers content-provider calls from the SQLite database. */
public interface IDBContentProviderSupport {
    SQLiteSupport getDbSupport();

    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    Uri insertOrUpdate(Uri uri, ContentValues values);

    int bulkInsertOrUpdate(Uri uri, ContentValues[] values);

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    int delete(Uri uri, String selection, String[] selectionArgs);
}
