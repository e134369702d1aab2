package com.ralrevex.m4w.ui.lanes;

import com.ralrevex.m4w.core.images.ImageSizeMapping;
import com.ralrevex.m4w.core.network.IAppModule;

import java.util.HashMap;

/**
 * The composite lane (channels with their videos, such as the user's favourite channels): a
 * channel lane that asks for the videos' image size too.
 */
public class ChannelVideosLaneLoader extends ChannelsLaneLoader {
    public ChannelVideosLaneLoader(IAppModule appModule, String collectionId, boolean kids) {
        super(appModule, collectionId, kids);
    }

    @Override
    protected void updateOptions(HashMap<String, String> requestOptions) {
        super.updateOptions(requestOptions);
        requestOptions.put("video_image", ImageSizeMapping.VIDEO.getSize());
    }
}
