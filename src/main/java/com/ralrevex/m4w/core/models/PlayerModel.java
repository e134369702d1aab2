package com.ralrevex.m4w.core.models;

import java.io.Serializable;
import java.util.Map;

/**
 * What the Best of Web player opens: the video (or the channel whose videos play), the path its
 * next videos load from, whether that list pages, and the request options.
 */
public class PlayerModel implements Serializable {
    private Video videoModel;
    private String channelId;
    private String path;
    private boolean hasPagging;
    private Map<String, String> options;

    public Video getVideoModel() {
        return videoModel;
    }

    public void setVideoModel(Video videoModel) {
        this.videoModel = videoModel;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isHasPagging() {
        return hasPagging;
    }

    public void setHasPagging(boolean hasPagging) {
        this.hasPagging = hasPagging;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }
}
