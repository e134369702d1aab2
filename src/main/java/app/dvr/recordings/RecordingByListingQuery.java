/*
 * Loads the single recording for one listing on one box. executeChecked runs singleRecordingQuery
 * against the readable database, maps the first row through FirstRowMapper and
 * RecordingCursorMapper, closes the cursor, and returns a model that is never null.
 */
package app.dvr.recordings;

import android.database.Cursor;

import app.dvr.mapper.RecordingCursorMapper;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.recordings.RecordingModel;

public final class RecordingByListingQuery extends ThrowingTask {
    public final String listingId;
    public final String boxId;

    public RecordingByListingQuery(String listingId, String boxId) {
        rf0.Intrinsics.C(listingId, "listingId");
        rf0.Intrinsics.C(boxId, "boxId");
        this.listingId = listingId;
        this.boxId = boxId;
    }

    @Override
    public Object executeChecked() {
        // The arguments are bound in order, listingId then boxId, so the query's first placeholder
        // must take the listing.
        Cursor cursor = CursorUtils.readableDb().rawQuery(RecordingsQuery.singleRecordingQuery,
                new String[]{listingId, boxId});

        RecordingModel recordingModel = null;
        // A null cursor skips mapping, leaving recordingModel null, which the return below
        // replaces.
        if (cursor != null) {
            RecordingCursorMapper mapper = new RecordingCursorMapper();
            // The same cursor goes to the constructor and to invoke, so moveToFirst and the
            // mapping act on one object.
            FirstRowMapper firstRowMapper = new FirstRowMapper(cursor, mapper);
            Object result;
            // the cursor is closed whether mapping succeeds or fails
            try {
                result = firstRowMapper.invoke(cursor);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    AppUtils.closeFinally(cursor, e);
                }
            }
            AppUtils.closeFinally(cursor, null);
            recordingModel = (RecordingModel) result;
        }

        // Without a row, callers get a RecordingModel built from null arguments instead of null.
        return recordingModel == null ?
                new RecordingModel(null, null, null, null
                        , null, null, null, null
                        , null, null, null, 2047
                        , null)
                : recordingModel;
    }
}
