package com.ralrevex.orionandroid.model.recommendations;

/**
 * The recommendation rows read from the recommendations query; each row is a listing or an on-demand item.
 */
public interface IGeneralRecommendationModel {

    /**
     * One recommended item (ListingRecommendationItem or VodRecommendationItem).
     */
    interface IRecommendationItem {
    }
}
