/*
 * Searches bookmarks by POSTing a RequestFilter, serialized to JSON, to the bookmark service's
 * search path. The result is returned as a ViewingProgress array. The constructor captures the
 * Koin scope and defers the CountryConfigHolder lookup. createRequest builds the URL and body, and
 * load hands that request to a TaskLauncher builder whose result class comes from getRequestClass.
 * TaggedBookmarksRequest overrides both hooks, so load must call them rather than build the
 * request inline.
 */
package bookmarks3;

import android.net.Uri;

import app.util2.AppUtils;
import by.eltafen.android.xcore.ContextHolder;
import auth.SessionDataSource;
import bookmarks2.CountryConfigHolder;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.filter.RequestFilter;
import json.JsonMapper;
import app.kotlin.internal.Reflection;
import koin.scope.KoinComponent;
import koinscope.Scope;
import playerstate.PlaybackAwareViewModel;
import app.bookmark.ArrayProcessor;
import app.progress.ViewingProgress;
import app.query.TaskLauncher;
import request.cache.PostRequest;
import functional.Lazy;

public class BookmarkSearchRequest extends PlaybackAwareViewModel<ViewingProgress[]> {
    public final RequestFilter settings;
    public final Lazy<CountryConfigHolder> countryConfig;

    public BookmarkSearchRequest(RequestFilter settings) {
        this.settings = settings;
        Scope scope = getKoin().I;
        // Only the scope is read now; the holder is resolved on the first getValue() inside
        // createRequest and reused after that.
        countryConfig = AppUtils.lazy(() -> scope.get(Reflection.getOrCreateKotlinClass(CountryConfigHolder.class), null, null));
    }

    @Override
    public ViewingProgress[] load() throws Exception {
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(ContextHolder.get());
        DataSourceRequest request = createRequest();
        builder.resultClass = getRequestClass();
        // This is set after createRequest returns, so a request built by any override still
        // carries the SessionDataSource class under this param.
        request.params.putSerializable("___datasourcekey", SessionDataSource.class);
        builder.request = request;
        return (ViewingProgress[]) builder.execute();
    }

    public DataSourceRequest createRequest() {
        String filterJson = new JsonMapper().toJson(settings, RequestFilter.class);
        // With a base path of /api, the two appendPath calls below give /api/bookmarks/search.
        Uri.Builder baseUriBuilder = Uri.parse(countryConfig.getValue().countryConfig.getServiceUrls().getBookmarkServiceUrl()).buildUpon();
        Uri.Builder searchBuilder = baseUriBuilder.appendPath("bookmarks").appendPath("search");
        String url = searchBuilder.build().toString();
        DataSourceRequest request = new PostRequest(url, filterJson);
        // A plain search is not cached; TaggedBookmarksRequest switches caching back on for its
        // own variant.
        request.setCacheable(false);
        request.setKey("BOOKMARKS_REQUEST_FILTER");
        // The filter JSON serves twice: as the POST body and as this param's value.
        request.params.putString("BOOKMARKS_REQUEST_FILTER", filterJson);
        return request;
    }

    @SuppressWarnings("unchecked")
    public <T extends Class<ArrayProcessor>> T getRequestClass() {
        return (T) ArrayProcessor.class;
    }
}
