/*
 * Fetches the bookmarks whose parent matches parentId, in the same way as
 * MediaGroupBookmarksRequest but filtered by byParentId. The URL is the OESP base plus a bookmarks
 * path and one query parameter. The response is parsed by BookmarkProcessor into a
 * BookmarkListResponse, with the OKHTTP cache control tag and no error listener.
 */
package bookmarks3;

import android.net.Uri;

import by.eltafen.android.xcore.ContextHolder;
import app.bookmarks.BookmarkListResponse;
import bookmarks2.BookmarkUrlBuilder;
import by.eltafen.android.xcore.source.DataSourceRequest;
import koinjava.KoinJavaComponent;
import network.StatusCodeNetworkInterceptorProvider;
import playerstate.OnlineCheckedTask;
import app.bookmark.BookmarkProcessor;
import app.query.TaskLauncher;
import functional.Lazy;

public class ParentBookmarksRequest extends OnlineCheckedTask {
    public final ff0.c_2<BookmarkUrlBuilder> config = KoinJavaComponent.B(BookmarkUrlBuilder.class, null, null, 6);
    public final String parentId;

    public ParentBookmarksRequest(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public Object load() throws Exception {
        BookmarkUrlBuilder value = config.getValue();
        String parentId = this.parentId;
        Uri.Builder builder = value.buildOespUrl().appendPath("bookmarks");
        // Example: parent p7 gives …/bookmarks?byParentId=p7; Uri.Builder encodes the value.
        Uri.Builder parentBuilder = builder.appendQueryParameter("byParentId", parentId);
        String url = parentBuilder.build().toString();
        TaskLauncher.RequestBuilder taskBuilder = TaskLauncher.create(ContextHolder.get());
        // No expiry or force flag is set; only the OKHTTP cache control tag is passed.
        taskBuilder.request = new DataSourceRequest(url, "OKHTTP_CACHE_CONTROL_VERSION");
        taskBuilder.resultClass = BookmarkProcessor.class;
        taskBuilder.serviceClass = StatusCodeNetworkInterceptorProvider.class;
        return (BookmarkListResponse) taskBuilder.execute();
    }
}
