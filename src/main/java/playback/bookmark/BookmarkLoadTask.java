/*
 * Reads the bookmark saved on a local DVR recording row and turns it into a Bookmark. The row is
 * looked up by recordingId in the DvrRecording table, and only the first match is used. The task
 * returns null when no row matches or when the row has no bookmark value, and the cursor is closed
 * before returning.
 */
package playback.bookmark;

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;

import app.bookmarks.model.Bookmark;

import app.cursor2.CursorWrapper2;

import app.query.Query;

import app.task.ThrowingTask;

import app.theme2.CursorUtils;

import app.util.CommonExtensionsKt;

import app.util2.AppUtils;

import app.kotlin.internal.j;

public final class BookmarkLoadTask extends ThrowingTask {
    public final String recordingId;

    public BookmarkLoadTask(String recordingId) {
        j.C(recordingId, "recordingId");
        this.recordingId = recordingId;
    }

    @Override
    public Object executeChecked() {
        Query query = CursorUtils.newQuery();
        query.table = DvrRecording.TABLE;
        query.selection = "recordingId = ?";
        query.selectionArgs(this.recordingId);
        CursorWrapper2 cursor = query.first();
        Bookmark bookmark = null;
        if (cursor != null) {
            // the cursor is closed in every case, passing along any failure
            try {
                // A null bookmark column means no saved position, so no Bookmark is built even
                // though the row exists.
                Long position = CommonExtensionsKt.getNullableLongByName(cursor, "bookmark");
                if (position == null) {
                    bookmark = null;
                } else {
                    long bookmarkPosition = position.longValue();
                    String viewState = CommonExtensionsKt.getNullableStringByName(cursor, "viewState");
                    if (viewState == null) {
                        // A missing view state falls back to notWatched.
                        viewState = "notWatched";
                    }
                    Long rawDuration = CommonExtensionsKt.getNullableLongByName(cursor, "duration");
                    // A missing duration is taken as 0.
                    long duration = rawDuration == null ? 0L : rawDuration.longValue();
                    String recording = this.recordingId;
                    boolean partiallyWatched = j.V("partiallyWatched", viewState);
                    boolean alreadyWatched = j.V("alreadyWatched", viewState);
                    // Duration is multiplied by 1000 before it goes into the Bookmark, so a stored
                    // 1800 becomes 1800000. The bookmark position is passed through unscaled.
                    bookmark = new Bookmark(recording, 0L, bookmarkPosition, partiallyWatched, duration * 1000L, alreadyWatched, "unknown", 3);
                }
            }
            catch (Throwable throwable) {
                try {
                    throw throwable;
                } finally {
                    // The cursor is closed with the failure attached, and the failure then
                    // propagates. The close after this block runs only when nothing was thrown.
                    AppUtils.closeFinally(cursor, throwable);
                }
            }
            AppUtils.closeFinally(cursor, null);
        }
        return bookmark;
    }
}
