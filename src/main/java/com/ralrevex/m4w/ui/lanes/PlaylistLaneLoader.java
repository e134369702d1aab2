package com.ralrevex.m4w.ui.lanes;

import com.ralrevex.m4w.core.images.ImageSizeMapping;
import com.ralrevex.m4w.core.models.IContentModel;
import com.ralrevex.m4w.core.models.Playlist;
import com.ralrevex.m4w.core.network.IAppModule;
import com.ralrevex.m4w.core.viewmodel.IViewModelFactory;
import com.ralrevex.m4w.core.viewmodel.base.ICall;
import com.ralrevex.m4w.ui.adapter.aggregator.ResponseDataWrapper;

import java.util.HashMap;
import java.util.List;

/**
 * Playlist lane: the lane's playlists as one list (the feed gives playlists unpaged).
 */
public class PlaylistLaneLoader extends LaneLoader<List<Playlist>, Playlist> {
    public PlaylistLaneLoader(IAppModule appModule, String collectionId) {
        super(appModule);
    }

    @Override
    protected ICall<List<Playlist>> getPaginationCallExecutable(IViewModelFactory viewModel, String requestUrl, HashMap<String, String> requestOptions) {
        return getCallExecutable(viewModel, requestUrl, requestOptions);
    }

    @Override
    protected ICall<List<Playlist>> getCallExecutable(IViewModelFactory viewModel, String requestUrl, HashMap<String, String> requestOptions) {
        requestOptions.put("playlist_image", ImageSizeMapping.VIDEO.getSize());
        return viewModel.getListPlaylists(requestUrl, requestOptions);
    }

    @Override
    protected ResponseDataWrapper<List<Playlist>> createWrapper(List<Playlist> model, IContentModel contentModel, String requestUrl, HashMap<String, String> requestOptions) {
        ResponseDataWrapper<List<Playlist>> wrapper = new ResponseDataWrapper<>();
        wrapper.setTitleCollection(contentModel.getTitle());
        wrapper.setRowId(contentModel.getRowId());
        wrapper.setRequestUrl(requestUrl);
        wrapper.setRequestOptions(requestOptions);
        wrapper.setData(model);
        return wrapper;
    }

    @Override
    protected List<Playlist> makeModelFromSubModel(List<Playlist> data) {
        return data;
    }
}
