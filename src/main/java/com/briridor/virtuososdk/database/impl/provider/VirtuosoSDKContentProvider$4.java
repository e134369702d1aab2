/*
 * Deletes rows from the file table on a writable database according to the matched URI pattern:
 * one file by id, one by uuid, the rows matching a selection, or everything. Deleting everything
 * first marks every file row, clears notifications and download state through the provider, then
 * removes fragment and file rows. Unless the match is 40, it also records downloadEnd and
 * downloadRemoved rows and sends the matching requests. The database is released in the finally
 * block on every path, including an unknown URI, which throws.
 */
package com.briridor.virtuososdk.database.impl.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.briridor.virtuososdk.backplane.DownloadEndPermissionRequest;
import com.briridor.virtuososdk.backplane.DownloadsRemovedRequest;

import java.util.Date;
import java.util.concurrent.Callable;

/** Deletes files and all associated records from the system */
final class VirtuosoSDKContentProvider$4 implements Callable<Integer> {

		final VirtuosoSDKContentProvider provider;
		final Uri uri;
		final String selection;
		final String[] selectionArgs;

		VirtuosoSDKContentProvider$4(VirtuosoSDKContentProvider provider, Uri uri, String selection, String[] selectionArgs) {
			this.provider = provider;
			this.uri = uri;
			this.selection = selection;
			this.selectionArgs = selectionArgs;
		}

