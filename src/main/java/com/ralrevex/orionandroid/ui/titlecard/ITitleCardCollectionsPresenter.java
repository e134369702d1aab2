package com.ralrevex.orionandroid.ui.titlecard;

import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.recommendations.IGeneralRecommendationModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.trailer.ITrailer;

/**
 * The title card's lines below the details: the recommendations, and the trailer with the cast
 * and crew.
 */
public interface ITitleCardCollectionsPresenter {

    IUpdate<IGeneralRecommendationModel> getRecommendationUpdateListener();

    void onCastAndCrewUpdated(ITrailer trailer, ITitleCardDetailsModel model);
}
