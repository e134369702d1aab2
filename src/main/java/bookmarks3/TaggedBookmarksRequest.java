/*
 * A cached variant of BookmarkSearchRequest keyed by a tag. It reuses the parent's URL and filter
 * body, then turns caching on with maxAge as expiry. enabled decides whether the cache is used,
 * and the processor is swapped for ViewStateBookmarkProcessor.
 */
package bookmarks3;

import by.eltafen.android.xcore.source.DataSourceRequest;
import app.filter.RequestFilter;
import app.bookmark.ArrayProcessor;
import app.bookmark.ViewStateBookmarkProcessor;

public class TaggedBookmarksRequest extends BookmarkSearchRequest {
    public final boolean enabled;
    public final String tag;
    public final long maxAge;

    public TaggedBookmarksRequest(boolean enabled, String tag, long maxAge, RequestFilter settings) {
        super(settings);
        this.enabled = enabled;
        this.tag = tag;
        this.maxAge = maxAge;
    }

    @Override
    public DataSourceRequest createRequest() {
        // The parent request already has the filter body and the BOOKMARKS_REQUEST_FILTER param;
        // the steps below change caching and the key only.
        DataSourceRequest request = super.createRequest();
        request.setCacheable(true);
        request.setCacheExpiration(maxAge);
        request.setUseCache(enabled);
        String tag = this.tag;
        // This replaces the key the parent set, while the filter param added by the parent stays
        // in params.
        request.setKey("PARAM_TAG");
        request.params.putString("PARAM_TAG", tag);
        return request;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Class<ArrayProcessor>> T getRequestClass() {
        // The cast goes through the raw Class so the value fits the inherited generic signature.
        return (T) (Class) ViewStateBookmarkProcessor.class;
    }
}
