package com.ralrevex.orionandroid.viewmodel.titlecard.cytadex;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.interfaces.titlecard.IActions;
import com.ralrevex.orionandroid.interfaces.titlecard.IChromeCastSupports;
import com.ralrevex.orionandroid.interfaces.titlecard.IPlaybackRawData;
import com.ralrevex.orionandroid.interfaces.titlecard.IThirdPartyModel;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.model.MediaType;

import java.util.List;

/**
 * One episode of a series as the episode list and title card show it: its texts and images, the
 * listing, media item or recording it plays from, its providers and its actions. Two episodes
 * compare as the same (1) when their media item and listing ids match.
 */
public interface IEpisode extends Comparable<IEpisode> {

    @Nullable
    String getEpisodeTitle();

    @Nullable
    String getMetadata();

    @Nullable
    String getSynopsis();

    @Nullable
    String getPoster();

    @Nullable
    String getShowPosterUrl();

    @Nullable
    String getBasicPosterUrl();

    @Nullable
    String getImageUrlPortrait();

    @Nullable
    String getImageUrlLand();

    @Nullable
    String getImageUrlLandProductionStillUrl();

    @Nullable
    String getStillUrl();

    @Nullable
    String getEpisodeStillUrl();

    @Nullable
    String getBoxArtUrl();

    @Nullable
    String getStreamImageUrl();

    @Nullable
    String getEpisodePosterUrl();

    @Nullable
    String getMediaItemId();

    @Nullable
    String getListingId();

    @Nullable
    String getNdvrRecordingId();

    @Nullable
    String getWatchlistId();

    @Nullable
    String getRecordingStatus();

    @Nullable
    IPlaybackRawData getPlaybackRawData();

    @Nullable
    Long getEndTime();

    boolean isReplay();

    boolean isLive();

    @Nullable
    Long getEpisodeNumber();

    @Nullable
    Long getDuration();

    long getStationRecordingPaddingInMillis();

    @Nullable
    String getVideoStreamUrl();

    int getType();

    @Nullable
    String getStationServiceId();

    @Nullable
    String getStationId();

    @Nullable
    String getListingCridImiId();

    @Nullable
    Integer getDateType();

    @Nullable
    String getEpisodeAirDateShort();

    List<IAlternativeProvidersModel> getAlternativeProviders();

    @Nullable
    IAlternativeProvidersModel getDefaultProvider();

    boolean isBlurredImage();

    @Nullable
    String getNdvrRecordingStatus();

    @Nullable
    IBookmark getBookmark();

    IActions getActions();

    @Nullable
    IThirdPartyModel getThirdPartyModel();

    IChromeCastSupports getChromecastSupports();

    @Nullable
    String getMediaGroupTitle();

    @Nullable
    String getShareableLink();

    @Nullable
    MediaType getMediaType();

    boolean isAdult();
}
