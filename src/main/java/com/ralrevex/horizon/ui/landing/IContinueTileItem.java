package com.ralrevex.horizon.ui.landing;

/** A continue-watching tile; the boxed times are null when unknown. */
public interface IContinueTileItem extends IItem {

    boolean isSeries();

    boolean isReplay();

    String getTitle();

    String getSecondaryTitle();

    Long getLatestBroadcastStartTime();

    Long getExpirationDate();

    String getProvider();

    String getSeriesNumber();

    String getSeriesEpisodeNumber();

    String getImageUrlLand();
}
