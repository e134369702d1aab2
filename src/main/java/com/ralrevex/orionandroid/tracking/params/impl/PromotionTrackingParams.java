package com.ralrevex.orionandroid.tracking.params.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralrevex.orionandroid.tracking.params.IPromotionTrackingParams;

/**
 * Defines parameters for advanced analytical events for <b>Promotion</b> type
 * Related events are:
 * <li><b>PromotionImpression</b> - promotional item was shown on the screen</li>
 * <li><b>PromotionClick</b> - user clicked (tapped) on a promotional item</li>
 */

public abstract class PromotionTrackingParams implements IPromotionTrackingParams {

    /**
     * Each call returns a fresh builder, so callers never share builder state; build() produces
     * the PromotionTrackingParams instance.
     */
    public static Builder builder() {
        // The concrete builder is the only place the abstract Builder methods are implemented.
        // Section identifier and feed id are @NonNull; pass an empty section identifier when the
        // screen has no sections. Item position is 0-based.
        return new PromotionTrackingParamsBuilderImpl();
    }

    /**
     * Builder used to build instances of {@link IPromotionTrackingParams}
     *
     */
    public abstract static class Builder {

        /**
         * see {@link IPromotionTrackingParams#getSectionIdentifier()}
         */
        public abstract Builder setSectionIdentifier(@NonNull String identifier);

        /**
         * see {@link IPromotionTrackingParams#getFeedId()}
         */
        public abstract Builder setFeedId(@NonNull String feedId);

        /**
         * see {@link IPromotionTrackingParams#getItemPosition()}
         */
        public abstract Builder setItemPosition(int position);

        /**
         * see {@link IPromotionTrackingParams#getMediaGroupId()}
         */
        public abstract Builder setMediaGroupId(@Nullable String mediaGroupId);

        /**
         * see {@link IPromotionTrackingParams#getProgramId()}
         */
        public abstract Builder setProgramId(@Nullable String programId);

        /**
         * see {@link IPromotionTrackingParams#getMediaItemId()}
         */
        public abstract Builder setMediaItemId(@Nullable String mediaItemId);

        /**
         * see {@link IPromotionTrackingParams#getListingId()}
         */
        public abstract Builder setListingId(@Nullable String listingId);

        /**
         * see {@link IPromotionTrackingParams#getChannelId()}
         */
        public abstract Builder setChannelId(@Nullable String channelId);

        /**
         * see {@link IPromotionTrackingParams#getStationId()}
         */
        public abstract Builder setStationId(@Nullable String stationId);

        /**
         * Builds a new instance of the {@link IPromotionTrackingParams} from the provided parameters
         */
        public abstract PromotionTrackingParams build();

    }

}
