package com.ralrevex.orionandroid.viewmodel.titlecard;

import java.io.Serializable;

/**
 * What a title card opens on: the listing, media item, media group, station, season or network
 * recording it shows, and the broadcast start time a link names.
 */
public final class TitleCardArguments implements Serializable {

    private final String listingId;
    private final String mediaItemId;
    private final String mediaGroupId;
    private final String mediaGroupType;
    private final String stationId;
    private final String seasonId;
    private final String ndvrRecordingId;
    private final Long startTime;

    private TitleCardArguments(Builder builder) {
        listingId = builder.listingId;
        mediaItemId = builder.mediaItemId;
        mediaGroupId = builder.mediaGroupId;
        mediaGroupType = builder.mediaGroupType;
        stationId = builder.stationId;
        seasonId = builder.seasonId;
        ndvrRecordingId = builder.ndvrRecordingId;
        startTime = builder.startTime;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getListingId() {
        return listingId;
    }

    public String getMediaItemId() {
        return mediaItemId;
    }

    public String getMediaGroupId() {
        return mediaGroupId;
    }

    public String getMediaGroupType() {
        return mediaGroupType;
    }

    public String getStationId() {
        return stationId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getNdvrRecordingId() {
        return ndvrRecordingId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public static final class Builder {

        private String listingId;
        private String mediaItemId;
        private String mediaGroupId;
        private String mediaGroupType;
        private String stationId;
        private String seasonId;
        private String ndvrRecordingId;
        private Long startTime;

        Builder() {
        }

        public Builder setListingId(String listingId) {
            this.listingId = listingId;
            return this;
        }

        public Builder setMediaItemId(String mediaItemId) {
            this.mediaItemId = mediaItemId;
            return this;
        }

        public Builder setMediaGroupId(String mediaGroupId) {
            this.mediaGroupId = mediaGroupId;
            return this;
        }

        public Builder setMediaGroupType(String mediaGroupType) {
            this.mediaGroupType = mediaGroupType;
            return this;
        }

        public Builder setStationId(String stationId) {
            this.stationId = stationId;
            return this;
        }

        public Builder setSeasonId(String seasonId) {
            this.seasonId = seasonId;
            return this;
        }

        public Builder setNdvrRecordingId(String ndvrRecordingId) {
            this.ndvrRecordingId = ndvrRecordingId;
            return this;
        }

        public Builder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public TitleCardArguments build() {
            return new TitleCardArguments(this);
        }
    }
}
