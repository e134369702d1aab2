package com.ralrevex.orionandroid.viewmodel.recording.ndvr.model;

import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.recordings.ndvr.IDvrRecordingSeason;
import com.ralrevex.orionandroid.viewmodel.tile.ITileImage;
import java.util.List;

/** A network recording as the recordings screens show it. */
public interface IDvrRecordingItem {

    Long getId();

    String getRecordingId();

    String getCpeId();

    String getLocalRecordingId();

    String getRecordingSeasonId();

    String getRecordingShowId();

    String getListingId();

    String getMediagroupId();

    String getParentMediagroupId();

    String getChannelId();

    String getStationlId();

    String getChannelTitle();

    String getMediaGroupId();

    int getNumberOfEpisodes();

    String getType();

    String getSource();

    String getRecordingState();

    Long getStartTime();

    long getEndTime();

    Long getExpirationTime();

    String getTitle();

    boolean isPinProtected();

    boolean isPrivateCopy();

    int getDuration();

    String getLockState();

    String getBasicPosterUrl();

    String getEpisodePosterUrl();

    String getImagePortraitUrl();

    String getGenre();

    Integer getSeasonNumber();

    List<IDvrRecordingSeason> getNdvrSeasonsRecording();

    String getEpisodeId();

    String getEpisodeTitle();

    Integer getEpisodeNumber();

    Boolean isMostRelevant();

    String getShowTitle();

    String getDurationFormatted();

    boolean isHasFocus();

    IBookmark getBookmark();

    ITileImage getImage();

    String getAiringDateFormatted();

    String getSeasonTitleFormatted();

    String getMostRelevantEpisodeId();

    long getMostRelevantEpisodeStartTime();

    String getMostRelevantEpisodeRecordingState();

    String getRelevantRecordingState();

    boolean isAdult();

    boolean isPinLocked();

    boolean isPlaybackAvailable();

    boolean isBoxOnly();

    boolean isAvailable();

    String getImageUrlLand();

    String getBackgroundUrl();

    String getEpisodeStillUrl();

    String getImageUrlPortrait();

    String getBoxCoverUrl();

    String getShowPosterUrl();

    String getSeasonPosterUrl();

    String getBoxArtUrl();

    String getImageUrlLandProductionStillUrl();

    String getScreenGrab1Url();

    String getStillUrl();

    String getStreamImageUrl();

    boolean isBlurredImage();

    boolean isLive();
}
