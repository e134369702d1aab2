package com.ralrevex.m4w.core.models;

import java.io.Serializable;

/**
 * A web video of the Best of Web feed, with the channel that published it (may be null).
 */
public class Video implements Serializable {
    private String id;
    private String title;
    private String description;
    private String imageUrl;
    private String source;
    /** Length in seconds; null when the feed gives none. */
    private Integer duration;
    private String datePublish;
    private Channel channel;
    /** What the web player plays (guess: the feed names the stream, its id at the source and the ad cue points). */
    private String mediaUrl;
    private String sourceId;
    private String adCuePoints;

    public String getId() {
        return id;
    }

    public String getVideoId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSource() {
        return source;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getDatePublish() {
        return datePublish;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getAdCuePoints() {
        return adCuePoints;
    }
}
