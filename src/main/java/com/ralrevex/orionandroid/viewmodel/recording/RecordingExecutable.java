/*
 * Loads the recording status for one listing. When a user is logged in, it refreshes recordings
 * from the remote service and then reads the stored row through one of two status queries, chosen
 * by whether planned recordings should count. A missing row gives an empty model, while being
 * logged out gives null.
 */
package com.ralrevex.orionandroid.viewmodel.recording;

import android.database.Cursor;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.model.recordings.RecordingModel;
import com.ralrevex.orionandroid.executors.BaseExecutable;

public class RecordingExecutable extends BaseExecutable<IRecordingModel> {

    private final String recordingUri;
    private final boolean includePending;

    public RecordingExecutable(String recordingUri, boolean includePending) {
        this.recordingUri = recordingUri;
        this.includePending = includePending;
    }

    @Override
    public IRecordingModel execute() throws Exception {
        // Logged-out callers get null, not an empty model, and no remote call is made.
        if (!HorizonConfig.getInstance().isLoggedIn()) {
            return null;
        }

        // Refresh and store the data first, so the query below sees current rows. Exceptions from
        // this call propagate out of execute.
        new RemoteRecordingService().forceUpdate(includePending).loadAndStore();

        // The uri is bound as the listing id. When pending recordings are excluded, the planned
        // status is filtered out in SQL.
        Cursor recordingCursor = ContentProvider.readableConnection().rawQuery((includePending)
                        ? CloudRecordingModelSql.getRecordingStatusSql()
                        : CloudRecordingModelSql.getRecordingStatusSqlWihtoutPending(),
                new String[]{recordingUri});

        // The finally block closes the cursor on all three paths, including after create has read
        // it.
        try {
            if (CursorUtils.isEmpty(recordingCursor)) {
                // No matching row gives an empty built model rather than null.
                return RecordingModel.builder().build();
            }

            return RecordingModel.create(recordingCursor);
        } finally {
            CursorUtils.close(recordingCursor);
        }

    }
}
