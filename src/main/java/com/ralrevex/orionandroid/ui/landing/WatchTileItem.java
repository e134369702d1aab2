/*
 * Watch tile data; getExpirationTime returns a boxed Long that may be null.
 */
package com.ralrevex.orionandroid.ui.landing;

public interface WatchTileItem extends IItem {
    String getTitle();

    boolean isSeries();

    String getGenres();

    String getProviderTitle();

    int getEpisodesCount();

    Long getExpirationTime();
}
