/*
 * Reads recordings that match one key, once a subclass has had a chance to sync them.
 * executeChecked checks the purchase state first; queryRecordings calls syncRecordings, runs
 * recordingQuery, and maps every row through CursorListMapper and RecordingCursorMapper before
 * closing the cursor.
 */
package app.dvr.recordings;

import android.database.Cursor;

import app.dvr.mapper.RecordingCursorMapper;
import app.session5.SessionState;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

import java.util.Collections;
import java.util.List;

/**
 * Lists recordings for key; subclasses supply syncRecordings.
 */
public abstract class RecordingListQuery extends ThrowingTask {
    /**
     * Bound as the only argument of recordingQuery.
     */
    public final String key;

    public RecordingListQuery(String key) {
        this.key = key;
    }

    @Override
    public Object executeChecked() throws Exception {
        // Without a purchase, returns an empty list without running syncRecordings or touching the
        // database.
        return !SessionState.getInstance().isPurchased()
                ? Collections.emptyList()
                : queryRecordings(key);

    }

    public abstract void syncRecordings() throws Exception;


    /**
     * syncRecordings runs before the read so the query sees whatever it wrote; an exception it
     * throws leaves the database unread and reaches the caller.
     */
    private List queryRecordings(String key) throws Exception {
        syncRecordings();
        Cursor cursor = CursorUtils.readableDb().rawQuery(RecordingsQuery.recordingQuery, new String[]{key});
        List result;

        if (null != cursor) {
            RecordingCursorMapper mapper = new RecordingCursorMapper();
            rf0.Intrinsics.C(cursor, "<this>");
            rf0.Intrinsics.C(mapper, "transform");
            CursorListMapper listTransform = new CursorListMapper(mapper);
            Object mapped;
            // the cursor is closed whether mapping succeeds or fails
            try {
                mapped = listTransform.invoke(cursor);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    AppUtils.closeFinally(cursor, e);
                }
            }
            AppUtils.closeFinally(cursor, null);
            // The list holds one RecordingCursorMapper result per row, in cursor order.
            result = (List) mapped;
        } else {
            // A null cursor yields an empty list, the same as a query with no rows.
            result = Collections.emptyList();
        }

        return result;
    }
}
