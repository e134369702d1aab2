package com.ralrevex.horizon.ui.landing;

/** A landing tile's item: images, lock, availability, age and watch state. */
public interface IItem {
    boolean isLocked();

    String getShowPoster();

    String getEpisodePoster();

    String getImageUrlPortrait();

    boolean isAvailable();

    boolean isAdult();

    boolean isWatched();

    int getProgressPercent();
}
