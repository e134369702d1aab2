/*
 * Refreshes one editorial feed from the network. doWork builds the feed URL from the feed id,
 * resolution subset and token, and wraps it in a cacheable request keyed by the feed id. It then
 * runs the request through TaskLauncher, with SessionRequestExecutor as the service and
 * EditorialSyncHandler as the result class. The inherited started flag becomes the request's
 * force-refresh setting, and EditorialLoader sets that flag to true before calling runIfEnabled.
 */
package app.editorial;

import android.content.ContentValues;

import by.eltafen.android.xcore.source.DataSourceRequest;
import app.dvr.data.EditorialSyncHandler;
import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.urls2.UrlBuilder;

import async.ConditionalTask;
import di.inject.DependencyResolver;

import kotlin.Lazy;

public class EditorialCacheRequest extends ConditionalTask {
    public final Lazy<UrlBuilder> cacheService;
    public final String feedId;
    public final String resolutionSubset;
    public final String userToken;

    public EditorialCacheRequest(String feedId, String resolutionSubset, String userToken) {
        // The URL builder is resolved lazily, so the first lookup happens inside doWork rather
        // than at construction.
        this.cacheService = DependencyResolver.inject(UrlBuilder.class, null, null, 6);
        this.feedId = feedId;
        this.resolutionSubset = resolutionSubset;
        this.userToken = userToken;
    }

    @Override
    public Object doWork() throws Exception {
        String url = cacheService.getValue().buildFeedUrl(feedId, resolutionSubset, userToken);
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");

        String requestFeedId = feedId;
        request.setKey("FEED_ID");
        request.extras.putString("FEED_ID", requestFeedId);

        request.setCacheable(true);
        request.setForceRefresh(started);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        Class serviceClass = SessionRequestExecutor.class;
        builder.serviceClass = serviceClass;
        builder.resultClass = EditorialSyncHandler.class;
        builder.request = request;
        // The executor's result is cast to ContentValues, so any other result type throws
        // ClassCastException here.
        return (ContentValues) builder.execute();
    }
}
