package com.ralrevex.orionandroid.viewmodel.recording;

/** One recorded episode of a show, as the grouped recording lists (by season) show it. */
public interface IGroupedRecordingItem {

    String getTitle();

    String getSeasonTitleFormatted();

    String getChannelTitle();

    Integer getSeasonNumber();

    Integer getEpisodeNumber();

    String getRecordingState();

    String getAiringDateFormatted();

    String getDurationFormatted();

    long getExpirationTime();

    String getBackgroundUrl();

    String getBasicPosterUrl();

    String getEpisodePosterUrl();

    String getImageUrlLand();

    String getImageUrlPortrait();

    boolean isAdult();

    boolean isPinLocked();

    boolean isAvailable();

    boolean isBoxOnly();

    boolean isPlaybackAvailable();
}
