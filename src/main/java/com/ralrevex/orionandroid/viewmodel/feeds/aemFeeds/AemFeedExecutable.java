/*
 * Loads one feed synchronously and wraps it as a model. execute lets generateUrl turn the stored
 * feed URL into the request URL, then runs the request through Core under AemProcessor's key so
 * the response is parsed into items. It packs those items, with the stored position and name, into
 * an AemFeedModel. The generateUrl hook lets a subclass change the URL alone.
 */
package com.ralrevex.orionandroid.viewmodel.feeds.aemFeeds;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.executors.BaseExecutable;

import java.util.List;

@Deprecated
public class AemFeedExecutable extends BaseExecutable<IAemFeedModel> {
    private final String feedUrl;
    private final int orderPosition;
    private final String name;

    public AemFeedExecutable(String feedUrl, int orderPosition, String name) {
        this.feedUrl = feedUrl;
        this.orderPosition = orderPosition;
        this.name = name;
    }

    @Override
    public IAemFeedModel execute() throws Exception {
        String url = generateUrl(feedUrl);
        DataSourceRequest request = new DataSourceRequest(url);
        request.setCacheable(false);
        // The cast is unchecked; it holds because AemProcessor, chosen by its key, returns a list
        // of items.
        List<IAemFeedModel.IAemItem> items = (List<IAemFeedModel.IAemItem>)Core.with(ContextHolder.get())
                .setDataSourceRequest(request)
                .setProcessorKey(AemProcessor.SYSTEM_SERVICE_KEY)
                .setDataSourceKey("xcore:okhttpdatasource")
                .executeSync();
        return new AemFeedModel(orderPosition, name, items);
    }

    /**
     * Hook for subclasses; the base class uses the URL unchanged.
     */
    protected String generateUrl(String url) {
        return url;
    }
}
