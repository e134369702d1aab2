/*
 * Base task that fetches a media item's viewing progress through the bookmark search and maps the
 * first result to a Bookmark. Each subclass supplies loadItem, which turns mediaItemId into the
 * RequestFilter sent with the search.
 */
package playback.bookmark;

import app.bookmarks.model.Bookmark;

import app.filter.RequestFilter;

import app.session5.SessionState;

import app.task.ThrowingTask;

import app.theme2.CursorUtils;

import app.util.CommonExtensionsKt;

import app.progress.ViewingProgress;

import bookmark.mapping.BookmarkEntityMapper;

import bookmarks3.BookmarkSearchRequest;

import app.kotlin.internal.j;

public abstract class MediaItemLoadTask extends ThrowingTask {
    public final String mediaItemId;

    public MediaItemLoadTask(String mediaItemId) {
        j.C(mediaItemId, "mediaItemId");
        this.mediaItemId = mediaItemId;
    }

    @Override
    public Object executeChecked() throws Exception {
        Bookmark bookmark;
        // The search runs only when the session reports a purchase and the network is connected.
        // Otherwise a default Bookmark is returned and no request is made.
        if (SessionState.getInstance().isPurchased() && CommonExtensionsKt.isNetworkConnected(CursorUtils.getContext())) {
            ViewingProgress[] entities = new BookmarkSearchRequest(this.loadItem(this.mediaItemId)).runIfEnabled();
            // A null or empty result also yields the default Bookmark. Only entities[0] is mapped,
            // and any further results are ignored.
            bookmark = entities == null || entities.length == 0 ? new Bookmark(null, 0L, 0L, false, 0L, false, null, 0, 255) : new BookmarkEntityMapper().invoke(entities[0]);
        } else {
            bookmark = new Bookmark(null, 0L, 0L, false, 0L, false, null, 0, 255);
        }
        return bookmark;
    }

    public abstract RequestFilter loadItem(String itemId);
}
