/*
 * Looks up the bookmark for one id when the session is purchased and returns the first parsed
 * entry. In every other case it falls back to a default Bookmark.
 */
package app.bookmarks.call;

import java.util.List;

import app.bookmarks.BookmarkListResponse;
import app.bookmarks.model.Bookmark;
import app.query.util.StringUtils;
import app.session5.SessionState;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;
import bookmark2.BookmarkUtils;
import bookmarks3.WatchedBookmarksRequest;

public class BookmarkByIdExecutable extends ThrowingTask {

    public final String bookmarkId;

    public BookmarkByIdExecutable(String bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    @Override
    public Object executeChecked() throws Exception {
        // An id that isEmptyValue rejects is never sent.
        if (SessionState.getInstance().isPurchased() && !StringUtils.isEmptyValue(bookmarkId)) {
            try {
                BookmarkListResponse response = (BookmarkListResponse) new WatchedBookmarksRequest(bookmarkId).runIfEnabled();
                List<Bookmark> bookmarks = BookmarkUtils.toBookmarkList(response);
                if (CommonExtensionsKt.isNotEmpty(bookmarks)) {
                    return bookmarks.get(0);
                }
            } catch (Exception ignored) {

            }
        }
        // Callers get a Bookmark with itemId "" and type -1 rather than null when the session is
        // unpurchased, the id is empty, the request throws or the parsed list is empty.
        return new Bookmark();
    }
}
