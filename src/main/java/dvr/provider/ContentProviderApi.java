/*
 * Declares the Android ContentProvider operations query, insert, bulkInsert, delete, getType and
 * applyBatch with the framework's own signatures. It adds getSyncAdapter, which returns a
 * SupportDatabase. Only applyBatch declares a checked exception, OperationApplicationException.
 */
package dvr.provider;

import app.database.SupportDatabase;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public interface ContentProviderApi {
    int delete(Uri uri, String selection, String[] selectionArgs);

    Uri insert(Uri uri, ContentValues values);

    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    int bulkInsert(Uri uri, ContentValues[] values);

    String getType(Uri uri);

    ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException;

    SupportDatabase getSyncAdapter();
}
