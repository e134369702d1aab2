package com.ralrevex.orionandroid.tracking.params.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Collects a promotion tile's tracking values; build() needs the section, the feed and the position.
 */
final class PromotionTrackingParamsBuilderImpl extends PromotionTrackingParams.Builder {

    private String sectionIdentifier;
    private String feedId;
    private Integer itemPosition;
    private String mediaGroupId;
    private String programId;
    private String mediaItemId;
    private String listingId;
    private String channelId;
    private String stationId;

    PromotionTrackingParamsBuilderImpl() {
    }

    @Override
    public PromotionTrackingParams.Builder setSectionIdentifier(@NonNull String identifier) {
        sectionIdentifier = identifier;
        return this;
    }

    @Override
    public PromotionTrackingParams.Builder setFeedId(@NonNull String feedId) {
        this.feedId = feedId;
        return this;
    }

    @Override
    public PromotionTrackingParams.Builder setItemPosition(int position) {
        itemPosition = position;
        return this;
    }

    @Override
    public PromotionTrackingParams.Builder setMediaGroupId(@Nullable String mediaGroupId) {
        this.mediaGroupId = mediaGroupId;
        return this;
    }

    @Override
    public PromotionTrackingParams.Builder setProgramId(@Nullable String programId) {
        this.programId = programId;
        return this;
    }

    @Override
    public PromotionTrackingParams.Builder setMediaItemId(@Nullable String mediaItemId) {
        this.mediaItemId = mediaItemId;
        return this;
    }

    @Override
    public PromotionTrackingParams.Builder setListingId(@Nullable String listingId) {
        this.listingId = listingId;
        return this;
    }

    @Override
    public PromotionTrackingParams.Builder setChannelId(@Nullable String channelId) {
        this.channelId = channelId;
        return this;
    }

    @Override
    public PromotionTrackingParams.Builder setStationId(@Nullable String stationId) {
        this.stationId = stationId;
        return this;
    }

    @Override
    public PromotionTrackingParams build() {
        if (sectionIdentifier == null || feedId == null || itemPosition == null) {
            throw new IllegalStateException("Missing required properties: sectionIdentifier, feedId or itemPosition");
        }
        return new Params(this);
    }

    private static final class Params extends PromotionTrackingParams {

        private final String sectionIdentifier;
        private final String feedId;
        private final int itemPosition;
        private final String mediaGroupId;
        private final String programId;
        private final String mediaItemId;
        private final String listingId;
        private final String channelId;
        private final String stationId;

        Params(PromotionTrackingParamsBuilderImpl builder) {
            sectionIdentifier = builder.sectionIdentifier;
            feedId = builder.feedId;
            itemPosition = builder.itemPosition;
            mediaGroupId = builder.mediaGroupId;
            programId = builder.programId;
            mediaItemId = builder.mediaItemId;
            listingId = builder.listingId;
            channelId = builder.channelId;
            stationId = builder.stationId;
        }

        @NonNull
        @Override
        public String getSectionIdentifier() {
            return sectionIdentifier;
        }

        @NonNull
        @Override
        public String getFeedId() {
            return feedId;
        }

        @Override
        public int getItemPosition() {
            return itemPosition;
        }

        @Nullable
        @Override
        public String getProgramId() {
            return programId;
        }

        @Nullable
        @Override
        public String getMediaItemId() {
            return mediaItemId;
        }

        @Nullable
        @Override
        public String getListingId() {
            return listingId;
        }

        @Nullable
        @Override
        public String getMediaGroupId() {
            return mediaGroupId;
        }

        @Nullable
        @Override
        public String getChannelId() {
            return channelId;
        }

        @Nullable
        @Override
        public String getStationId() {
            return stationId;
        }
    }
}
