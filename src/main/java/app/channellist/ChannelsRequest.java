/*
 * Fetches the channel list over HTTP through the request executor, with ChannelSyncHandler
 * handling the response. Responses are cached for a day unless started forces a refresh.
 */
package app.channellist;

import app.channels.ChannelUrls;
import app.channels.sync.ChannelSyncHandler;
import app.http3.SessionRequestExecutor;
import functional.Lazy;
import app.query.TaskLauncher;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.theme2.CursorUtils;
import async.ConditionalTask;
import di.inject.DependencyResolver;

import com.ralrevex.orionandroid.xcore.gson.response.ChannelsResponse;

public class ChannelsRequest extends ConditionalTask {
    /**
     * Resolved lazily, so the URL provider is only looked up when doWork runs.
     */
    public final Lazy<ChannelUrls> cacheService = DependencyResolver.inject(ChannelUrls.class, null, null, 6);

    @Override
    public Object doWork() throws Exception {
        DataSourceRequest r = new DataSourceRequest(cacheService.getValue().getChannelsUrl(), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        // 86400000 ms is 24 hours, so a cached response younger than a day can be reused.
        r.setCacheExpiration(86400000L);
        r.setCacheEnabled(true);
        // StationIdTracker.clear sets started to true before running, which makes that path bypass
        // the cache.
        r.setForceRefresh(started);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.resultClass = ChannelSyncHandler.class;
        builder.serviceClass = SessionRequestExecutor.class;
        builder.request = r;
        // Runs the request synchronously and casts the result, so a different result type fails
        // here with a ClassCastException.
        return (ChannelsResponse) builder.execute();
    }
}
