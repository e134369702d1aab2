package app.dvr.boxes;

import java.util.Collections;
import java.util.List;

import app.bookmark2.BookmarkByMediaItemTask;
import app.bookmarks.BookmarkListResponse;
import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkRequestBundle;
import app.session5.SessionState;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import bookmark2.BookmarkUtils;
import bookmarks3.BookmarkTagsRequest;

/**
 * One bookmark by media item id: from the server when online and purchased, otherwise (or when the
 * request fails) from the local BookMark table. Never null; an empty Bookmark when none is found.
 */
public class MediaItemBookmarkExecutable extends ThrowingTask {
    public final BookmarkRequestBundle bundle;

    public MediaItemBookmarkExecutable(String mediaItemId) {
        this(mediaItemId, 0);
    }

    protected MediaItemBookmarkExecutable(String itemId, int bookmarkType) {
        this.bundle = new BookmarkRequestBundle(itemId, bookmarkType);
    }

    @Override
    public Object executeChecked() throws Exception {
        if (CommonExtensionsKt.isNetworkConnected(CursorUtils.getAppContext()) && SessionState.getInstance().isPurchased()) {
            try {
                List<Bookmark> bookmarks = BookmarkUtils.toBookmarkList((BookmarkListResponse) new BookmarkTagsRequest(Collections.singletonList(bundle)).runIfEnabled());
                return bookmarks.isEmpty() ? new Bookmark() : bookmarks.get(0);
            } catch (Exception ignored) {
            }
        }
        return new BookmarkByMediaItemTask(bundle).execute();
    }
}
