/*
 * Loads a page of watched bookmarks through the custom cache path with a configurable maximum age.
 * The no-arg constructor uses the default page and 30 minutes; the other constructor takes both
 * values. load builds the watched URL from the range, marks the request cacheable with that
 * expiry, and lets the inherited forceUpdate flag decide whether the cache is bypassed.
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
import app.cursor2.IntRange;
import functional.Lazy;

public class ConfiguredCacheRequest extends OnlineCheckedTask {
    public final ff0.c_2<BookmarkUrlBuilder> configLazy = KoinJavaComponent.B(BookmarkUrlBuilder.class, null, null, 6);
    public final IntRange settings;
    /**
     * Milliseconds; the default 1800000 is 30 × 60 × 1000.
     */
    public final long maxAgeMillis;

    public ConfiguredCacheRequest() {
        // The default page is taken once here, so every load of this instance asks for the same
        // range.
        settings = BookmarkUtils.defaultPage();
        // 30 minutes
        maxAgeMillis = 1800000L;
    }

    @Override
    public Object load() throws Exception {
        String url = configLazy.getValue().buildWatchedBookmarksUrl(settings);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(ContextHolder.get());
        // The custom cache control tag is what makes the expiry and force flags below apply,
        // unlike the OKHTTP-tagged bookmark requests.
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.setCacheable(true);
        request.setCacheExpiration(maxAgeMillis);
        request.setForceUpdateData(forceUpdate);
        builder.request = request;
        builder.resultClass = BookmarkWatcher.class;
        builder.serviceClass = StatusCodeNetworkInterceptorProvider.class;
        // A new BookmarkErrorCallback is attached on every load.
        builder.errorListener = new BookmarkErrorCallback();
        return (BookmarkListDto) builder.execute();
    }

    /**
     * Both values are stored as given; nothing here checks the range or the age for being empty or
     * negative.
     */
    public ConfiguredCacheRequest(IntRange settings, long maxAgeMillis) {
        this.settings = settings;
        this.maxAgeMillis = maxAgeMillis;
    }
}
