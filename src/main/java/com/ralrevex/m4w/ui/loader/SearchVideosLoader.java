/*
 * Searches videos by free text on a loader thread. It reads the query Searcher stored under "Extra
 * criteria" and requests the first 20 videos sorted by relevance from "search/video", with image
 * sizes for both videos and their channels. The videos, page, endpoint and options go into a
 * ResponseDataWrapper, and Searcher.onLoadFinished keeps those options in requestOptions.
 */
package com.ralrevex.m4w.ui.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.core.images.ImageSizeMapping;
import com.ralrevex.m4w.core.models.IVideosModel;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.network.IAppModule;
import com.ralrevex.m4w.core.viewmodel.IViewModelFactory;
import com.ralrevex.m4w.ui.adapter.aggregator.ResponseDataWrapper;

import java.util.HashMap;
import java.util.List;

public class SearchVideosLoader extends BaseLoader<ResponseDataWrapper> {

    private IAppModule appModule = M4WBaseCore.getInstance().getAppModule();

    public SearchVideosLoader(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    protected ResponseDataWrapper<List<Video>> apiCall() {
        String criteria = getArgs().getString("Extra criteria");
        HashMap<String, String> options = new HashMap<>();
        // Two image sizes are sent because each video row may show both a video image and its
        // channel's image.
        options.put("channel_image", ImageSizeMapping.CHANNEL_FOR_VIDEOS.getSize());
        options.put("video_image", ImageSizeMapping.SEARCH_VIDEO.getSize());
        options.put("page_size", "20");
        options.put("sort", "relevance");
        options.put("query", criteria);
        ResponseDataWrapper<List<Video>> responseDataWrapper = new ResponseDataWrapper<>();
        IViewModelFactory viewModelFactory = appModule.getViewModelFactory();
        // Unlike the channel search, the videos pagination call takes only the endpoint and
        // options. The result is cast to IVideosModel.
        IVideosModel list = (IVideosModel) viewModelFactory
                .getVideosPagination("search/video", options).execute(null);
        responseDataWrapper.setData(list.getVideos());
        responseDataWrapper.setPage(list.getPage());
        responseDataWrapper.setRequestUrl("search/video");
        responseDataWrapper.setRequestOptions(options);
        return responseDataWrapper;
    }

}
