/*
 * Replaces the related recordings stored under one parent recording. When the request names a
 * parent through byParentRecordingId, it first deletes the Listing and MediaGroup rows of that
 * parent's entries that have no SECTION. It then deletes the entries carrying that parentId, and
 * only after that runs the parent's start step. Observers of NetworkRecordingEntry are notified
 * after processing.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.database.Cursor;

import by.eltafen.android.xcore.db.IDBConnection;
import by.eltafen.android.xcore.db.impl.DBHelper;
import by.eltafen.android.xcore.processor.impl.AbstractGsonBatchProcessor;
import by.eltafen.android.xcore.provider.IDBContentProviderSupport;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.xcore.gson.response.NetworkRecordingsResponse;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;
import com.ralrevex.orionandroid.xcore.impl.model.MediaGroup;
import com.ralrevex.orionandroid.xcore.impl.model.NetworkRecordingEntry;

public class NetworkRecordingsRelatedProcessor extends AbstractGsonBatchProcessor<NetworkRecordingsResponse> {

    public static final String SYSTEM_SERVICE_KEY = "NetworkRecordingsRelatedProcessor";

    public NetworkRecordingsRelatedProcessor(IDBContentProviderSupport pProvider) {
        super(NetworkRecordingEntry.class, NetworkRecordingsResponse.class, pProvider);
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    @Override
    protected void onStartProcessing(DataSourceRequest pDataSourceRequest, IDBConnection pDatabase) {
        String relatedVideoId = pDataSourceRequest.getParam("byParentRecordingId");
        String tvsTableName = DBHelper.getTableName(NetworkRecordingEntry.class);
        String listingTableName = DBHelper.getTableName(Listing.class);
        String mediaGroupTableName = DBHelper.getTableName(MediaGroup.class);

        // With an empty or missing parent id, nothing is deleted and existing rows stay.
        if (!StringUtil.isEmpty(relatedVideoId)) {
            // SECTION IS NULL keeps My Videos rows, whose SECTION is MY_VIDEOS, out of the child
            // cleanup.
            Cursor cursor = pDatabase.query(tvsTableName, new String[]{"id"},
                    "parentId = ? AND SECTION IS NULL",
                    new String[]{relatedVideoId}, null, null, null, null);

            if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                do {
                    String id = CursorUtils.getString("id", cursor);
                    pDatabase.delete(listingTableName, Listing.RECORDING_ID + " = ?", new String[]{id});
                    pDatabase.delete(mediaGroupTableName, MediaGroup.RECORDING_ID + " = ?", new String[]{id});
                } while (cursor.moveToNext());
            }
            // The cursor is closed before the entry rows it was read from are deleted.
            CursorUtils.close(cursor);

            // Unlike the query above, this delete matches on parentId alone, whatever the SECTION
            // value.
            pDatabase.delete(tvsTableName, "parentId = ?", new String[]{relatedVideoId});
        }

        super.onStartProcessing(pDataSourceRequest, pDatabase);
    }

    @Override
    protected void onProcessingFinish(DataSourceRequest pDataSourceRequest, NetworkRecordingsResponse pObject) throws Exception {
        super.onProcessingFinish(pDataSourceRequest, pObject);
        // Observers are told only after the parent's finish step has completed.
        notifyChange(getHolderContext(), NetworkRecordingEntry.class);
    }
}
