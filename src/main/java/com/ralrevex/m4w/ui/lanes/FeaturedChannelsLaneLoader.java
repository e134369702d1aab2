package com.ralrevex.m4w.ui.lanes;

import com.ralrevex.m4w.core.images.ImageSizeMapping;
import com.ralrevex.m4w.core.network.IAppModule;

import java.util.HashMap;

/**
 * Featured and special channel lanes: channel lanes whose tiles show the channels' large images.
 */
public class FeaturedChannelsLaneLoader extends ChannelsLaneLoader {
    public FeaturedChannelsLaneLoader(IAppModule appModule, String collectionId, boolean kids) {
        super(appModule, collectionId, kids);
    }

    @Override
    protected void updateOptions(HashMap<String, String> requestOptions) {
        requestOptions.put("channel_image", ImageSizeMapping.VIDEO.getSize());
    }
}
