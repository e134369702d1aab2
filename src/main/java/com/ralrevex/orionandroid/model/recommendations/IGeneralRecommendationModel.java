package com.ralrevex.orionandroid.model.recommendations;

import java.util.List;

/**
 * The recommendation rows read from the recommendations query; each row is a listing or an on-demand item.
 */
public interface IGeneralRecommendationModel {

    int getOrderPosition();

    boolean isExpandable();

    List<IRecommendationItem> getRecommendationsItems();

    /**
     * One recommended item (ListingRecommendationItem or VodRecommendationItem).
     */
    interface IRecommendationItem {

        String getTitle();

        long getStartTime();

        boolean isAdult();

        boolean isSeries();

        int getEpisodesCount();

        boolean isLinear();

        String getEpisodePoster();

        String getImagePortrait();

        String getProvider();

        String getListingId();

        String getMediaGroupId();

        long getRentEntitlementEnd();

        boolean isWatched();

        int getProgressPercent();
    }
}
