/*
 * Searches channels by free text on a loader thread. It reads the query that Searcher stored under
 * "Extra criteria" and requests the first 20 channels sorted by relevance from "search/channel".
 * The channels, page, endpoint and options are wrapped in a ResponseDataWrapper for
 * Searcher.onLoadFinished.
 */
package com.ralrevex.m4w.ui.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.core.images.ImageSizeMapping;
import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.IChannelsModel;
import com.ralrevex.m4w.core.network.IAppModule;
import com.ralrevex.m4w.core.viewmodel.IViewModelFactory;
import com.ralrevex.m4w.ui.adapter.aggregator.ResponseDataWrapper;

import java.util.HashMap;
import java.util.List;

public class SearchChannelsLoader extends BaseLoader<ResponseDataWrapper> {

    private IAppModule appModule = M4WBaseCore.getInstance().getAppModule();

    public SearchChannelsLoader(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    protected ResponseDataWrapper<List<Channel>> apiCall() {
        // This key must match the one Searcher.run() writes.
        String criteria = getArgs().getString("Extra criteria");
        HashMap<String, String> options = new HashMap<>();
        options.put("channel_image", ImageSizeMapping.SEARCH_CHANNEL.getSize());
        options.put("page_size", "20");
        options.put("sort", "relevance");
        options.put("query", criteria);
        ResponseDataWrapper<List<Channel>> responseDataWrapper = new ResponseDataWrapper<>();
        IViewModelFactory viewModelFactory = appModule.getViewModelFactory();
        // The third argument is a fixed "Channels search" label. The result is cast to
        // IChannelsModel, and its channel list and page are copied into the wrapper.
        IChannelsModel list = (IChannelsModel) viewModelFactory
                .getChannelsPagination("search/channel", options, "Channels search").execute(null);
        responseDataWrapper.setData(list.getChannels());
        responseDataWrapper.setPage(list.getPage());
        responseDataWrapper.setRequestUrl("search/channel");
        // The options are stored with the endpoint so a consumer can repeat or page the same
        // request.
        responseDataWrapper.setRequestOptions(options);
        return responseDataWrapper;
    }

}
