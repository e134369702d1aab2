package com.ralrevex.horizon.ui.landing;

/** A watchlist tile; the boxed times are null when unknown. */
public interface IWatchTileItem extends IItem {

    boolean isSeries();

    String getTitle();

    int getEpisodesCount();

    Long getExpirationTime();

    String getProviderTitle();

    Long getStartTime();

    Long getEndTime();

    boolean isReplay();

    boolean isTvod();

    String getRentPrice();

    long getEntitlementEnd();
}
