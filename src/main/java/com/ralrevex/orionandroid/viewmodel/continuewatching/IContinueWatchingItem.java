package com.ralrevex.orionandroid.viewmodel.continuewatching;

import androidx.annotation.Nullable;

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
}
