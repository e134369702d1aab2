/*
 * Fetches bookmarks for a set of items with a single POST. The constructor sorts each bundle's
 * item id into an ItemIdFilter by bookmark type and serializes the filter to JSON once. load sends
 * that JSON to the URL from BookmarkUrlBuilder and parses the reply with BookmarkProcessor into a
 * BookmarkListResponse. An empty list still yields a filter, which is serialized and posted with
 * no ids.
 */
package bookmarks3;

import java.util.List;

import by.eltafen.android.xcore.ContextHolder;
import app.bookmarks.model.BookmarkRequestBundle;
import app.bookmarks.BookmarkListResponse;
import bookmarks2.BookmarkUrlBuilder;
import app.model.request.ItemIdFilter;
import json.JsonMapper;
import koinjava.KoinJavaComponent;
import network.StatusCodeNetworkInterceptorProvider;
import playerstate.OnlineCheckedTask;
import app.bookmark.BookmarkProcessor;
import app.query.TaskLauncher;
import request.cache.PostRequest;
import functional.Lazy;

public class BookmarkTagsRequest extends OnlineCheckedTask {
    /**
     * The BookmarkUrlBuilder is read through getValue() only inside load, not at construction.
     */
    public final ff0.c_2<BookmarkUrlBuilder> configLazy = KoinJavaComponent.B(BookmarkUrlBuilder.class, null, null, 6);
    public final String cacheKey;

    public BookmarkTagsRequest(List<BookmarkRequestBundle> items) {
        ItemIdFilter filter = new ItemIdFilter();
        for (BookmarkRequestBundle bundle : items) {
            String itemId = bundle.itemId;
            // Example: bundles of types 0, 1 and 2 add one media item id and one listing id; the
            // type-2 bundle adds nothing to the filter.
            switch (bundle.bookmarkType) {
                case 0:
                    filter.addMediaItemId(itemId);
                    break;
                case 1:
                    filter.addListingId(itemId);
                    break;
                default:
                    // other bookmark types are not part of the filter
                    break;
            }
        }
        // Despite its name this string is the request body, computed once so every load posts the
        // same filter.
        cacheKey = new JsonMapper().toJson(filter, ItemIdFilter.class);
    }

    @Override
    public Object load() throws Exception {
        String url = configLazy.getValue().buildBookmarksUrl();
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(ContextHolder.get());
        builder.request = new PostRequest(url, cacheKey);
        builder.resultClass = BookmarkProcessor.class;
        // Same service class as the other bookmark loaders here, but no error listener is
        // attached.
        builder.serviceClass = StatusCodeNetworkInterceptorProvider.class;
        return (BookmarkListResponse) builder.execute();
    }
}
