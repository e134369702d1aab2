/*
 * Contract for one network recording: ids, times, channel, counts, genres, year, provider and
 * flags; times, counts and ids use boxed Long and Integer so a missing value can be null.
 */
package com.ralrevex.orionandroid.viewmodel.networkrecording;

public interface INetworkRecordingItem {
    Long getChannelId();

    boolean isAdult();

    Long getEndTime();

    Integer getEpisodesCount();

    Long getExpiration();

    String getGenres();

    String getImageUrl();

    String getListingId();

    String getMediaGroupId();

    String getNetworkRecordingId();

    String getYear();

    String getProvider();

    boolean isReplay();

    Long getStartTime();

    String getTitle();

    boolean isSeries();

    Long getEarliestExpiration();

    Long getBookmarkOffset();
}
