/*
 * Read-only view of one cloud recording, covering its channel, timing, state, lock and season
 * details.
 */
package com.ralrevex.orionandroid.viewmodel.recording.cloud;

import com.ralrevex.orionandroid.viewmodel.recording.IGroupedRecordingItem;

import java.util.List;

public interface ICloudRecordingItem extends IGroupedRecordingItem {

    Long getId();

    /**
     * CloudRecordingModel.getRecordingItemById matches items on this value.
     */
    String getRecordingId();

    String getListingId();

    String getChannelId();

    String getChannelTitle();

    String getGenre();

    String getPosterUrl();

    String getType();

    /**
     * Compared with IRecordingType values; items of type SHOW or SEASON get their seasons list
     * filled when the recording list is loaded.
     */
    String getRecordingType();

    String getRecordingState();

    String getRecordingViewState();

    String getRecordingShowId();

    String getRecordingSeasonId();

    String getTitle();

    String getLockState();

    long getStartTime();

    long getExpirationTime();

    int getDuration();

    int getBookmark();

    List<ICloudRecordingSeasons> getCloudSeasonsRecording();

    String getMediagroupId();

    Integer getSeasonNumber();

    int getNumberOfEpisodes();

    boolean isPrivateCopy();

    boolean isPinProtected();

}
