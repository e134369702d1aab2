/*
 * Builds an NDVR tracking bundle for a DVR recording by reading its title and show title through a
 * query builder instead of raw SQL. Null or empty ids and a null cursor from first() give an NDVR
 * bundle of empty strings. Otherwise the bundle holds the recording id, title and show title.
 */
package com.ralrevex.orionandroid.model.omniture.executable;

import app.cursor2.CursorWrapper2;

import app.query.Query;

import app.task.ThrowingTask;

import app.theme2.CursorUtils;

import app.util.CommonExtensionsKt;


import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityType;

public final class RecordingTrackingBundleExecutable extends ThrowingTask<EntityTrackingBundle> {
    private final String recordingId;

    public RecordingTrackingBundleExecutable(String recordingId) {
        this.recordingId = recordingId;
    }

    public final String getRecordingId() {
        return this.recordingId;
    }

    @Override
    public EntityTrackingBundle executeChecked() {
        CharSequence charSequence = this.recordingId;
        boolean isEmpty = charSequence == null || charSequence.length() == 0;
        // Returns before any query, so an empty id never reaches the selection.
        if (isEmpty) {
            return new EntityTrackingBundle(EntityType.NDVR, "", "", "");
        }
        Query query = CursorUtils.newQuery();
        query.table = DvrRecording.TABLE;
        query.columns = new String[]{"title", "showTitle"};
        // Recordings are matched on the recordingId column, and only the two named columns are
        // fetched.
        query.selection = "recordingId = ?";
        // The cursor from first() is read directly below without further positioning; its null
        // result is the only not-found case handled here.
        CursorWrapper2 cursor = query.selectionArgs(this.recordingId).first();
        if (cursor == null) {
            return new EntityTrackingBundle(EntityType.NDVR, "", "", "");
        }
        EntityTrackingBundle bundle;
        try {
            String title = CommonExtensionsKt.getNullableStringByName(cursor, "title");
            if (title == null) {
                title = "";
            }
            String showTitle = CommonExtensionsKt.getNullableStringByName(cursor, "showTitle");
            if (showTitle == null) {
                showTitle = "";
            }
            bundle = new EntityTrackingBundle(EntityType.NDVR, this.getRecordingId(), title, showTitle);
        }
        catch (Throwable throwable) {
            try {
                throw throwable;
            }
            catch (Throwable rethrown) {
                // On any failure the cursor and the throwable go to closeWithSuppressed, and then
                // the throwable is rethrown.
                AppUtils.closeWithSuppressed(cursor, throwable);
                throw rethrown;
            }
        }
        AppUtils.closeWithSuppressed(cursor, null);
        return bundle;
    }
}
