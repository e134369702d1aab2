/*
 * Looks up the view-state bookmark for one profile and one resolved content id with a two-argument
 * SQL selection, maps the first matching row, and returns it as a Bookmark. Null or empty input,
 * an empty resolved content id, a null cursor and a null mapped row all return a default Bookmark
 * built with the same fixed arguments, so executeChecked returns null on no path, though errors
 * from the query or the mapper still propagate.
 */
package bookmark;

import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;

import app.task.ThrowingTask;

import app.query.Query;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkRequestBundle;

import app.cursor2.CursorWrapper2;

import app.theme2.CursorUtils;

import app.util2.AppUtils;

import bookmark2.BookmarkUtils;

import bookmark.mapping.NullableCursorBookmarkMapper;

public class ViewStateBookmarkRequest extends ThrowingTask {
    public final BookmarkRequestBundle params;
    public final String profileId;

    public ViewStateBookmarkRequest(BookmarkRequestBundle params, String profileId) {
        this.params = params;
        this.profileId = profileId;
    }

    @Override
    public Object executeChecked() {
        Bookmark newBookmark;
        Bookmark bookmark;
        if (this.params == null || this.profileId == null || this.profileId.length() == 0) {
            return new Bookmark(null, 0L, 0L, false, 0L, false, null, 0, 255);
        }
        String contentId = BookmarkUtils.getResolvedContentId(this.params);
        if (contentId == null || contentId.length() == 0) {
            return new Bookmark(null, 0L, 0L, false, 0L, false, null, 0, 255);
        }

        // A bookmarkType of 0 matches rows on TITLE_ID and any other value matches on CONTENT_ID;
        // the selection built below reads "<PROFILE_ID> = ? AND <key> = ?" and is bound in that
        // order to profileId, then contentId.
        String keyId = this.params.bookmarkType == 0 ? VPViewStateBookmark.TITLE_ID : VPViewStateBookmark.CONTENT_ID;
        Query query = CursorUtils.newQuery();
        query.table = VPViewStateBookmark.Companion.getTABLE();
        StringBuilder sb = new StringBuilder();
        sb.append(VPViewStateBookmark.PROFILE_ID);
        sb.append(" = ? AND ");
        sb.append(keyId);
        sb.append(" = ?");
        query.selection = sb.toString();
        query.selectionArgs(this.profileId, contentId);
        CursorWrapper2 cursor = query.first();
        if (cursor != null) {
            NullableCursorBookmarkMapper cursorBookmarkMapper = new NullableCursorBookmarkMapper();
            final FirstRowMapper firstRowMapper = new FirstRowMapper(cursor, cursorBookmarkMapper);
            Object result;
            // The cursor is closed on both paths: a thrown error is rethrown after
            // closeWithSuppressed receives it, and a normal result closes the cursor with null.
            try {
                result = firstRowMapper.invoke(cursor);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    AppUtils.closeWithSuppressed(cursor, e);
                }
            }
            AppUtils.closeWithSuppressed(cursor, null);
            bookmark = (Bookmark) result;
        } else {
            bookmark = null;
        }
        if (bookmark == null) {
            newBookmark = new Bookmark(null, 0L, 0L, false, 0L, false, null, 0, 255);
        } else {
            newBookmark = bookmark;
        }
        return newBookmark;
    }
}
