/*
 * Same flow as ConfiguredCacheRequest's default setup, but with a fixed range and expiry and a URL
 * from buildFullBookmarksUrl rather than the watched URL. The request is cacheable under the
 * custom cache control tag. It is parsed by BookmarkWatcher into a BookmarkListDto, with
 * BookmarkErrorCallback as the error listener.
 */
package bookmarks3;

import by.eltafen.android.xcore.ContextHolder;
import app.bookmarks.BookmarkListDto;
import bookmarks2.BookmarkUrlBuilder;
import bookmark2.BookmarkUtils;
import app.bookmark.callback.BookmarkErrorCallback;
import by.eltafen.android.xcore.source.DataSourceRequest;
import koinjava.KoinJavaComponent;
import network.StatusCodeNetworkInterceptorProvider;
import playerstate.OnlineCheckedTask;
import app.bookmark.BookmarkWatcher;
import app.query.TaskLauncher;
import functional.Lazy;

/**
 * Loads the bookmarks of the default page with a fixed 30 minute cache.
 */
public class CustomCacheRequest extends OnlineCheckedTask {
    public final ff0.c_2<BookmarkUrlBuilder> configLazy = KoinJavaComponent.B(BookmarkUrlBuilder.class, null, null, 6);

    @Override
    public Object load() throws Exception {
        // defaultPage() is called on each load, not cached in a field as ConfiguredCacheRequest
        // does.
        String url = configLazy.getValue().buildFullBookmarksUrl(BookmarkUtils.defaultPage());
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(ContextHolder.get());
        // Only the custom cache control tag uses the cacheable, expiry and force settings set
        // below.
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.setCacheable(true);
        // 30 minutes
        request.setCacheExpiration(1800000L);
        // forceUpdate comes from the superclass, so a forced load skips the cache.
        request.setForceUpdateData(forceUpdate);
        builder.request = request;
        builder.resultClass = BookmarkWatcher.class;
        builder.serviceClass = StatusCodeNetworkInterceptorProvider.class;
        builder.errorListener = new BookmarkErrorCallback();
        return (BookmarkListDto) builder.execute();
    }
}
