/*
 * Fetches one bookmark for a URL, but only when the session is purchased and the network is
 * connected. It sends a tag request holding the single bundle built by the subclass and takes the
 * first bookmark of the response. An unmet condition, an Exception anywhere in the request or an
 * empty list all give a new empty Bookmark, so those failures never reach subscribers' onError.
 */
package task.fetch;

import app.bookmarks.BookmarkListResponse;
import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkRequestBundle;
import app.session5.SessionState;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import bookmark2.BookmarkUtils;
import bookmarks3.BookmarkTagsRequest;

import java.util.Collections;
import java.util.List;

public abstract class BaseFetchTask extends ThrowingTask<Bookmark> {

    public final String url;

    public BaseFetchTask(String url) {
        this.url = url;
    }

    @Override
    public Bookmark executeChecked() throws Exception {
        if (SessionState.getInstance().isPurchased() &&
                CommonExtensionsKt.isNetworkConnected(CursorUtils.getContext())) {
            try {
                BookmarkRequestBundle requestBundle = buildRequest(url);
                BookmarkTagsRequest request = new BookmarkTagsRequest(
                        Collections.singletonList(requestBundle));
                BookmarkListResponse response = (BookmarkListResponse) request.runIfEnabled();
                List<Bookmark> bookmarks = BookmarkUtils.toBookmarkList(response);
                if (CommonExtensionsKt.isNotEmpty(bookmarks)) {
                    // Only the first bookmark of the converted list is returned; any others are
                    // dropped.
                    return bookmarks.get(0);
                }
            } catch (Exception ignore) {
            }
        }
        // Reached when not purchased, when offline, after any caught Exception or when the list is
        // empty.
        return new Bookmark();
    }

    /**
     * Called inside the try, so an Exception thrown here also ends in the empty Bookmark.
     */
    public abstract BookmarkRequestBundle buildRequest(String url);
}
