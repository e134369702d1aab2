/*
 * Loads a channel's videos as a lane. The request path comes from the given channel rather than
 * from the content model's URI, while the query options still come from that URI. It reuses the
 * videos wrapping and only replaces the title with a localized string formatted around the content
 * model's title.
 */
package com.ralrevex.m4w.ui.lanes;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralrevex.m4w.core.images.ImageSizeMapping;
import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.IContentModel;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.models.Videos;
import com.ralrevex.m4w.core.network.IAppModule;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.aggregator.ResponseDataWrapper;
import com.ralrevex.orionandroid.extensions.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class TrendingVideosLoader extends VideosLaneLoader {
    private Channel channel;
    private Context context;

    public TrendingVideosLoader(IAppModule requestStrategy, Context context, boolean kids, Channel channel) {
        super(requestStrategy, kids);

        this.context = context;
        this.channel = channel;
    }

    @Override
    protected void updateOptions(HashMap<String, String> requestOptions) {
        // Puts the same two image sizes as VideosLaneLoader, both overwriting any values parsed
        // from the URI.
        requestOptions.put("channel_image", ImageSizeMapping.CHANNEL_FOR_VIDEOS.getSize());
        requestOptions.put("video_image", ImageSizeMapping.VIDEO.getSize());
    }


    @NonNull
    @Override
    public ResponseDataWrapper<List<Video>> createWrapper(Videos model, IContentModel contentModel, String requestUrl, HashMap<String, String> requestOptions) {
        ResponseDataWrapper<List<Video>> wrapper = super.createWrapper(model, contentModel, requestUrl, requestOptions);
        // The resource string is the format pattern, and the content title is its argument.
        wrapper.setTitleCollection(StringUtil.format(context.getString(R.string.DIC_MFW_DISCOVER_COLL_TRENDING), contentModel.getTitle()));
        return wrapper;
    }

    @Override
    protected String getRequestUrl(IContentModel contentModel) {
        // For a channel id of 42 this yields channels/42/videos. Unlike the default, it never
        // throws MalformedURLException, but load can still fail while parsing the URI's query.
        return StringUtil.format("channels/%s/videos", channel.getChannelId());
    }
}
