package com.ralrevex.orionandroid.viewmodel.player;

import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel;

import java.util.List;

/**
 * The values LinearExternalPlayerExecutable gathers stage by stage; each build() takes what the
 * builder holds at that moment.
 */
public final class LinearExternalPlayerModel implements ILinearExternalPlayerModel {
    private final IPlaybackItem playbackItem;
    private final List<IWatchTvModel.IWatchTvItem> zapping;
    private final int currentPosition;
    private final ITitleCardDetailsModel titleCardDetailsModel;

    private LinearExternalPlayerModel(Builder builder) {
        playbackItem = builder.playbackItem;
        zapping = builder.zapping;
        currentPosition = builder.currentPosition;
        titleCardDetailsModel = builder.titleCardDetailsModel;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public IPlaybackItem getPlaybackItem() {
        return playbackItem;
    }

    @Override
    public List<IWatchTvModel.IWatchTvItem> getZapping() {
        return zapping;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public ITitleCardDetailsModel getTitleCardDetailsModel() {
        return titleCardDetailsModel;
    }

    public static final class Builder {
        private IPlaybackItem playbackItem;
        private List<IWatchTvModel.IWatchTvItem> zapping;
        private int currentPosition;
        private ITitleCardDetailsModel titleCardDetailsModel;

        public Builder setPlaybackItem(IPlaybackItem playbackItem) {
            this.playbackItem = playbackItem;
            return this;
        }

        public Builder setZapping(List<IWatchTvModel.IWatchTvItem> zapping) {
            this.zapping = zapping;
            return this;
        }

        public Builder setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
            return this;
        }

        public Builder setTitleCardDetailsModel(ITitleCardDetailsModel titleCardDetailsModel) {
            this.titleCardDetailsModel = titleCardDetailsModel;
            return this;
        }

        public LinearExternalPlayerModel build() {
            return new LinearExternalPlayerModel(this);
        }
    }
}
