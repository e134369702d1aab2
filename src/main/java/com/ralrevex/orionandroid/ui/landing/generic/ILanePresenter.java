package com.ralrevex.orionandroid.ui.landing.generic;

import com.ralrevex.orionandroid.model.layout.ASpotLaneModel;
import com.ralrevex.orionandroid.viewmodel.feeds.IFeedModel;
import com.ralrevex.orionandroid.viewmodel.layout.IAemModel;
import com.ralrevex.orionandroid.viewmodel.layout.ILaneModel;
import com.ralrevex.orionandroid.viewmodel.layout.INativeModel;
import com.ralrevex.orionandroid.viewmodel.layout.IOespStationsModel;
import com.ralrevex.orionandroid.viewmodel.m4w.IBoWLineModel;
import com.ralrevex.orionandroid.model.recommendations.IGeneralRecommendationModel;

/**
 * Builds the landing lines of a layout, one call per lane type, for LayoutPresenter: as plain lines
 * (LanePresenter) or on a grid (GridLanePresenter).
 */
public interface ILanePresenter {
    void presentASpot(ASpotLaneModel aspotLineModel);

    void presentOespMediagroup(IFeedModel feedModel);

    void presentBOW(IBoWLineModel laneModel);

    void presentNative(INativeModel nativeModel);

    void presentAEM(IAemModel aemModel);

    void presentOespReng(ILaneModel laneModel, IGeneralRecommendationModel recommendationsLaneModel);

    void presentOespStations(ILaneModel laneModel, IOespStationsModel oespStationsModel);

    void onDrawerOpened();

    void updateLane(String laneId);

    void clear();

    void show();
}
