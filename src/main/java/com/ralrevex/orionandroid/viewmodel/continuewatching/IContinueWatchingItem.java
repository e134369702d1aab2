package com.ralrevex.orionandroid.viewmodel.continuewatching;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.viewmodel.rented.IRentedItem;

/**
 * A continue-watching tile: the title, its images and times, and how far it was watched.
 */
public interface IContinueWatchingItem {

    boolean isSeries();

    boolean isReplay();

    String getTitle();

    String getSecondaryTitle();

    Long getLatestBroadcastStartTime();

    Long getExpirationDate();

    String getProvider();

    String getSeriesNumber();

    String getSeriesEpisodeNumber();

    @Nullable
    String getImageUrlPortrait();

    @Nullable
    String getImageUrlLand();

    String getPoster();

    boolean isAvailable();

    boolean isAdult();

    int getProgressPercent();

    /**
     * The bookmarked item's id, which keys the item in lists.
     */
    String getId();

    /**
     * The rental the item is watched under, or null.
     */
    @Nullable
    IRentedItem getRentedItem();
}
