package com.ralrevex.m4w.ui.deeplink;

/**
 * The channel or video a deep link into Best of Web names.
 */
public class DeepLinkModel {
    private String channelId;
    private String videoId;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
