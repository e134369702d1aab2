/*
 * On-demand tile data including price and rental state; getRentalEnd is a boxed Long, so it may be
 * null.
 */
package com.ralrevex.orionandroid.ui.landing;

public interface VodTileItem extends IItem {
    String getName();

    boolean isSeries();

    String getSecondaryTitle();

    String getGenres();

    String getProviderTitle();

    int getEpisodesCount();

    String getPrice();

    boolean isRented();

    Long getRentalEnd();

    boolean isRent();
}
