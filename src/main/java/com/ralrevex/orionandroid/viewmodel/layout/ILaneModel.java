/*
 * Contract for one lane of a page layout: a required type and order position, an optional title,
 * and one nullable getter per kind of lane content (media group feed, native, recommendation, AEM,
 * A-spot, BoW line, stations).
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import com.google.common.internal.annotations.Nonnull;
import com.google.common.internal.annotations.Nullable;
import com.ralrevex.orionandroid.model.layout.ASpotLaneModel;
import com.ralrevex.orionandroid.viewmodel.feeds.IFeedModel;
import com.ralrevex.orionandroid.viewmodel.m4w.IBoWLineModel;
import com.ralrevex.orionandroid.model.recommendations.IGeneralRecommendationModel;

public interface ILaneModel {
    @Nonnull String getType();

    @Nonnull int getOrderPosition();

    @Nullable String getTitle();

    @Nullable IFeedModel getOespMediagroup();

    @Nullable INativeModel getNativeModel();

    @Nullable IGeneralRecommendationModel getRecommendationModel();

    @Nullable IAemModel getAemModel();

    @Nullable ASpotLaneModel getASpotModel();

    @Nullable IBoWLineModel getBOWLaneModel();

    @Nullable IOespStationsModel getOespStationsModel();
}
