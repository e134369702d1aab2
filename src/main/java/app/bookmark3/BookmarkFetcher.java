/*
 * Finds one bookmark to resume. It loads the configured bookmark list and, when that list is
 * present, uses it only if it holds exactly one entry. When the load yields a null list, it falls
 * back to the newest local bookmark row that is watched but not completed. A failed load uses
 * neither source and returns null.
 */
package app.bookmark3;

import android.content.ContentValues;

import bookmarks3.ConfiguredCacheRequest;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;

import app.cursor2.CursorWrapper2;
import app.cursor2.IntRange;
import app.theme2.CursorUtils;
import app.bookmarks.BookmarkListDto;
import bookmark.mapping.ContentValuesBookmarkMapper;
import bookmark.mapping.CursorBookmarkMapper;
import app.bookmarks.model.Bookmark;
import app.query.Query;
import functional.ResultUtils;
import app.task.ThrowingTask;
import app.util2.AppUtils;

public final class BookmarkFetcher extends ThrowingTask {
    @Override
    public Object executeChecked() {
        Object result;
        try {
            // A throw here, including a ClassCastException from the cast, becomes a failure result
            // instead of escaping.
            result = (BookmarkListDto) new ConfiguredCacheRequest(new IntRange(0, 1, 1), 30000L)
                    .load();
        } catch (Throwable e) {
            result = AppUtils.failureResult(e);
        }
        Throwable exception = ResultUtils.exceptionOrNull(result);
        Bookmark asResult = null;

        if (exception == null) {
            BookmarkListDto bookmarkListDto = (BookmarkListDto) result;
            // Only a successful but null list reaches the local query; a non-null list never falls
            // back, even when it is empty.
            if (bookmarkListDto == null) {
                Query query = CursorUtils.createQuery();
                query.table = BookMark.TABLE;
                query.selection = "watched = ? AND completed = ?";
                query.selectionArgs("1", "0");
                // Sorting by lastUpdated descending puts the most recently updated open bookmark
                // in the first row.
                query.orderByDesc("lastUpdated");

                CursorWrapper2 cursor = query.first();
                if (cursor != null) {
                    CursorMapper cursorMapper = new CursorMapper(cursor, new CursorBookmarkMapper());
                    Object mapped;
                    try {
                        // Returns null when the cursor has no first row, so an empty match yields
                        // a null bookmark.
                        mapped = cursorMapper.invoke(cursor);
                    } catch (Throwable e) {
                        AppUtils.closeWithSuppressed(cursor, e);
                        throw e;
                    }
                    AppUtils.closeWithSuppressed(cursor, null);
                    asResult = (Bookmark) mapped;
                }
            } else {
                ContentValues[] arrContentValues = bookmarkListDto.getBookmarks();
                // Example: one entry maps to a bookmark, while zero or two entries leave asResult
                // null.
                if (arrContentValues != null && arrContentValues.length == 1) {
                    asResult = new ContentValuesBookmarkMapper().invoke(arrContentValues[0]);
                }
            }
        } else {
            // The failure message is read but not used.
            exception.getMessage();
        }

        return asResult;
    }
}
