/*
 * Fetches bookmarks for a list of request bundles in consecutive slices and merges each slice's
 * parsed response into one list. It returns an empty list when offline, when the session is not
 * purchased, or when any slice fails.
 */
package app.bookmarks.call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.bookmarks.BookmarkListResponse;
import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkRequestBundle;
import app.session5.SessionState;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import bookmark2.BookmarkUtils;
import bookmarks3.BookmarkTagsRequest;

public class BatchBookmarksExecutable extends ThrowingTask {

    public final List<BookmarkRequestBundle> bundles;

    public BatchBookmarksExecutable(List<BookmarkRequestBundle> bundles) {
        // Copies the input, so later changes to the caller's list cannot shift the slice bounds
        // mid-loop.
        this.bundles = new ArrayList<>(bundles);
    }

    @Override
    public Object executeChecked() throws Exception {
        List<Bookmark> bookmarks;
        if (CommonExtensionsKt.isNetworkConnected(CursorUtils.getAppContext()) && SessionState.getInstance().isPurchased()) {
            bookmarks = new ArrayList<>();
            try {
                // Request the bookmarks in chunks of 50 bundles
                for (int fromIndex = 0; fromIndex < bundles.size(); ) {
                    // Example: 120 bundles give the slices [0,50), [50,100) and [100,120). An
                    // empty bundle list sends no request at all.
                    int toIndex = Math.min(fromIndex + 50, bundles.size());

                    BookmarkTagsRequest request = new BookmarkTagsRequest(bundles.subList(fromIndex, toIndex));

                    BookmarkListResponse response = (BookmarkListResponse) request.runIfEnabled();
                    List<Bookmark> internal = BookmarkUtils.toBookmarkList(response);
                    bookmarks.addAll(internal);

                    fromIndex = toIndex;
                }
            } catch (Exception e) {
                // Bookmarks already gathered from earlier slices are dropped too, so the result is
                // either every slice or nothing.
                bookmarks = Collections.emptyList();
            }
        } else {
            bookmarks = Collections.emptyList();
        }

        return bookmarks;
    }
}
