/*
 * Deletes rows from the download provider's "file" table, choosing the scope from the code the
 * provider's static URI matcher returns for the URI. Codes 1, 2 and 4 do one filtered delete;
 * codes 20 and 40 first walk selected rows through provider cleanup methods, then mark, reset and
 * empty both the fragment and file tables. Everything runs on the database from the provider's
 * helper, and once that database is obtained, closeDatabase runs in the outer finally whether a
 * branch succeeds or throws. The result is the number of rows deleted, returned as a boxed
 * Integer.
 */
package app.backplane;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.briridor.virtuososdk.backplane.ScheduledRequestWorker;

import java.util.Date;
import java.util.concurrent.Callable;

public class FileDeleteTask implements Callable {

    /**
     * All four fields are set once in the constructor; selection and selectionArgs are
     * caller-supplied SQL filter parts passed into the deletes.
     */
    public final DownloadProvider provider;
    public final Uri uri;
    public final String selection;
    public final String[] selectionArgs;

    public FileDeleteTask(DownloadProvider provider, Uri uri, String selection, String[] selectionArgs) {
        this.provider = provider;
        this.uri = uri;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Object call() throws Exception {
        int count = 0;
        SQLiteDatabase database = provider.databaseHelper.getWritableDatabase();
        try {
            // Any code other than 1, 2, 4, 20 or 40 reaches the default branch and throws.
            int match = DownloadProvider.contentMatcher.match(uri);
            switch (match) {
                case 1:
                    count = database.delete("file", selection, selectionArgs);
                    break;
                case 2:
                    // The uuid is taken from path segment index 2, so the URI needs at least three
                    // segments or get throws.
                    String uuid = uri.getPathSegments().get(2);
                    String fileWhere;
                    String[] args;
                    // The uuid is put first so it binds to the leading "uuid=?" placeholder, for
                    // example selectionArgs ["x","y"] become [uuid,"x","y"].
                    if (selectionArgs != null) {
                        args = new String[selectionArgs.length + 1];
                        args[0] = uuid;
                        for (int x = 0, y = 1; x < selectionArgs.length; x++, y++) {
                            args[y] = selectionArgs[x];
                        }
                    } else {
                        args = new String[]{uuid};
                    }
                    // Wrapping the caller's selection in parentheses keeps any OR inside it under
                    // the uuid condition.
                    fileWhere = "uuid=?"
                            + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ")") : "");
                    count = database.delete("file", fileWhere, args);
                    break;
                case 4:
                    // The row id from segment index 1 is joined straight into the where text, so
                    // selectionArgs are passed unchanged and bind only to the caller's selection.
                    String rowId = uri.getPathSegments().get(1);
                    count = database.delete(
                            "file",
                            "_id=" + rowId
                                    + (!TextUtils.isEmpty(selection) ? (" AND (" + selection + ")") : ""),
                            selectionArgs);
                    break;
                case 20:
                case 40:
                    Cursor c = null;
                    Cursor c2 = null;
                    try {
                        String[] projection;

                        // Only the non-40 match records download end and removal entries; both clear all files.
                        boolean fileDelete = true;

                        // This cursor is always opened for codes 20 and 40 and also reads
                        // currentSize, which is passed on as the byte count for each removed
                        // record.
                        projection = new String[]{"assetId", "uuid", "currentSize", "downloadPermissionCode"};
                        c = database.query("file",
                                projection,
                                "pending=1 AND errorType != 0 AND contentState=0",
                                null,
                                null,
                                null,
                                null);

                        // Only code 20 takes this branch; code 40 leaves fileDelete true and c2
                        // null.
                        if (match != 40) {
                            fileDelete = false;
                            projection = new String[]{"assetId", "uuid", "downloadPermissionCode"};
                            c2 = database.query("file",
                                    projection,
                                    "((pending=0 AND errorType != 11) OR (pending=1 AND errorType !=0)) AND contentState=0",
                                    null,
                                    null,
                                    null,
                                    null);
                        }

                        if (c != null) {
                            int idIndex = c.getColumnIndex("assetId");
                            int uuidIndex = c.getColumnIndex("uuid");
                            int fileSizeIndex = c.getColumnIndex("currentSize");
                            int permissionIndex = c.getColumnIndex("downloadPermissionCode");
                            while (c.moveToNext()) {

                                String id = c.getString(idIndex);
                                uuid = c.getString(uuidIndex);
                                long bytes = c.getLong(fileSizeIndex);
                                // The final argument is true for code 20 and false for code 40.
                                provider.removeFileRecord(database, bytes, id, uuid, null, !fileDelete);
                                if (!fileDelete) {
                                    int permissionCode = c.getInt(permissionIndex);

                                    // A negative permission code skips the downloadEnd row but not
                                    // the record removal above.
                                    if (permissionCode >= 0) {
                                        // create download end entry
                                        ContentValues endValues = new ContentValues();
                                        endValues.put("assetId", id);
                                        endValues.put("uuid", uuid);
                                        endValues.put("reason", "DOWNLOAD REMOVED:DELETE_ALL");
                                        database.insert("downloadEnd", null, endValues);
                                    }
                                }
                            }
                            if (!fileDelete) {
                                // some partial downloads may have been removed.
                                ScheduledRequestWorker.L(provider.getContext());
                            }
                        }
                        // A row that is pending with a nonzero errorType and contentState 0
                        // matches both queries, so for code 20 it passes through both loops.
                        if (!fileDelete && c2 != null) {
                            int idIndex = c2.getColumnIndex("assetId");
                            int uuidIndex = c2.getColumnIndex("uuid");
                            int permissionIndex = c2.getColumnIndex("downloadPermissionCode");
                            while (c2.moveToNext()) {
                                String id = c2.getString(idIndex);
                                uuid = c2.getString(uuidIndex);
                                // Each matching asset is removed here, and a downloadRemoved row
                                // follows only when its permission code is zero or more.
                                DownloadProvider.removeAssetRecord(provider, database, id, uuid, null, true);
                                int permissionCode = c2.getInt(permissionIndex);
                                if (permissionCode >= 0) {
                                    // create download removed entry
                                    ContentValues endValues = new ContentValues();
                                    endValues.put("assetId", id);
                                    endValues.put("uuid", uuid);
                                    database.insert("downloadRemoved", null, endValues);
                                }
                            }

                            ScheduledRequestWorker.a(provider.getContext());
                        }

                        ContentValues fileValues;
                        int filesDeleted = 0;
                        int fragmentsDeleted = 0;
                        fileValues = new ContentValues();
                        // The update has no where clause, so every file row gets contentState 1
                        // and a modifyTime in seconds, for example 12345678 ms becomes 12345.
                        fileValues.put("contentState", 1);
                        Date date = new Date();
                        long ts = date.getTime() / 1000;
                        fileValues.put("modifyTime", ts);
                        database.update("file", fileValues, null, null);
                        // Queue state, run state, last run time for this match code, status and
                        // deferred items are reset before the tables are emptied.
                        provider.setQueueState(database, 0);

                        provider.setRunState(1);
                        provider.setLastRun(0L, match);
                        DownloadProvider.resetStatus(provider);
                        DownloadProvider.clearDeferred(provider);

                        provider.notifyUri("/assets/deferred");
                        provider.notifyUri("/assets/root");
                        // delete all fragment and file records.
                        // we are using delete all uri delete so will clear whole table
                        fragmentsDeleted = database.delete("fragment", null, null);
                        filesDeleted = database.delete("file", null, null);
                        count = fragmentsDeleted + filesDeleted;
                    } finally {
                        // The cursors are closed in this inner finally, before the outer finally
                        // closes the database.
                        if (c != null) {
                            if (!c.isClosed()) {
                                c.close();
                            }
                        }
                        if (c2 != null) {
                            if (!c2.isClosed()) {
                                c2.close();
                            }
                        }
                    }
                    break;
                default:
                    // The throw happens inside the outer try, so the database is still closed.
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } finally {
            provider.databaseHelper.closeDatabase();
        }
        // For codes 1, 2 and 4 this is the delete's own row count, which is 0 when nothing
        // matched.
        return count;
    }
}
