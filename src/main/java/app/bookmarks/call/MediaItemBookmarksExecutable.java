/*
 * Fetches bookmarks through a ParentBookmarksRequest built from mediaItemId and parses the
 * response into a list. It returns an empty list whenever the request or the parsing throws.
 */
package app.bookmarks.call;

import java.util.Collections;
import java.util.List;

import app.bookmarks.BookmarkListResponse;
import app.bookmarks.model.Bookmark;
import app.task.ThrowingTask;
import bookmark2.BookmarkUtils;
import bookmarks3.ParentBookmarksRequest;

public class MediaItemBookmarksExecutable extends ThrowingTask {

    public final String mediaItemId;

    public MediaItemBookmarksExecutable(String mediaItemId) {
        this.mediaItemId = mediaItemId;
    }

    @Override
    public Object executeChecked() throws Exception {
        List<Bookmark> bookmarks;
        try {
            // No purchase or connectivity check runs here before the request.
            BookmarkListResponse response = (BookmarkListResponse) new ParentBookmarksRequest(this.mediaItemId).runIfEnabled();
            bookmarks = BookmarkUtils.toBookmarkList(response);
        } catch (Exception e) {
            bookmarks = Collections.emptyList();
        }

        return bookmarks;
    }
}
