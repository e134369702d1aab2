/*
 * Data for a tile to resume; getLatestBroadcastStartTime returns a boxed Long, so it can be null.
 */
package com.ralrevex.orionandroid.ui.landing;

public interface ContinueTileItem extends IItem {
    boolean isSeries();
    boolean isReplay();

    String getTitle();

    String getGenres();

    String getYearOfRelease();

    String getSeriesNumber();

    String getSeriesEpisodeNumber();

    String getProvider();

    String getSecondaryTitle();

    Long getLatestBroadcastStartTime();
}
