package com.ralrevex.horizon.ui.landing;

/** An editorial grid tile: a title and, for series, the episode count. */
public interface IEditorialGridTileItem extends IItem {

    String getTitle();

    boolean isSeries();

    int getEpisodeCount();
}
