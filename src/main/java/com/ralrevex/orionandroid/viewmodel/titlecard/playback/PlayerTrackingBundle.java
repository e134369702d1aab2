package com.ralrevex.orionandroid.viewmodel.titlecard.playback;

/**
 * Immutable player tracking values, made with {@link #builder()}. Fields never set stay null
 * (false for the two flags).
 */
public final class PlayerTrackingBundle implements IPlayerTrackingBundle {
    private String providerId;
    private String stationId;
    private String stationTitle;
    private String listingId;
    private String programId;
    private String programTitle;
    private String mediaGroupId;
    private String mediaGroupName;
    private String parentId;
    private String mediaItemId;
    private String mediaItemName;
    private String secondaryTitle;
    private String playbackState;
    private String outputType;
    private String downloadState;
    private boolean isLinear;
    private boolean isReplay;
    private long duration;

    private PlayerTrackingBundle() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    @Override
    public String getStationId() {
        return stationId;
    }

    @Override
    public String getStationTitle() {
        return stationTitle;
    }

    @Override
    public String getListingId() {
        return listingId;
    }

    @Override
    public String getProgramId() {
        return programId;
    }

    @Override
    public String getProgramTitle() {
        return programTitle;
    }

    @Override
    public String getMediaGroupId() {
        return mediaGroupId;
    }

    @Override
    public String getMediaGroupName() {
        return mediaGroupName;
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    @Override
    public String getMediaItemId() {
        return mediaItemId;
    }

    @Override
    public String getMediaItemName() {
        return mediaItemName;
    }

    @Override
    public String getSecondaryTitle() {
        return secondaryTitle;
    }

    @Override
    public String getPlaybackState() {
        return playbackState;
    }

    @Override
    public String getOutputType() {
        return outputType;
    }

    @Override
    public String getDownloadState() {
        return downloadState;
    }

    @Override
    public boolean getIsLinear() {
        return isLinear;
    }

    @Override
    public boolean getIsReplay() {
        return isReplay;
    }

    public static final class Builder {
        private final PlayerTrackingBundle bundle = new PlayerTrackingBundle();

        public Builder setProviderId(String value) {
            bundle.providerId = value;
            return this;
        }

        public Builder setStationId(String value) {
            bundle.stationId = value;
            return this;
        }

        public Builder setStationTitle(String value) {
            bundle.stationTitle = value;
            return this;
        }

        public Builder setListingId(String value) {
            bundle.listingId = value;
            return this;
        }

        public Builder setProgramId(String value) {
            bundle.programId = value;
            return this;
        }

        public Builder setProgramTitle(String value) {
            bundle.programTitle = value;
            return this;
        }

        public Builder setMediaGroupId(String value) {
            bundle.mediaGroupId = value;
            return this;
        }

        public Builder setMediaGroupName(String value) {
            bundle.mediaGroupName = value;
            return this;
        }

        public Builder setParentId(String value) {
            bundle.parentId = value;
            return this;
        }

        public Builder setMediaItemId(String value) {
            bundle.mediaItemId = value;
            return this;
        }

        public Builder setMediaItemName(String value) {
            bundle.mediaItemName = value;
            return this;
        }

        public Builder setSecondaryTitle(String value) {
            bundle.secondaryTitle = value;
            return this;
        }

        public Builder setPlaybackState(String value) {
            bundle.playbackState = value;
            return this;
        }

        public Builder setOutputType(String value) {
            bundle.outputType = value;
            return this;
        }

        public Builder setDownloadState(String value) {
            bundle.downloadState = value;
            return this;
        }

        public Builder setIsLinear(boolean value) {
            bundle.isLinear = value;
            return this;
        }

        public Builder setIsReplay(boolean value) {
            bundle.isReplay = value;
            return this;
        }

        public Builder setDuration(long value) {
            bundle.duration = value;
            return this;
        }

        public PlayerTrackingBundle build() {
            return bundle;
        }
    }
}
