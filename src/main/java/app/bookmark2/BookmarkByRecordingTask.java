/*
 * Builds a bookmark for a DVR recording from its row in the recording table, matched by recording
 * id. The stored view state string is turned into the two watched flags of the Bookmark, and the
 * arguments 0, "unknown" and 3 are passed as fixed values. Any exception or a missing row gives
 * null, and the cursor is closed either way.
 */
package app.bookmark2;

import app.bookmarks.model.Bookmark;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;

public class BookmarkByRecordingTask extends ThrowingTask {

    public final String recordingId;

    public BookmarkByRecordingTask(String recordingId) {
        super();
        this.recordingId = recordingId;
    }

    @Override
    public Object executeChecked() throws Exception {
        CursorWrapper2 cursor = null;
        try {
            Query query = CursorUtils.query();
            query.table = DvrRecording.TABLE;
            query.selection = "recordingId =?";
            query.selectionArgs(recordingId);
            cursor = query.first();
            if (cursor != null) {
                long bookmark = CursorUtils.getLong("bookmark", cursor, 0L);
                long totalRuntime = CursorUtils.getLong("duration", cursor, 0L);
                // The default "notWatched" matches neither compared string, so both flags are
                // false when it applies; "partiallyWatched" sets only the first flag.
                String viewState = CursorUtils.getString("viewState", cursor, "notWatched");
                return new Bookmark(recordingId, 0, bookmark,
                        "partiallyWatched".equals(viewState),
                        totalRuntime,
                        "alreadyWatched".equals(viewState),
                        "unknown", 3);
            }
        } catch (Exception e) {
            // a failed lookup yields no bookmark
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return null;
    }
}
