/*
 * Recommended tile data; getDate returns a boxed Long that may be null.
 */
package com.ralrevex.orionandroid.ui.landing;

public interface RecommendationTileItem extends IItem {
    String getName();
    boolean isSeries();
    String getGenres();
    String getProvider();
    int getEpisodesCount();
    Long getDate();
}
