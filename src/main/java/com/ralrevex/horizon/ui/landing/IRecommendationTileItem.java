package com.ralrevex.horizon.ui.landing;

import com.ralrevex.orionandroid.viewmodel.tile.ITileTextLine;

/** A recommendation tile; listings and linear items carry a provider and a date. */
public interface IRecommendationTileItem extends IItem {

    String getName();

    String getProvider();

    Long getDate();

    boolean isSeries();

    int getEpisodesCount();

    boolean isListing();

    boolean isLinear();

    ITileTextLine getThirdLine();
}
