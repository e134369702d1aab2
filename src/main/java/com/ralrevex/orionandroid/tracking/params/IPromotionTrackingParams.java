package com.ralrevex.orionandroid.tracking.params;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Defines parameters for advanced analytical events for <b>Promotion</b> type
 * Related events are:
 * <li><b>PromotionImpression</b> - promotional item was shown on the screen</li>
 * <li><b>PromotionClick</b> - user clicked (tapped) on a promotional item</li>
 */

public interface IPromotionTrackingParams {

    /**
     * @return A label which is used to differ sections on the screen.
     * If a screen doesn't have such sections then the section identifier should be empty.
     */
    @NonNull
    String getSectionIdentifier();

    /**
     * Identifier of the promotion feed
     *
     * @return feed identifier
     */
    @NonNull
    String getFeedId();

    /**
     * Useful when we show horizontally scrolled lists with large amount of items
     *
     * @return 0-based position of the content item within the list (feed).
     */
    int getItemPosition();

    /**
     * @return identifier of the program
     */
    @Nullable
    String getProgramId();

    /**
     * @return identifier of the media item
     */
    @Nullable
    String getMediaItemId();

    /**
     * @return identifier of the listing
     */
    @Nullable
    String getListingId();

    /**
     * @return Additional ("sub") information if the item represents group of shows
     */
    @Nullable
    String getMediaGroupId();

    /**
     * @return identifier of the TV channel
     */
    @Nullable
    String getChannelId();

    /**
     * Identifier of the VOD station.
     *
     * @return Station Id.
     */
    @Nullable
    String getStationId();
}
