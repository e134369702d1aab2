/*
 * Serves content URIs of the form authority/table, authority/table/id and authority/table/segment.
 * It maps the table segment to an entity class and reads, inserts, bulk inserts and deletes
 * against the SupportDatabase given at construction. The constructor must run first: it wires the
 * database's helper, connection factory and entity operations, and it fills the static URI matcher
 * that the methods use to find the table. Insert and delete go through insertInternal and
 * deleteInternal, which take the row writer as an argument so that applyBatch can reuse them with
 * a transaction session.
 */
package app.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.ListingShort;

import app.database.DatabaseSpec;
import app.database.SqlDatabase;
import app.database.SupportDatabase;
import app.database.core.AbstractSchemaCreator;
import app.database.core.DatabaseSessionHandle;
import app.database.core.EntityOperations;
import app.query.util.StringUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.util.text.StringHelper;
import app.util.AppUtils;
import database.SupportHelper;
import database.TableCreatingDatabase;
import database2.EntityMapper;
import database2.UrlEncoder;
import dvr.provider.ContentProviderApi;
import storage.db.RowDeleter;
import storage.db.RowInserter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class BaseContentProvider
        implements ContentProviderApi {
    /**
     * Shared by every instance and built only while still null, so the authority of the first
     * provider constructed fixes the patterns for all later ones.
     */
    public static UriMatcher uriMatcher = null;

    public final Context context;

    public final SupportDatabase database;

    public BaseContentProvider(Context context, SupportDatabase database, Class<?>... entityClasses) {
        this.context = context;
        this.database = database;

        // wire the schema creator's helper database and entity operations
        AbstractSchemaCreator creator = (AbstractSchemaCreator)database;
        DatabaseSpec spec = creator.migrationManager;
        // The same object is also cast to SupportHelper.Provider, so database must implement both
        // types or construction fails with ClassCastException.
        SupportHelper.Provider helperProvider = (SupportHelper.Provider)creator;
        String tableName = ListingShort.TABLE;
        SupportHelper helper = new SupportHelper(context, helperProvider, spec);
        // connectionFactory must be assigned before dao, because EntityOperations is built from
        // it; reversing the two lines would pass it the field's old value.
        creator.connectionFactory = new TableCreatingDatabase(helperProvider, helper, tableName);
        creator.dao = new EntityOperations(creator.connectionFactory);
        creator.entityClasses = entityClasses;
        if (BaseContentProvider.uriMatcher == null) {
            BaseContentProvider.uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            String authority = AppUtils.getAuthority(context);
            BaseContentProvider.uriMatcher.addURI(authority, "*", 1);
            BaseContentProvider.uriMatcher.addURI(authority, "*/#", 2);
            BaseContentProvider.uriMatcher.addURI(authority, "*/*", 3);
        }
    }

    /**
     * Returns the deleter's row count. The deleter is the database when called from delete and the
     * batch session when called from applyBatch. Code 1 takes the last segment as the table. Codes
     * 2 and 3 take the segment before it and append the last segment to the selection. Unmatched
     * URIs throw IllegalArgumentException.
     */
    public final int deleteInternal(RowDeleter deleter, Uri uri, String selection, String[] selectionArgs) {
        String tableName;
        List<String> pathSegments = uri.getPathSegments();
        switch (BaseContentProvider.uriMatcher.match(uri)) {
        case 1:
            tableName = pathSegments.get(pathSegments.size() - 1);
            break;
        case 2:
        case 3:
            tableName = pathSegments.get(pathSegments.size() - 2);
            // A null selection becomes an empty string first, so the builder never receives null.
            selection = StringHelper.newBuilderThree(selection != null? selection
                    : "", "", "").append(uri.getLastPathSegment()).toString();
            break;
        default:
            throw new IllegalArgumentException(StringHelper.concatObject("Unknown URI ", uri));
        }

        int count = deleter.deleteRows(tableName, selection, selectionArgs);
        // Observers of the full uri are notified unless notNotifyChanges has a value, as judged by
        // StringUtils.isEmptyValue, even when no rows were deleted.
        String parameter = uri.getQueryParameter("notNotifyChanges");
        if (StringUtils.isEmptyValue(parameter)) {
            this.context.getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String tableName = null;
        switch (BaseContentProvider.uriMatcher.match(uri)) {
        case 3:
        case 2:
            List<String> pathSegments = uri.getPathSegments();
            tableName = pathSegments.get(pathSegments.size() - 2);
            if (StringUtils.isEmptyValue(selection)) {
                selection = StringHelper.newBuilder("").append(uri.getLastPathSegment()).toString();
            } else {
                selection = StringHelper.newBuilderThree(selection, "", "").append(uri.getLastPathSegment()).toString();
            }
            break;
        case 1:
            tableName = uri.getLastPathSegment();
            break;
        default:
            // a raw query (CursorUtils.buildUri) names no table
            if (uri.getQueryParameter("___sql") == null) {
                throw new IllegalArgumentException(StringHelper.concatObject("Unknown URI ", uri));
            }
            tableName = "";
        }

        Cursor cursor = null;
        // tableName is never null here because every branch assigns it; the empty string selects
        // the raw path.
        if (tableName.equals("")) {
            String rawQuery = uri.getQueryParameter("___sql");
            // Only selectionArgs are bound to the raw SQL; projection, selection and sortOrder are
            // not used on this path.
            cursor = ((AbstractSchemaCreator)this.database).dao.getDatabase()
                    .rawQuery(rawQuery, selectionArgs);
            if (cursor != null) {
                cursor.getCount();
                cursor.moveToFirst();

                // The notification uri comes from the URL-decoded ___ouri parameter, so observers
                // of that uri see changes; without it the cursor has no notification uri.
                String originUri = uri.getQueryParameter("___ouri");
                Uri notifyUri = !StringUtils.isEmptyValue(originUri)? Uri.parse(UrlEncoder.decode(originUri))
                        : null;
                if (notifyUri != null) {
                    cursor.setNotificationUri(this.context.getContentResolver(), notifyUri);
                }
            }
        } else {
            AbstractSchemaCreator creator = (AbstractSchemaCreator)this.database;
            // The segment names an entity class through EntityMapper, and the table actually
            // queried is whatever EntityOperations.tableName returns for that class.
            Class<?> entityClass = EntityMapper.loadClass(tableName);
            EntityOperations operations = creator.dao;
            String entityTable = EntityOperations.tableName(entityClass);
            // If that table does not exist the query is skipped and null is returned.
            if (operations.isTableExists(entityTable)) {
                cursor = operations.getDatabase()
                        .query(entityTable, projection, selection, selectionArgs, null, null, sortOrder, null);
            }
            if (cursor != null) {
                cursor.setNotificationUri(this.context.getContentResolver(), uri);
                // Every cursor returned is counted and moved to its first row before it leaves the
                // provider.
                cursor.getCount();
                cursor.moveToFirst();
            }
        }
        return cursor;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String lastPathSegment = uri.getLastPathSegment();
        DataSourceRequest request = AppUtils.getDataSourceRequest(uri);
        Class<?> entityClass = EntityMapper.loadClass(lastPathSegment);

        int count = ((AbstractSchemaCreator)this.database).dao.insertAll(request, entityClass, values);
        if (count > 0) {
            String parameter = uri.getQueryParameter("notNotifyChanges");
            if (StringUtils.isEmptyValue(parameter)) {
                this.context.getContentResolver().notifyChange(uri, null);
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String whereClause, String[] whereArgs) {
        return deleteInternal(this.database, uri, whereClause, whereArgs);
    }

    /**
     * Accepts only one-segment URIs, inserts through the given inserter and returns uri with the
     * new row id appended. A row id of -1 throws IllegalArgumentException naming the uri and
     * values. Notification targets the appended uri, e.g. .../items with id 7 notifies
     * .../items/7.
     */
    public final Uri insertInternal(RowInserter insertable, Uri uri, ContentValues values) {
        if (BaseContentProvider.uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException(StringHelper.concatObject("Unknown URI ", uri));
        }
        String tableName = uri.getLastPathSegment();
        long rowId = insertable.insert(AppUtils.getDataSourceRequest(uri), tableName, values);
        if (rowId == -1) {
            throw new IllegalArgumentException(uri + ": " + values.toString());
        }

        Uri insertedUri = ContentUris.withAppendedId(uri, rowId);
        String parameter = uri.getQueryParameter("notNotifyChanges");
        if (StringUtils.isEmptyValue(parameter)) {
            this.context.getContentResolver().notifyChange(insertedUri, null);
        }
        return insertedUri;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return insertInternal(this.database, uri, values);
    }

    @Override
    public String getType(Uri uri) {
        // Only one-segment URIs have a type, a directory type named after the segment: items gives
        // vnd.android.cursor.dir/items. A uri with a second segment throws.
        String type;
        switch (BaseContentProvider.uriMatcher.match(uri)) {
            case 1:
                type = StringUtils.format("vnd.android.cursor.dir/%s", uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException(StringHelper.concatObject("Unknown URI ", uri));
        }
        return type;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        int count = operations.size();
        ContentProviderResult[] results = new ContentProviderResult[count];
        HashSet<Uri> changedUris = new HashSet<Uri>();
        AbstractSchemaCreator creator = (AbstractSchemaCreator)this.database;
        SqlDatabase db = creator.dao.getDatabase();
        DatabaseSessionHandle session = new DatabaseSessionHandle(creator, db);
        try {
            session.beginTransaction();
            for (int i = 0; i < operations.size(); i++) {
                ContentProviderOperation operation = operations.get(i);
                Uri uri = operation.getUri();
                // Only URIs that AppUtils.isNotifiable accepts are collected, and the set keeps
                // each full uri once.
                if (AppUtils.isNotifiable(uri)) {
                    changedUris.add(uri);
                }
                // Back-references read results from earlier operations, which are already filled
                // because results are written in order.
                ContentValues values = operation.resolveValueBackReferences(results, i);
                String[] selectionArgs = operation.resolveSelectionArgsBackReferences(results, i);

                uri = operation.getUri();
                ContentProviderResult result;

                if (values != null) {
                    // insertInternal and deleteInternal still send their own notifications during
                    // the loop unless the uri carries notNotifyChanges, besides the ones sent
                    // after the transaction ends.
                    Uri insertedUri = insertInternal(session, uri, values);
                    if (insertedUri == null) {
                        throw new OperationApplicationException("insert failed");
                    }
                    result = new ContentProviderResult(insertedUri);
                } else {
                    // The operation's own selection is not read: an empty selection is passed when
                    // selection args exist and null otherwise. count is then reused for this
                    // delete's row count, since results was already sized from it.
                    String selection = selectionArgs != null? "" : null;
                    count = deleteInternal(session, uri, selection, selectionArgs);
                    result = new ContentProviderResult(count);
                }

                results[i] = result;
            }
            // An exception from any operation skips this call and propagates. endTransaction still
            // runs in finally, and the notifications below are not sent.
            session.setTransactionSuccessful();
        } finally {
            session.endTransaction();
        }

        // notify each changed uri without its query string
        for (Uri uri : changedUris) {
            String unencodedUri = uri.toString().split("\\?")[0];
            ContentResolver contentResolver = this.context.getContentResolver();
            contentResolver.notifyChange(Uri.parse(unencodedUri), null);
        }
        return results;
    }

    @Override
    public SupportDatabase getSyncAdapter() {
        return this.database;
    }
}
