/*
 * Fetches the most recently updated bookmark in a media group that is watched but not completed.
 * The query is built in call order: byWatched=true, byCompleted=false, byMediaGroupId, sort, then
 * range. The result is
 * …/bookmarks?byWatched=true&byCompleted=false&byMediaGroupId=<id>&sort=…&range=1-1. The reply is
 * parsed by BookmarkProcessor into a BookmarkListResponse with the OKHTTP cache control tag. Both
 * the sort and the range=1-1 window are needed; the window takes just the first entry of the
 * sorted list.
 */
package bookmarks3;

import android.net.Uri;

import by.eltafen.android.xcore.ContextHolder;
import app.bookmarks.BookmarkListResponse;
import bookmarks2.BookmarkUrlBuilder;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.util.CommonExtensionsKt;
import koinjava.KoinJavaComponent;
import network.StatusCodeNetworkInterceptorProvider;
import playerstate.OnlineCheckedTask;
import app.bookmark.BookmarkProcessor;
import app.query.TaskLauncher;
import functional.Lazy;
import app.query.util.StringUtils;

public class WatchedBookmarksRequest extends OnlineCheckedTask {
    public final ff0.c_2<BookmarkUrlBuilder> config = KoinJavaComponent.B(BookmarkUrlBuilder.class, null, null, 6);
    public final String mediaGroupId;

    public WatchedBookmarksRequest(String mediaGroupId) {
        this.mediaGroupId = mediaGroupId;
    }

    @Override
    public Object load() throws Exception {
        BookmarkUrlBuilder value = config.getValue();
        String mediaGroupId = this.mediaGroupId;
        Uri.Builder builder = value.buildOespUrl().appendPath("bookmarks");
        // The watched and not-completed filters together keep only bookmarks that have been
        // started but not finished.
        Uri.Builder watchedBuilder = builder.appendQueryParameter("byWatched", "true");
        Uri.Builder notCompletedBuilder = watchedBuilder.appendQueryParameter("byCompleted", "false");
        Uri.Builder mediaGroupBuilder = notCompletedBuilder.appendQueryParameter("byMediaGroupId", mediaGroupId);
        // The pattern joins lastUpdated and DESC with a pipe, so the newest update sorts first.
        Uri.Builder sortedBuilder = mediaGroupBuilder.appendQueryParameter("sort",
                CommonExtensionsKt.format("%s|%s", new Object[]{"lastUpdated", "DESC"}, null, 2));
        // only the most recent bookmark
        String range = StringUtils.format("%d-%d", 1, 1);
        Uri.Builder rangeBuilder = sortedBuilder.appendQueryParameter("range", range);
        String url = rangeBuilder.build().toString();
        TaskLauncher.RequestBuilder taskBuilder = TaskLauncher.create(ContextHolder.get());
        // Like the other OKHTTP-tagged requests, this one sets no expiry, force flag or error
        // listener.
        taskBuilder.request = new DataSourceRequest(url, "OKHTTP_CACHE_CONTROL_VERSION");
        taskBuilder.resultClass = BookmarkProcessor.class;
        taskBuilder.serviceClass = StatusCodeNetworkInterceptorProvider.class;
        return (BookmarkListResponse) taskBuilder.execute();
    }
}
