package com.ralrevex.orionandroid.viewmodel.companiondevice;

public final class CompanionPlayerParams implements ICompanionPlayerParams {

    private final int playbackType;
    private final long startPosition;
    private final long prePadding;
    private final Long startTime;
    private final String stationId;
    private final String stationServiceId;
    private final String listingId;
    private final String listingCridId;
    private final String mediaItemId;
    private final String recordingId;

    private CompanionPlayerParams(Builder builder) {
        playbackType = builder.playbackType;
        startPosition = builder.startPosition;
        prePadding = builder.prePadding;
        startTime = builder.startTime;
        stationId = builder.stationId;
        stationServiceId = builder.stationServiceId;
        listingId = builder.listingId;
        listingCridId = builder.listingCridId;
        mediaItemId = builder.mediaItemId;
        recordingId = builder.recordingId;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getPlaybackType() {
        return playbackType;
    }

    @Override
    public long getStartPosition() {
        return startPosition;
    }

    @Override
    public long getPrePadding() {
        return prePadding;
    }

    @Override
    public Long getStartTime() {
        return startTime;
    }

    @Override
    public String getStationId() {
        return stationId;
    }

    @Override
    public String getStationServiceId() {
        return stationServiceId;
    }

    @Override
    public String getListingId() {
        return listingId;
    }

    @Override
    public String getListingCridId() {
        return listingCridId;
    }

    @Override
    public String getMediaItemId() {
        return mediaItemId;
    }

    @Override
    public String getRecordingId() {
        return recordingId;
    }

    /**
     * AbstractTvButtonController keeps one builder per title card and fills it as details arrive,
     * so build() may be called more than once.
     */
    public static final class Builder {
        private int playbackType;
        private long startPosition;
        private long prePadding;
        private Long startTime;
        private String stationId;
        private String stationServiceId;
        private String listingId;
        private String listingCridId;
        private String mediaItemId;
        private String recordingId;

        public Builder setPlaybackType(int playbackType) {
            this.playbackType = playbackType;
            return this;
        }

        public Builder setStartPosition(long startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public Builder setPrePadding(long prePadding) {
            this.prePadding = prePadding;
            return this;
        }

        public Builder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setStationId(String stationId) {
            this.stationId = stationId;
            return this;
        }

        public Builder setStationServiceId(String stationServiceId) {
            this.stationServiceId = stationServiceId;
            return this;
        }

        public Builder setListingId(String listingId) {
            this.listingId = listingId;
            return this;
        }

        public Builder setListingCridId(String listingCridId) {
            this.listingCridId = listingCridId;
            return this;
        }

        public Builder setMediaItemId(String mediaItemId) {
            this.mediaItemId = mediaItemId;
            return this;
        }

        public Builder setRecordingId(String recordingId) {
            this.recordingId = recordingId;
            return this;
        }

        public CompanionPlayerParams build() {
            return new CompanionPlayerParams(this);
        }
    }
}
