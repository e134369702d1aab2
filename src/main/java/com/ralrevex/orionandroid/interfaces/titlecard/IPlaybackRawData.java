package com.ralrevex.orionandroid.interfaces.titlecard;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.model.bookmarks.IBookmark;

/**
 * What starting playback of a title needs: its times, streams, recording ids and bookmark.
 */
public interface IPlaybackRawData {

    String getTitle();

    @Nullable
    String getStationId();

    @Nullable
    String getStationServiceId();

    @Nullable
    String getMediaGroupId();

    @Nullable
    Integer getDuration();

    @Nullable
    Long getStartTime();

    @Nullable
    Long getEndTime();

    boolean isHasReplay();

    boolean isChannelVisible();

    @Nullable
    String getListingIdAsString();

    @Nullable
    String getVideoStream();

    @Nullable
    String getLiveVideoStream();

    @Nullable
    Integer getStationRecordingPaddingInMillis();

    @Nullable
    IBookmark getBookmark();

    boolean isLdvrRecording();

    @Nullable
    String getLocalRecordingId();

    @Nullable
    String getCpeId();

    boolean isNdvrRecording();

    @Nullable
    String getNdvrRecordingId();
}