		@Override
		public final Integer call() throws Exception {
			SQLiteDatabase db = provider.databaseHelper.getWritableDatabase();
			try
			{
                int rowsDeleted = 0;

                // Match codes: 4 is a single id, 20 or 40 delete everything (40 skips the end and
                // removed records and requests), 1 is a selection, 2 is a uuid; anything else
                // throws.
                int m = VirtuosoSDKContentProvider.uriMatcher.match(uri);
                if (m == 4) {
                    // Delete a single file
                    String id = uri.getPathSegments().get(1);
                    String[] idArgs;
                    if (selectionArgs != null) {
                        idArgs = new String[selectionArgs.length + 1];
                        idArgs[0] = id;
                        for (int i = 0; i < selectionArgs.length; i++) {
                            idArgs[i + 1] = selectionArgs[i];
                        }
                    } else {
                        // With null selectionArgs the id is the only argument; an empty selection
                        // adds no clause.
                        idArgs = new String[]{id};
                    }
                    rowsDeleted = db.delete("file",
                            "_id=?"
                                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                            idArgs);
                } else if (m == 20 || m == 40) {
                    Cursor cancelReceipts = null;
                    Cursor cancelReceiptsSeek = null;
                    try {
                        // pending downloads: their reserved space is released and download-end entries are recorded
                        cancelReceiptsSeek = db.query("file", new String[]{"assetId", "uuid", "currentSize", "downloadPermissionCode"}, "pending=1 AND errorType != 0 AND contentState=0", null, null, null, null);
                        // read the rows now, before the table is updated and emptied below
                        cancelReceiptsSeek.getCount();
                        // Code 40 writes no removed entries, so it skips the non-pending query.
                        if (m != 40) {
                            // non-pending downloads that need a removed entry
                            cancelReceipts = db.query("file", new String[]{"assetId", "uuid", "downloadPermissionCode"}, "pending=0 AND errorType != 11 AND contentState=0", null, null, null, null);
                            cancelReceipts.getCount();
                        }

                        // update the content state of every file
                        ContentValues contentValues = new ContentValues();
                        // Time in whole seconds, e.g. 5,999 ms gives 5.
                        contentValues.put("contentState", 1);
                        contentValues.put("modifyTime", new Date().getTime() / 1000);
                        db.update("file", contentValues, null, null);
                        VirtuosoSDKContentProvider.removeDownloadNotifcations(db, 0);
                        provider.processAvailabilityUpdate(1);
                        provider.notifyDownloaderStateChange(m);
                        provider.onDeleteAll();
                        provider.clearDownloadCount();
                        provider.dismissDownloadNotification();
                        provider.stopServiceAndCleanupTimer();
                        // remove all our fragments then all our files
                        rowsDeleted = db.delete("fragment", null, null) + db.delete("file", null, null);
                        if (cancelReceiptsSeek != null) {
                            int idxAssetIdCanx = cancelReceiptsSeek.getColumnIndex("assetId");
                            int idxUuidCanx = cancelReceiptsSeek.getColumnIndex("uuid");
                            int idxCurSize = cancelReceiptsSeek.getColumnIndex("currentSize");
                            int idxDownloadCode = cancelReceiptsSeek.getColumnIndex("downloadPermissionCode");
                            while (cancelReceiptsSeek.moveToNext()) {
                                String assetId = cancelReceiptsSeek.getString(idxAssetIdCanx);
                                String uuid = cancelReceiptsSeek.getString(idxUuidCanx);
                                // Space is released for every pending row, code 40 included, using
                                // its currentSize.
                                provider.releaseReservedSpace(db, cancelReceiptsSeek.getLong(idxCurSize), assetId, null);
                                if (m != 40) {
                                    // Only a non-negative permission code gets a downloadEnd row.
                                    if (cancelReceiptsSeek.getInt(idxDownloadCode) >= 0) {
                                        ContentValues cv = new ContentValues();
                                        cv.put("assetId", assetId);
                                        cv.put("uuid", uuid);
                                        cv.put("reason", "DOWNLOAD REMOVED:DELETE_ALL");
                                        db.insert("downloadEnd", null, cv);
                                    }
                                }
                            }
                            if (m != 40) {
                                // Sent after the loop even when no downloadEnd row was written.
                                new DownloadEndPermissionRequest(provider.getContext(), provider.getAuthority())
                                        .executeToJson(provider.getContext(), new Bundle());
                            }
                        }

                        if (m != 40 && cancelReceipts != null) {
                            // record removed entries for the non-pending downloads
                            int idxAssetId = cancelReceipts.getColumnIndex("assetId");
                            int idxUuid = cancelReceipts.getColumnIndex("uuid");
                            int idxType = cancelReceipts.getColumnIndex("downloadPermissionCode");

                            while (cancelReceipts.moveToNext()) {
                                String assetId = cancelReceipts.getString(idxAssetId);
                                String uuid = cancelReceipts.getString(idxUuid);
                                // Rows with a negative permission code get no removed entry.
                                if (cancelReceipts.getInt(idxType) >= 0) {
                                    ContentValues cv = new ContentValues();
                                    cv.put("assetId", assetId);
                                    cv.put("uuid", uuid);
                                    db.insert("downloadRemoved", null, cv);
                                }
                            }
                            // Sent once after the loop, even when no row qualified.
                            new DownloadsRemovedRequest(provider.getContext(), provider.getAuthority())
                                    .executeToJson(provider.getContext(), new Bundle());
                        }
                    } finally {
                        // Cursors are closed here even when a step above throws.
                        if (cancelReceiptsSeek != null && !cancelReceiptsSeek.isClosed()) {
                            cancelReceiptsSeek.close();
                        }
                        if (cancelReceipts != null && !cancelReceipts.isClosed()) {
                            cancelReceipts.close();
                        }
                    }
                } else if (m == 1) {
                    // Selection and arguments pass through unchanged; a null selection deletes
                    // every file row without the delete-all steps.
                    rowsDeleted = db.delete("file", selection, selectionArgs);
                } else if (m == 2) {
                    // Delete a file by uuid
                    String uuid = uri.getPathSegments().get(2);
                    // The uuid is the third path segment and fills the leading uuid=? ahead of the
                    // caller's arguments, as in the id case.
                    String[] args;
                    if (selectionArgs != null) {
                        args = new String[selectionArgs.length + 1];
                        args[0] = uuid;
                        for (int i = 0; i < selectionArgs.length; i++) {
                            args[i + 1] = selectionArgs[i];
                        }
                    } else {
                        args = new String[]{uuid};
                    }
                    rowsDeleted = db.delete("file",
                            "uuid=?"
                                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                            args);
                } else {
                    throw new IllegalArgumentException("Unknown URI " + uri);
                }

                // For a delete-all this is the fragment rows plus the file rows removed; for
                // example, 12 fragments and 3 files return 15.
                return rowsDeleted;
            }
            finally
            {
			    provider.databaseHelper.releaseDatabase();
			}
		}

}
