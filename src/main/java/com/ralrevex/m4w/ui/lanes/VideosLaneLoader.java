/*
 * Loads a lane of videos by either LaneLoader path, using the request path and options unchanged
 * apart from the image sizes added in updateOptions. Paginated calls return a Videos page, and
 * plain calls return a list that makeModelFromSubModel wraps, so createWrapper handles both the
 * same way. Unlike the channel and category loaders, the wrapper here also records the content
 * model's row id.
 */
package com.ralrevex.m4w.ui.lanes;

import androidx.annotation.NonNull;

import com.ralrevex.m4w.core.images.ImageSizeMapping;
import com.ralrevex.m4w.core.models.IContentModel;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.models.Videos;
import com.ralrevex.m4w.core.network.IAppModule;
import com.ralrevex.m4w.core.viewmodel.IViewModelFactory;
import com.ralrevex.m4w.core.viewmodel.base.ICall;
import com.ralrevex.m4w.ui.adapter.aggregator.ResponseDataWrapper;

import java.util.HashMap;
import java.util.List;

public class VideosLaneLoader extends LaneLoader<Videos, Video> {
    private boolean kids;

    public VideosLaneLoader(IAppModule requestStrategy, boolean kids) {
        super(requestStrategy);

        this.kids = kids;
    }

    @Override
    public ICall<Videos> getPaginationCallExecutable(IViewModelFactory viewModel, String requestUrl, HashMap<String, String> requestOptions) {
        // updateOptions runs first so the image sizes are part of the request and of the options
        // later stored in the wrapper.
        updateOptions(requestOptions);
        return viewModel.getVideosPagination(requestUrl, requestOptions);
    }

    @Override
    public ICall<List<Video>> getCallExecutable(IViewModelFactory viewModel, String requestUrl, HashMap<String, String> requestOptions) {
        updateOptions(requestOptions);
        return viewModel.getListVideos(requestUrl, requestOptions);
    }

    @NonNull
    @Override
    public ResponseDataWrapper<List<Video>> createWrapper(Videos model, IContentModel contentModel, String requestUrl, HashMap<String, String> requestOptions) {
        ResponseDataWrapper<List<Video>> wrapper = new ResponseDataWrapper<>();
        wrapper.setData(model.getVideos());
        wrapper.setPage(model.getPage());
        wrapper.setKids(kids);
        // Of the lane loaders shown, only this one copies the row id into the wrapper.
        wrapper.setRowId(contentModel.getRowId());
        wrapper.setTitleCollection(contentModel.getTitle());
        wrapper.setRequestUrl(requestUrl);
        wrapper.setRequestOptions(requestOptions);
        return wrapper;
    }

    @Override
    public Videos makeModelFromSubModel(List<Video> data) {
        // Only the list is set, because the plain path carries no page information.
        Videos videos = new Videos();
        videos.setVideos(data);
        return videos;
    }

    /**
     * Overridable hook that both call builders run before creating their call.
     * TrendingVideosLoader redefines it.
     */
    protected void updateOptions(HashMap<String, String> requestOptions) {
        requestOptions.put("channel_image", ImageSizeMapping.CHANNEL_FOR_VIDEOS.getSize());
        requestOptions.put("video_image", ImageSizeMapping.VIDEO.getSize());
    }
}
