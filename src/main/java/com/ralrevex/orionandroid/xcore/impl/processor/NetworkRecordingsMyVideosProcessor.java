/*
 * Refreshes My Videos network recordings and the data that hangs off them. Before the parent's
 * start step, it deletes the Listing and MediaGroup rows tied to each stored recording in the
 * MY_VIDEOS section. Before the transaction commits, it deletes the BookMark rows for each
 * incoming recording id, then posts those ids to the bookmarks API through BookmarksProcessor.
 * Observers of NetworkRecordingEntry are notified after processing.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.ContentValues;
import android.database.Cursor;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;
import com.ralrevex.orionandroid.xcore.gson.response.NetworkRecordingsResponse;
import com.ralrevex.orionandroid.xcore.impl.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.xcore.impl.model.NetworkRecordingEntry;

import java.util.ArrayList;
import java.util.List;

public class NetworkRecordingsMyVideosProcessor extends AbstractGsonBatchProcessor<NetworkRecordingsResponse> {

    public static final String SYSTEM_SERVICE_KEY = "NetworkRecordingsMyVideosProcessor";

    public NetworkRecordingsMyVideosProcessor(IDBContentProviderSupport pProvider) {
        super(NetworkRecordingEntry.class, NetworkRecordingsResponse.class, pProvider);
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    @Override
    protected void onStartProcessing(DataSourceRequest pDataSourceRequest, IDBConnection pDatabase) {
        String tvsTableName = DBHelper.getTableName(NetworkRecordingEntry.class);
        String listingTableName = DBHelper.getTableName(Listing.class);
        String mediaGroupTableName = DBHelper.getTableName(MediaGroup.class);

        // Only the id column is read, because each id is used as the RECORDING_ID key for the
        // child deletes. The SECTION filter leaves out related-recording rows, which
        // NetworkRecordingsRelatedProcessor stores with SECTION NULL.
        Cursor query = pDatabase.query(tvsTableName, new String[]{"id"},
                "SECTION  = ?", new String[]{"MY_VIDEOS"}, null, null, null, null);

        // An empty cursor skips the loop entirely.
        if (!CursorUtils.isEmpty(query) && query.moveToFirst()) {
            do {
                String string = CursorUtils.getString("id", query);
                // Only the child rows are removed here. The NetworkRecordingEntry rows themselves
                // are not deleted in this method.
                pDatabase.delete(listingTableName, Listing.RECORDING_ID + " = ?", new String[]{string});
                pDatabase.delete(mediaGroupTableName, MediaGroup.RECORDING_ID + " = ?", new String[]{string});
            } while (query.moveToNext());
        }

        CursorUtils.close(query);

        // The parent's start step runs after the child cleanup, on the same connection.
        super.onStartProcessing(pDataSourceRequest, pDatabase);
    }

    @Override
    protected void onBeforeTransactionCommit(DataSourceRequest pDataSourceRequest, NetworkRecordingsResponse pObject, IDBConnection pDB) {
        ContentValues[] recordings = pObject.getRecordings();
        List<String> recordingId = new ArrayList<>(recordings.length);
        for (ContentValues item : recordings) {
            String id = item.getAsString("id");
            recordingId.add(id);
            // For example, recordings with ids r1 and r2 delete the bookmarks whose
            // networkRecordingId is r1 or r2. Both ids are then sent in one bookmarks request.
            pDB.delete(DBHelper.getTableName(BookMark.class), "networkRecordingId = ?", new String[]{id});
        }

        String data = GsonFactory.getInstance().toJson(new BookMark.NetworkRecording(recordingId));
        PostDataSourceRequest dataSourceRequest = new PostDataSourceRequest(Api.Bookmarks.getBookmarks(), data);
        dataSourceRequest.setCacheable(true);
        try {
            // The request runs under BookmarksProcessor's key and the named HTTP data source. Any
            // exception is logged and swallowed, so the parent's pre-commit step still runs.
            AbstractRequestManager.execute(ContextHolder.get(), BookmarksProcessor.SYSTEM_SERVICE_KEY, "xcore:bookmarksListingHttpdatasource", dataSourceRequest);
        } catch (Exception e) {
            Log.e(NetworkRecordingsMyVideosProcessor.class.getSimpleName(), e.getMessage(), e);
        }
        // super is called last, so the bookmark deletes happen before the parent's pre-commit
        // work.
        super.onBeforeTransactionCommit(pDataSourceRequest, pObject, pDB);
    }

    @Override
    protected void onProcessingFinish(DataSourceRequest pDataSourceRequest, NetworkRecordingsResponse pObject) throws Exception {
        super.onProcessingFinish(pDataSourceRequest, pObject);
        notifyChange(getHolderContext(), NetworkRecordingEntry.class);
    }

}
