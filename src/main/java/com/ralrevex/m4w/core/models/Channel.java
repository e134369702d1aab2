package com.ralrevex.m4w.core.models;

import java.io.Serializable;

/**
 * A web-video channel of the Best of Web feed.
 */
public class Channel implements Serializable {
    private String channelId;
    private String title;
    private String shorterTitle;
    private String imageUrl;
    private MetadataChannel metadataChannel;

    public String getChannelId() {
        return channelId;
    }

    /** The channel's key in the channel database (guess: the channel id alone). */
    public String getCompositeChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    /** The short channel name that search results show under the title. */
    public String getShorterTitle() {
        return shorterTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public MetadataChannel getMetadataChannel() {
        return metadataChannel;
    }
}
