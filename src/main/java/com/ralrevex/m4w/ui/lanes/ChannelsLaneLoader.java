/*
 * Loads a lane of channels that belong to one collection, by whichever path LaneLoader.load picks.
 * A paginated request returns a Channels page, while a plain one returns a bare list that
 * makeModelFromSubModel wraps into Channels. Both paths first add the channel image size through
 * updateOptions. createWrapper then turns the result into the adapter's wrapper, carrying the
 * title, request URL, options and kids flag.
 */
package com.ralrevex.m4w.ui.lanes;

import com.ralrevex.m4w.core.images.ImageSizeMapping;
import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Channels;
import com.ralrevex.m4w.core.models.IContentModel;
import com.ralrevex.m4w.core.network.IAppModule;
import com.ralrevex.m4w.core.viewmodel.IViewModelFactory;
import com.ralrevex.m4w.core.viewmodel.base.ICall;
import com.ralrevex.m4w.ui.adapter.aggregator.ResponseDataWrapper;

import java.util.HashMap;
import java.util.List;

public class ChannelsLaneLoader extends LaneLoader<Channels, Channel> {
    private String collectionId;
    private boolean kids;

    public ChannelsLaneLoader(IAppModule requestStrategy, String collectionId, boolean kids) {
        super(requestStrategy);

        this.collectionId = collectionId;
        this.kids = kids;
    }

    @Override
    protected ICall<Channels> getPaginationCallExecutable(IViewModelFactory viewModel, String requestUrl, HashMap<String, String> requestOptions) {
        // Adds channel_image to the shared options map, so the size is sent with the request and
        // also kept in the wrapper.
        updateOptions(requestOptions);
        return viewModel.getChannelsPagination(requestUrl, requestOptions, collectionId);
    }

    @Override
    protected ICall<List<Channel>> getCallExecutable(IViewModelFactory viewModel, String requestUrl, HashMap<String, String> requestOptions) {
        updateOptions(requestOptions);
        return viewModel.getListChannels(requestUrl, requestOptions, collectionId);
    }

    @Override
    protected ResponseDataWrapper<List<Channel>> createWrapper(Channels model, IContentModel contentModel, String requestUrl, HashMap<String, String> requestOptions) {
        ResponseDataWrapper<List<Channel>> wrapper = new ResponseDataWrapper<>();
        wrapper.setKids(isKids());
        wrapper.setTitleCollection(contentModel.getTitle());
        wrapper.setRequestUrl(requestUrl);
        wrapper.setRequestOptions(requestOptions);
        // On the plain path the model was built by makeModelFromSubModel, so getPage returns
        // whatever Channels holds when no page was set.
        wrapper.setData(model.getChannels());
        wrapper.setPage(model.getPage());
        return wrapper;
    }

    @Override
    protected Channels makeModelFromSubModel(List<Channel> data) {
        // Wraps the plain list so createWrapper treats both paths alike. No page is set here.
        Channels channels = new Channels();
        channels.setChannels(data);
        return channels;
    }

    /**
     * Overwrites any channel_image value already parsed from the URI. Subclasses can override this
     * to request other sizes.
     */
    protected void updateOptions(HashMap<String, String> requestOptions) {
        requestOptions.put("channel_image", ImageSizeMapping.CHANNEL.getSize());
    }

    public boolean isKids() {
        return kids;
    }
}
