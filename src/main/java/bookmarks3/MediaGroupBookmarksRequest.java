/*
 * Fetches the bookmarks of one media group with a GET. The URL is built from the builder's OESP
 * base plus a bookmarks path and a byMediaGroupId query. The reply is parsed by BookmarkProcessor
 * into a BookmarkListResponse. Unlike the custom cache requests, it sets no expiry, force flag or
 * error listener.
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

public class MediaGroupBookmarksRequest extends OnlineCheckedTask {
    public final ff0.c_2<BookmarkUrlBuilder> config = KoinJavaComponent.B(BookmarkUrlBuilder.class, null, null, 6);
    public final String mediaGroupId;

    public MediaGroupBookmarksRequest(String mediaGroupId) {
        this.mediaGroupId = mediaGroupId;
    }

    @Override
    public Object load() throws Exception {
        BookmarkUrlBuilder value = config.getValue();
        String mediaGroupId = this.mediaGroupId;
        // buildOespUrl() returns a Uri.Builder; appending to it here changes only this load's URL.
        Uri.Builder builder = value.buildOespUrl().appendPath("bookmarks");
        // Example: id g1 gives …/bookmarks?byMediaGroupId=g1, and Uri.Builder percent-encodes the
        // value.
        Uri.Builder mediaGroupBuilder = builder.appendQueryParameter("byMediaGroupId", mediaGroupId);
        String url = mediaGroupBuilder.build().toString();
        TaskLauncher.RequestBuilder taskBuilder = TaskLauncher.create(ContextHolder.get());
        // Caching is left to the OKHTTP cache control tag, so no expiry or force flag is set.
        taskBuilder.request = new DataSourceRequest(url, "OKHTTP_CACHE_CONTROL_VERSION");
        taskBuilder.resultClass = BookmarkProcessor.class;
        taskBuilder.serviceClass = StatusCodeNetworkInterceptorProvider.class;
        return (BookmarkListResponse) taskBuilder.execute();
    }
}
