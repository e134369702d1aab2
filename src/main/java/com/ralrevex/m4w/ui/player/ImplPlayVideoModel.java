package com.ralrevex.m4w.ui.player;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Video;

/**
 * A feed video as the player plays it, from its start position (seconds).
 */
public class ImplPlayVideoModel implements IPlayVideoModel {
    private final Video video;
    private int startPosition;

    public ImplPlayVideoModel(Video video) {
        this.video = video;
    }

    @Override
    public String getTitle() {
        return video.getTitle();
    }

    @Override
    public String getChannelName() {
        return video.getChannel() == null ? null : video.getChannel().getTitle();
    }

    @Override
    public String getSource() {
        return video.getSource();
    }

    @Override
    public Channel getChannelModel() {
        return video.getChannel();
    }

    @Override
    public Video getVideoModel() {
        return video;
    }

    @Override
    public String getChannelLogoUrl() {
        return video.getChannel() == null ? null : video.getChannel().getImageUrl();
    }

    @Override
    public String getMediaUrl() {
        return video.getMediaUrl();
    }

    @Override
    public String getVideoId() {
        return video.getVideoId();
    }

    @Override
    public String getSourceId() {
        return video.getSourceId();
    }

    @Override
    public String getAdCuePoints() {
        return video.getAdCuePoints();
    }

    @Override
    public int getStartPosition() {
        return startPosition;
    }

    @Override
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}
