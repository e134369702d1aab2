package com.ralrevex.orionandroid.viewmodel.bingeview;

import com.ralrevex.orionandroid.interfaces.titlecard.IPlaybackRawData;

/**
 * The episode the binge view offers next (or before): its title, secondary line, still image and
 * what its playback needs.
 */
public interface INextVideoAsset {

    String getTitle();

    String getSecondaryTitle();

    String getStillImageUrl();

    IPlaybackRawData getPlaybackRawData();

    final class Impl implements INextVideoAsset {
        private final String title;
        private final String secondaryTitle;
        private final String stillImageUrl;
        private final IPlaybackRawData playbackRawData;

        public Impl(String title, String secondaryTitle, String stillImageUrl, IPlaybackRawData playbackRawData) {
            this.title = title;
            this.secondaryTitle = secondaryTitle;
            this.stillImageUrl = stillImageUrl;
            this.playbackRawData = playbackRawData;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getSecondaryTitle() {
            return secondaryTitle;
        }

        @Override
        public String getStillImageUrl() {
            return stillImageUrl;
        }

        @Override
        public IPlaybackRawData getPlaybackRawData() {
            return playbackRawData;
        }
    }
}
