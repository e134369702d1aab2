package com.ralrevex.m4w.core.models;

import java.io.Serializable;

/**
 * A web-video channel of the Best of Web feed.
 */
public class Channel implements Serializable {
    private String channelId;
    private String title;
    private String imageUrl;
    private MetadataChannel metadataChannel;

    public String getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public MetadataChannel getMetadataChannel() {
        return metadataChannel;
    }
}
