package com.ralrevex.orionandroid.ui.titlecard.action.controllers;

import com.ralrevex.orionandroid.interfaces.titlecard.IPlaybackRawData;

/**
 * What the watch button knows in advance: the title's playback data and whether start over may be
 * offered for a live title.
 */
public final class WatchButtonDetailParams {

    private final IPlaybackRawData playbackRawData;
    private final boolean startOverAvailable;

    private WatchButtonDetailParams(IPlaybackRawData playbackRawData, boolean startOverAvailable) {
        this.playbackRawData = playbackRawData;
        this.startOverAvailable = startOverAvailable;
    }

    public static Builder builder() {
        return new Builder();
    }

    public IPlaybackRawData getPlaybackRawData() {
        return playbackRawData;
    }

    public boolean isStartOverAvailable() {
        return startOverAvailable;
    }

    public static final class Builder {

        private IPlaybackRawData playbackRawData;
        private boolean startOverAvailable;

        public Builder setPlaybackRawData(IPlaybackRawData playbackRawData) {
            this.playbackRawData = playbackRawData;
            return this;
        }

        public Builder setStartOverAvailable(boolean startOverAvailable) {
            this.startOverAvailable = startOverAvailable;
            return this;
        }

        public WatchButtonDetailParams build() {
            return new WatchButtonDetailParams(playbackRawData, startOverAvailable);
        }
    }
}
