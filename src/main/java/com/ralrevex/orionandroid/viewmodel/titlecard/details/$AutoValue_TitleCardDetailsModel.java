package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.interfaces.titlecard.IActions;
import com.ralrevex.orionandroid.interfaces.titlecard.IChromeCastSupports;
import com.ralrevex.orionandroid.interfaces.titlecard.IThirdPartyModel;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.viewmodel.recording.IRecordingModel;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
abstract class $AutoValue_TitleCardDetailsModel extends TitleCardDetailsModel {

  @androidx.annotation.Nullable
  private final Long startTime;

  @androidx.annotation.Nullable
  private final Long endTime;

  private final boolean hasReplay;

  private final boolean channelVisible;

  @androidx.annotation.Nullable
  private final String listingIdAsString;

  @androidx.annotation.Nullable
  private final String videoStream;

  @androidx.annotation.Nullable
  private final String liveVideoStream;

  @androidx.annotation.Nullable
  private final Integer stationRecordingPaddingInMillis;

  @androidx.annotation.Nullable
  private final IBookmark bookmark;

  private final boolean ldvrRecording;

  @androidx.annotation.Nullable
  private final String localRecordingId;

  @androidx.annotation.Nullable
  private final String cpeId;

  private final boolean ndvrRecording;

  @androidx.annotation.Nullable
  private final String ndvrRecordingId;

  private final String title;

  @androidx.annotation.Nullable
  private final String itemTitle;

  @androidx.annotation.Nullable
  private final String secondaryTitle;

  @androidx.annotation.Nullable
  private final String description;

  @androidx.annotation.Nullable
  private final String imdbRating;

  @androidx.annotation.Nullable
  private final String poster;

  @androidx.annotation.Nullable
  private final String boxCoverImageUrl;

  @androidx.annotation.Nullable
  private final String imageUrlLand;

  @androidx.annotation.Nullable
  private final String imageUrlPortrait;

  @androidx.annotation.Nullable
  private final String boxArtImageUrl;

  @androidx.annotation.Nullable
  private final String stillImage;

  @androidx.annotation.Nullable
  private final String stillImageUrl;

  @androidx.annotation.Nullable
  private final String relatedId;

  @androidx.annotation.Nullable
  private final String studioName;

  @androidx.annotation.Nullable
  private final String cast;

  @androidx.annotation.Nullable
  private final String director;

  @androidx.annotation.Nullable
  private final String subGenre;

  @androidx.annotation.Nullable
  private final Long listingId;

  @androidx.annotation.Nullable
  private final String programId;

  @androidx.annotation.Nullable
  private final String providerId;

  private final long seriesEpisodeNumber;

  @androidx.annotation.Nullable
  private final Long seriesNumber;

  private final int seriesAmount;

  @androidx.annotation.Nullable
  private final String channelLogo;

  @androidx.annotation.Nullable
  private final String channelTitle;

  @androidx.annotation.Nullable
  private final String stationId;

  @androidx.annotation.Nullable
  private final String stationServiceId;

  @androidx.annotation.Nullable
  private final String stationTitle;

  @androidx.annotation.Nullable
  private final String episodeIndicator;

  @androidx.annotation.Nullable
  private final String subtitles;

  @androidx.annotation.Nullable
  private final List<IRecordingModel> legacyRecordingModelList;

  @androidx.annotation.Nullable
  private final String videoContentLocator;

  @androidx.annotation.Nullable
  private final String externalAppStreamUrl;

  private final int maxDownloadsPerAsset;

  @androidx.annotation.Nullable
  private final String externalAppName;

  @androidx.annotation.Nullable
  private final String liveContentState;

  @androidx.annotation.Nullable
  private final String liveVideoContentLocator;

  @androidx.annotation.Nullable
  private final MediaType relatedItemMediaType;

  @androidx.annotation.Nullable
  private final String backgroundUrl;

  @androidx.annotation.Nullable
  private final String yearOfProduction;

  @androidx.annotation.Nullable
  private final String ageRating;

  @androidx.annotation.Nullable
  private final String mainGenre;

  @androidx.annotation.Nullable
  private final String genres;

  @androidx.annotation.Nullable
  private final String airingDate;

  @androidx.annotation.Nullable
  private final Long expirationDate;

  @androidx.annotation.Nullable
  private final Integer duration;

  @androidx.annotation.Nullable
  private final String durationAsString;

  @androidx.annotation.Nullable
  private final String durationAsMinutes;

  @androidx.annotation.Nullable
  private final String itemIdAsString;

  @androidx.annotation.Nullable
  private final Long stationReplayAvailability;

  private final long rentalEntitlementEnd;

  @androidx.annotation.Nullable
  private final INdvrRecordingSummary ndvrRecordingSummary;

  @androidx.annotation.Nullable
  private final MediaType mediaType;

  @androidx.annotation.Nullable
  private final String screenGrab1ImageUrl;

  @androidx.annotation.Nullable
  private final String highResLandscapeProductionStillImageUrl;

  @androidx.annotation.Nullable
  private final String episodePosterImageUrl;

  @androidx.annotation.Nullable
  private final String mediaGroupId;

  @androidx.annotation.Nullable
  private final String parentId;

  @androidx.annotation.Nullable
  private final String rootMediaGroupId;

  @androidx.annotation.Nullable
  private final String rootId;

  @androidx.annotation.Nullable
  private final String mediaGroupTitle;

  private final IChromeCastSupports chromeCastSupports;

  @androidx.annotation.Nullable
  private final PelveZoPpvModel pelveZoPpvModel;

  @androidx.annotation.Nullable
  private final IThirdPartyModel thirdPartyModel;

  @androidx.annotation.Nullable
  private final String productIds;

  @androidx.annotation.Nullable
  private final List<String> tvodProductIds;

  private final List<String> audioTracksMain;

  private final List<String> audioTracksDescription;

  @androidx.annotation.Nullable
  private final String blackouts;

  @androidx.annotation.Nullable
  private final String alternativeProviders;

  @androidx.annotation.Nullable
  private final String currentVodType;

  @androidx.annotation.Nullable
  private final String watchlistId;

  @androidx.annotation.Nullable
  private final Integer tvodProductCount;

  @androidx.annotation.Nullable
  private final String shareableLink;

  @androidx.annotation.Nullable
  private final String imageStreamUrl;

  private final boolean past;

  private final boolean pelveZoChannel;

  private final boolean stationReplayEntitled;

  private final boolean future;

  private final boolean live;

  private final boolean blackedOut;

  private final boolean adult;

  private final boolean HD;

  private final boolean wifiOnlyEnabled;

  private final boolean outOfHomeEnabled;

  private final boolean outOfCountry3GStreamingEnabled;

  private final boolean hasReminder;

  private final IActions actions;

  @androidx.annotation.Nullable
  private final String mediaItemIdAsString;

  @androidx.annotation.Nullable
  private final String listingCridImiId;

  @androidx.annotation.Nullable
  private final Long actualStartTime;

  @androidx.annotation.Nullable
  private final Integer stationPrePadding;

  @androidx.annotation.Nullable
  private final Integer stationPostPadding;

  @androidx.annotation.Nullable
  private final String videoProtection;

  @androidx.annotation.Nullable
  private final String liveVideoProtection;

  @androidx.annotation.Nullable
  private final IEntitlementsModel entitlements;

  private final boolean replayAvailable;

  $AutoValue_TitleCardDetailsModel(
      @androidx.annotation.Nullable Long startTime,
      @androidx.annotation.Nullable Long endTime,
      boolean hasReplay,
      boolean channelVisible,
      @androidx.annotation.Nullable String listingIdAsString,
      @androidx.annotation.Nullable String videoStream,
      @androidx.annotation.Nullable String liveVideoStream,
      @androidx.annotation.Nullable Integer stationRecordingPaddingInMillis,
      @androidx.annotation.Nullable IBookmark bookmark,
      boolean ldvrRecording,
      @androidx.annotation.Nullable String localRecordingId,
      @androidx.annotation.Nullable String cpeId,
      boolean ndvrRecording,
      @androidx.annotation.Nullable String ndvrRecordingId,
      String title,
      @androidx.annotation.Nullable String itemTitle,
      @androidx.annotation.Nullable String secondaryTitle,
      @androidx.annotation.Nullable String description,
      @androidx.annotation.Nullable String imdbRating,
      @androidx.annotation.Nullable String poster,
      @androidx.annotation.Nullable String boxCoverImageUrl,
      @androidx.annotation.Nullable String imageUrlLand,
      @androidx.annotation.Nullable String imageUrlPortrait,
      @androidx.annotation.Nullable String boxArtImageUrl,
      @androidx.annotation.Nullable String stillImage,
      @androidx.annotation.Nullable String stillImageUrl,
      @androidx.annotation.Nullable String relatedId,
      @androidx.annotation.Nullable String studioName,
      @androidx.annotation.Nullable String cast,
      @androidx.annotation.Nullable String director,
      @androidx.annotation.Nullable String subGenre,
      @androidx.annotation.Nullable Long listingId,
      @androidx.annotation.Nullable String programId,
      @androidx.annotation.Nullable String providerId,
      long seriesEpisodeNumber,
      @androidx.annotation.Nullable Long seriesNumber,
      int seriesAmount,
      @androidx.annotation.Nullable String channelLogo,
      @androidx.annotation.Nullable String channelTitle,
      @androidx.annotation.Nullable String stationId,
      @androidx.annotation.Nullable String stationServiceId,
      @androidx.annotation.Nullable String stationTitle,
      @androidx.annotation.Nullable String episodeIndicator,
      @androidx.annotation.Nullable String subtitles,
      @androidx.annotation.Nullable List<IRecordingModel> legacyRecordingModelList,
      @androidx.annotation.Nullable String videoContentLocator,
      @androidx.annotation.Nullable String externalAppStreamUrl,
      int maxDownloadsPerAsset,
      @androidx.annotation.Nullable String externalAppName,
      @androidx.annotation.Nullable String liveContentState,
      @androidx.annotation.Nullable String liveVideoContentLocator,
      @androidx.annotation.Nullable MediaType relatedItemMediaType,
      @androidx.annotation.Nullable String backgroundUrl,
      @androidx.annotation.Nullable String yearOfProduction,
      @androidx.annotation.Nullable String ageRating,
      @androidx.annotation.Nullable String mainGenre,
      @androidx.annotation.Nullable String genres,
      @androidx.annotation.Nullable String airingDate,
      @androidx.annotation.Nullable Long expirationDate,
      @androidx.annotation.Nullable Integer duration,
      @androidx.annotation.Nullable String durationAsString,
      @androidx.annotation.Nullable String durationAsMinutes,
      @androidx.annotation.Nullable String itemIdAsString,
      @androidx.annotation.Nullable Long stationReplayAvailability,
      long rentalEntitlementEnd,
      @androidx.annotation.Nullable INdvrRecordingSummary ndvrRecordingSummary,
      @androidx.annotation.Nullable MediaType mediaType,
      @androidx.annotation.Nullable String screenGrab1ImageUrl,
      @androidx.annotation.Nullable String highResLandscapeProductionStillImageUrl,
      @androidx.annotation.Nullable String episodePosterImageUrl,
      @androidx.annotation.Nullable String mediaGroupId,
      @androidx.annotation.Nullable String parentId,
      @androidx.annotation.Nullable String rootMediaGroupId,
      @androidx.annotation.Nullable String rootId,
      @androidx.annotation.Nullable String mediaGroupTitle,
      IChromeCastSupports chromeCastSupports,
      @androidx.annotation.Nullable PelveZoPpvModel pelveZoPpvModel,
      @androidx.annotation.Nullable IThirdPartyModel thirdPartyModel,
      @androidx.annotation.Nullable String productIds,
      @androidx.annotation.Nullable List<String> tvodProductIds,
      List<String> audioTracksMain,
      List<String> audioTracksDescription,
      @androidx.annotation.Nullable String blackouts,
      @androidx.annotation.Nullable String alternativeProviders,
      @androidx.annotation.Nullable String currentVodType,
      @androidx.annotation.Nullable String watchlistId,
      @androidx.annotation.Nullable Integer tvodProductCount,
      @androidx.annotation.Nullable String shareableLink,
      @androidx.annotation.Nullable String imageStreamUrl,
      boolean past,
      boolean pelveZoChannel,
      boolean stationReplayEntitled,
      boolean future,
      boolean live,
      boolean blackedOut,
      boolean adult,
      boolean HD,
      boolean wifiOnlyEnabled,
      boolean outOfHomeEnabled,
      boolean outOfCountry3GStreamingEnabled,
      boolean hasReminder,
      IActions actions,
      @androidx.annotation.Nullable String mediaItemIdAsString,
      @androidx.annotation.Nullable String listingCridImiId,
      @androidx.annotation.Nullable Long actualStartTime,
      @androidx.annotation.Nullable Integer stationPrePadding,
      @androidx.annotation.Nullable Integer stationPostPadding,
      @androidx.annotation.Nullable String videoProtection,
      @androidx.annotation.Nullable String liveVideoProtection,
      @androidx.annotation.Nullable IEntitlementsModel entitlements,
      boolean replayAvailable) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.hasReplay = hasReplay;
    this.channelVisible = channelVisible;
    this.listingIdAsString = listingIdAsString;
    this.videoStream = videoStream;
    this.liveVideoStream = liveVideoStream;
    this.stationRecordingPaddingInMillis = stationRecordingPaddingInMillis;
    this.bookmark = bookmark;
    this.ldvrRecording = ldvrRecording;
    this.localRecordingId = localRecordingId;
    this.cpeId = cpeId;
    this.ndvrRecording = ndvrRecording;
    this.ndvrRecordingId = ndvrRecordingId;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    this.itemTitle = itemTitle;
    this.secondaryTitle = secondaryTitle;
    this.description = description;
    this.imdbRating = imdbRating;
    this.poster = poster;
    this.boxCoverImageUrl = boxCoverImageUrl;
    this.imageUrlLand = imageUrlLand;
    this.imageUrlPortrait = imageUrlPortrait;
    this.boxArtImageUrl = boxArtImageUrl;
    this.stillImage = stillImage;
    this.stillImageUrl = stillImageUrl;
    this.relatedId = relatedId;
    this.studioName = studioName;
    this.cast = cast;
    this.director = director;
    this.subGenre = subGenre;
    this.listingId = listingId;
    this.programId = programId;
    this.providerId = providerId;
    this.seriesEpisodeNumber = seriesEpisodeNumber;
    this.seriesNumber = seriesNumber;
    this.seriesAmount = seriesAmount;
    this.channelLogo = channelLogo;
    this.channelTitle = channelTitle;
    this.stationId = stationId;
    this.stationServiceId = stationServiceId;
    this.stationTitle = stationTitle;
    this.episodeIndicator = episodeIndicator;
    this.subtitles = subtitles;
    this.legacyRecordingModelList = legacyRecordingModelList;
    this.videoContentLocator = videoContentLocator;
    this.externalAppStreamUrl = externalAppStreamUrl;
    this.maxDownloadsPerAsset = maxDownloadsPerAsset;
    this.externalAppName = externalAppName;
    this.liveContentState = liveContentState;
    this.liveVideoContentLocator = liveVideoContentLocator;
    this.relatedItemMediaType = relatedItemMediaType;
    this.backgroundUrl = backgroundUrl;
    this.yearOfProduction = yearOfProduction;
    this.ageRating = ageRating;
    this.mainGenre = mainGenre;
    this.genres = genres;
    this.airingDate = airingDate;
    this.expirationDate = expirationDate;
    this.duration = duration;
    this.durationAsString = durationAsString;
    this.durationAsMinutes = durationAsMinutes;
    this.itemIdAsString = itemIdAsString;
    this.stationReplayAvailability = stationReplayAvailability;
    this.rentalEntitlementEnd = rentalEntitlementEnd;
    this.ndvrRecordingSummary = ndvrRecordingSummary;
    this.mediaType = mediaType;
    this.screenGrab1ImageUrl = screenGrab1ImageUrl;
    this.highResLandscapeProductionStillImageUrl = highResLandscapeProductionStillImageUrl;
    this.episodePosterImageUrl = episodePosterImageUrl;
    this.mediaGroupId = mediaGroupId;
    this.parentId = parentId;
    this.rootMediaGroupId = rootMediaGroupId;
    this.rootId = rootId;
    this.mediaGroupTitle = mediaGroupTitle;
    if (chromeCastSupports == null) {
      throw new NullPointerException("Null chromeCastSupports");
    }
    this.chromeCastSupports = chromeCastSupports;
    this.pelveZoPpvModel = pelveZoPpvModel;
    this.thirdPartyModel = thirdPartyModel;
    this.productIds = productIds;
    this.tvodProductIds = tvodProductIds;
    if (audioTracksMain == null) {
      throw new NullPointerException("Null audioTracksMain");
    }
    this.audioTracksMain = audioTracksMain;
    if (audioTracksDescription == null) {
      throw new NullPointerException("Null audioTracksDescription");
    }
    this.audioTracksDescription = audioTracksDescription;
    this.blackouts = blackouts;
    this.alternativeProviders = alternativeProviders;
    this.currentVodType = currentVodType;
    this.watchlistId = watchlistId;
    this.tvodProductCount = tvodProductCount;
    this.shareableLink = shareableLink;
    this.imageStreamUrl = imageStreamUrl;
    this.past = past;
    this.pelveZoChannel = pelveZoChannel;
    this.stationReplayEntitled = stationReplayEntitled;
    this.future = future;
    this.live = live;
    this.blackedOut = blackedOut;
    this.adult = adult;
    this.HD = HD;
    this.wifiOnlyEnabled = wifiOnlyEnabled;
    this.outOfHomeEnabled = outOfHomeEnabled;
    this.outOfCountry3GStreamingEnabled = outOfCountry3GStreamingEnabled;
    this.hasReminder = hasReminder;
    if (actions == null) {
      throw new NullPointerException("Null actions");
    }
    this.actions = actions;
    this.mediaItemIdAsString = mediaItemIdAsString;
    this.listingCridImiId = listingCridImiId;
    this.actualStartTime = actualStartTime;
    this.stationPrePadding = stationPrePadding;
    this.stationPostPadding = stationPostPadding;
    this.videoProtection = videoProtection;
    this.liveVideoProtection = liveVideoProtection;
    this.entitlements = entitlements;
    this.replayAvailable = replayAvailable;
  }

  @androidx.annotation.Nullable
  @Override
  public Long getStartTime() {
    return startTime;
  }

  @androidx.annotation.Nullable
  @Override
  public Long getEndTime() {
    return endTime;
  }

  @Override
  public boolean isHasReplay() {
    return hasReplay;
  }

  @Override
  public boolean isChannelVisible() {
    return channelVisible;
  }

  @androidx.annotation.Nullable
  @Override
  public String getListingIdAsString() {
    return listingIdAsString;
  }

  @androidx.annotation.Nullable
  @Override
  public String getVideoStream() {
    return videoStream;
  }

  @androidx.annotation.Nullable
  @Override
  public String getLiveVideoStream() {
    return liveVideoStream;
  }

  @androidx.annotation.Nullable
  @Override
  public Integer getStationRecordingPaddingInMillis() {
    return stationRecordingPaddingInMillis;
  }

  @androidx.annotation.Nullable
  @Override
  public IBookmark getBookmark() {
    return bookmark;
  }

  @Override
  public boolean isLdvrRecording() {
    return ldvrRecording;
  }

  @androidx.annotation.Nullable
  @Override
  public String getLocalRecordingId() {
    return localRecordingId;
  }

  @androidx.annotation.Nullable
  @Override
  public String getCpeId() {
    return cpeId;
  }

  @Override
  public boolean isNdvrRecording() {
    return ndvrRecording;
  }

  @androidx.annotation.Nullable
  @Override
  public String getNdvrRecordingId() {
    return ndvrRecordingId;
  }

  @SerializedName("title")
  @Override
  public String getTitle() {
    return title;
  }

  @androidx.annotation.Nullable
  @Override
  public String getItemTitle() {
    return itemTitle;
  }

  @androidx.annotation.Nullable
  @SerializedName("secondaryTitle")
  @Override
  public String getSecondaryTitle() {
    return secondaryTitle;
  }

  @androidx.annotation.Nullable
  @SerializedName("description")
  @Override
  public String getDescription() {
    return description;
  }

  @androidx.annotation.Nullable
  @Override
  public String getImdbRating() {
    return imdbRating;
  }

  @androidx.annotation.Nullable
  @Override
  public String getPoster() {
    return poster;
  }

  @androidx.annotation.Nullable
  @Override
  public String getBoxCoverImageUrl() {
    return boxCoverImageUrl;
  }

  @androidx.annotation.Nullable
  @Override
  public String getImageUrlLand() {
    return imageUrlLand;
  }

  @androidx.annotation.Nullable
  @Override
  public String getImageUrlPortrait() {
    return imageUrlPortrait;
  }

  @androidx.annotation.Nullable
  @Override
  public String getBoxArtImageUrl() {
    return boxArtImageUrl;
  }

  @androidx.annotation.Nullable
  @Override
  public String getStillImage() {
    return stillImage;
  }

  @androidx.annotation.Nullable
  @Override
  public String getStillImageUrl() {
    return stillImageUrl;
  }

  @androidx.annotation.Nullable
  @Override
  public String getRelatedId() {
    return relatedId;
  }

  @androidx.annotation.Nullable
  @Override
  public String getStudioName() {
    return studioName;
  }

  @androidx.annotation.Nullable
  @Override
  public String getCast() {
    return cast;
  }

  @androidx.annotation.Nullable
  @SerializedName("director")
  @Override
  public String getDirector() {
    return director;
  }

  @androidx.annotation.Nullable
  @Override
  public String getSubGenre() {
    return subGenre;
  }

  @androidx.annotation.Nullable
  @Override
  public Long getListingId() {
    return listingId;
  }

  @androidx.annotation.Nullable
  @SerializedName("programId")
  @Override
  public String getProgramId() {
    return programId;
  }

  @androidx.annotation.Nullable
  @SerializedName("providerId")
  @Override
  public String getProviderId() {
    return providerId;
  }

  @SerializedName("seriesEpisodeNumber")
  @Override
  public long getSeriesEpisodeNumber() {
    return seriesEpisodeNumber;
  }

  @androidx.annotation.Nullable
  @SerializedName("seriesNumber")
  @Override
  public Long getSeriesNumber() {
    return seriesNumber;
  }

  @SerializedName("seriesAmount")
  @Override
  public int getSeriesAmount() {
    return seriesAmount;
  }

  @androidx.annotation.Nullable
  @Override
  public String getChannelLogo() {
    return channelLogo;
  }

  @androidx.annotation.Nullable
  @SerializedName("channelTitle")
  @Override
  public String getChannelTitle() {
    return channelTitle;
  }

  @androidx.annotation.Nullable
  @SerializedName("stationId")
  @Override
  public String getStationId() {
    return stationId;
  }

  @androidx.annotation.Nullable
  @Override
  public String getStationServiceId() {
    return stationServiceId;
  }

  @androidx.annotation.Nullable
  @SerializedName("stationTitle")
  @Override
  public String getStationTitle() {
    return stationTitle;
  }

  @androidx.annotation.Nullable
  @SerializedName("episodeIndicator")
  @Override
  public String getEpisodeIndicator() {
    return episodeIndicator;
  }

  @androidx.annotation.Nullable
  @Override
  public String getSubtitles() {
    return subtitles;
  }

  @androidx.annotation.Nullable
  @Override
  public List<IRecordingModel> getLegacyRecordingModelList() {
    return legacyRecordingModelList;
  }

  @androidx.annotation.Nullable
  @Override
  public String getVideoContentLocator() {
    return videoContentLocator;
  }

  @androidx.annotation.Nullable
  @Override
  public String getExternalAppStreamUrl() {
    return externalAppStreamUrl;
  }

  @Override
  public int getMaxDownloadsPerAsset() {
    return maxDownloadsPerAsset;
  }

  @androidx.annotation.Nullable
  @Override
  public String getExternalAppName() {
    return externalAppName;
  }

  @androidx.annotation.Nullable
  @Override
  public String getLiveContentState() {
    return liveContentState;
  }

  @androidx.annotation.Nullable
  @Override
  public String getLiveVideoContentLocator() {
    return liveVideoContentLocator;
  }

  @androidx.annotation.Nullable
  @Override
  public MediaType getRelatedItemMediaType() {
    return relatedItemMediaType;
  }

  @androidx.annotation.Nullable
  @Override
  public String getBackgroundUrl() {
    return backgroundUrl;
  }

  @androidx.annotation.Nullable
  @SerializedName("yearOfProduction")
  @Override
  public String getYearOfProduction() {
    return yearOfProduction;
  }

  @androidx.annotation.Nullable
  @SerializedName("ageRating")
  @Override
  public String getAgeRating() {
    return ageRating;
  }

  @androidx.annotation.Nullable
  @SerializedName("mainGenre")
  @Override
  public String getMainGenre() {
    return mainGenre;
  }

  @androidx.annotation.Nullable
  @SerializedName("genres")
  @Override
  public String getGenres() {
    return genres;
  }

  @androidx.annotation.Nullable
  @SerializedName("airingDate")
  @Override
  public String getAiringDate() {
    return airingDate;
  }

  @androidx.annotation.Nullable
  @SerializedName("expirationDate")
  @Override
  public Long getExpirationDate() {
    return expirationDate;
  }

  @androidx.annotation.Nullable
  @SerializedName("duration")
  @Override
  public Integer getDuration() {
    return duration;
  }

  @androidx.annotation.Nullable
  @SerializedName("durationAsString")
  @Override
  public String getDurationAsString() {
    return durationAsString;
  }

  @androidx.annotation.Nullable
  @SerializedName("durationAsMinutes")
  @Override
  public String getDurationAsMinutes() {
    return durationAsMinutes;
  }

  @androidx.annotation.Nullable
  @Override
  public String getItemIdAsString() {
    return itemIdAsString;
  }

  @androidx.annotation.Nullable
  @Override
  public Long getStationReplayAvailability() {
    return stationReplayAvailability;
  }

  @Override
  public long getRentalEntitlementEnd() {
    return rentalEntitlementEnd;
  }

  @androidx.annotation.Nullable
  @Override
  public INdvrRecordingSummary getNdvrRecordingSummary() {
    return ndvrRecordingSummary;
  }

  @androidx.annotation.Nullable
  @SerializedName("mediaType")
  @Override
  public MediaType getMediaType() {
    return mediaType;
  }

  @androidx.annotation.Nullable
  @Override
  public String getScreenGrab1ImageUrl() {
    return screenGrab1ImageUrl;
  }

  @androidx.annotation.Nullable
  @Override
  public String getHighResLandscapeProductionStillImageUrl() {
    return highResLandscapeProductionStillImageUrl;
  }

  @androidx.annotation.Nullable
  @Override
  public String getEpisodePosterImageUrl() {
    return episodePosterImageUrl;
  }

  @androidx.annotation.Nullable
  @SerializedName("mediaGroupId")
  @Override
  public String getMediaGroupId() {
    return mediaGroupId;
  }

  @androidx.annotation.Nullable
  @Override
  public String getParentId() {
    return parentId;
  }

  @androidx.annotation.Nullable
  @Override
  public String getRootMediaGroupId() {
    return rootMediaGroupId;
  }

  @androidx.annotation.Nullable
  @SerializedName("rootId")
  @Override
  public String getRootId() {
    return rootId;
  }

  @androidx.annotation.Nullable
  @Override
  public String getMediaGroupTitle() {
    return mediaGroupTitle;
  }

  @NonNull
  @Override
  public IChromeCastSupports getChromeCastSupports() {
    return chromeCastSupports;
  }

  @androidx.annotation.Nullable
  @Override
  public PelveZoPpvModel getPelveZoPpvModel() {
    return pelveZoPpvModel;
  }

  @androidx.annotation.Nullable
  @Override
  public IThirdPartyModel getThirdPartyModel() {
    return thirdPartyModel;
  }

  @androidx.annotation.Nullable
  @Override
  public String getProductIds() {
    return productIds;
  }

  @androidx.annotation.Nullable
  @Override
  public List<String> getTvodProductIds() {
    return tvodProductIds;
  }

  @NonNull
  @Override
  public List<String> getAudioTracksMain() {
    return audioTracksMain;
  }

  @NonNull
  @Override
  public List<String> getAudioTracksDescription() {
    return audioTracksDescription;
  }

  @androidx.annotation.Nullable
  @Override
  public String getBlackouts() {
    return blackouts;
  }

  @androidx.annotation.Nullable
  @Override
  public String getAlternativeProviders() {
    return alternativeProviders;
  }

  @androidx.annotation.Nullable
  @Override
  public String getCurrentVodType() {
    return currentVodType;
  }

  @androidx.annotation.Nullable
  @Override
  public String getWatchlistId() {
    return watchlistId;
  }

  @androidx.annotation.Nullable
  @Override
  public Integer getTvodProductCount() {
    return tvodProductCount;
  }

  @androidx.annotation.Nullable
  @Override
  public String getShareableLink() {
    return shareableLink;
  }

  @androidx.annotation.Nullable
  @Override
  public String getImageStreamUrl() {
    return imageStreamUrl;
  }

  @Override
  public boolean isPast() {
    return past;
  }

  @Override
  public boolean isPelveZoChannel() {
    return pelveZoChannel;
  }

  @Override
  public boolean isStationReplayEntitled() {
    return stationReplayEntitled;
  }

  @SerializedName("future")
  @Override
  public boolean isFuture() {
    return future;
  }

  @SerializedName("live")
  @Override
  public boolean isLive() {
    return live;
  }

  @Override
  public boolean isBlackedOut() {
    return blackedOut;
  }

  @SerializedName("adult")
  @Override
  public boolean isAdult() {
    return adult;
  }

  @Override
  public boolean isHD() {
    return HD;
  }

  @Override
  public boolean isWifiOnlyEnabled() {
    return wifiOnlyEnabled;
  }

  @Override
  public boolean isOutOfHomeEnabled() {
    return outOfHomeEnabled;
  }

  @Override
  public boolean isOutOfCountry3GStreamingEnabled() {
    return outOfCountry3GStreamingEnabled;
  }

  @Override
  public boolean isHasReminder() {
    return hasReminder;
  }

  @NonNull
  @Override
  public IActions getActions() {
    return actions;
  }

  @androidx.annotation.Nullable
  @Override
  public String getMediaItemIdAsString() {
    return mediaItemIdAsString;
  }

  @androidx.annotation.Nullable
  @Override
  public String getListingCridImiId() {
    return listingCridImiId;
  }

  @androidx.annotation.Nullable
  @Override
  public Long getActualStartTime() {
    return actualStartTime;
  }

  @androidx.annotation.Nullable
  @Override
  public Integer getStationPrePadding() {
    return stationPrePadding;
  }

  @androidx.annotation.Nullable
  @Override
  public Integer getStationPostPadding() {
    return stationPostPadding;
  }

  @androidx.annotation.Nullable
  @Override
  public String getVideoProtection() {
    return videoProtection;
  }

  @androidx.annotation.Nullable
  @Override
  public String getLiveVideoProtection() {
    return liveVideoProtection;
  }

  @androidx.annotation.Nullable
  @Override
  public IEntitlementsModel getEntitlements() {
    return entitlements;
  }

  @Override
  public boolean isReplayAvailable() {
    return replayAvailable;
  }

  @Override
  public String toString() {
    return "TitleCardDetailsModel{"
        + "startTime=" + startTime + ", "
        + "endTime=" + endTime + ", "
        + "hasReplay=" + hasReplay + ", "
        + "channelVisible=" + channelVisible + ", "
        + "listingIdAsString=" + listingIdAsString + ", "
        + "videoStream=" + videoStream + ", "
        + "liveVideoStream=" + liveVideoStream + ", "
        + "stationRecordingPaddingInMillis=" + stationRecordingPaddingInMillis + ", "
        + "bookmark=" + bookmark + ", "
        + "ldvrRecording=" + ldvrRecording + ", "
        + "localRecordingId=" + localRecordingId + ", "
        + "cpeId=" + cpeId + ", "
        + "ndvrRecording=" + ndvrRecording + ", "
        + "ndvrRecordingId=" + ndvrRecordingId + ", "
        + "title=" + title + ", "
        + "itemTitle=" + itemTitle + ", "
        + "secondaryTitle=" + secondaryTitle + ", "
        + "description=" + description + ", "
        + "imdbRating=" + imdbRating + ", "
        + "poster=" + poster + ", "
        + "boxCoverImageUrl=" + boxCoverImageUrl + ", "
        + "imageUrlLand=" + imageUrlLand + ", "
        + "imageUrlPortrait=" + imageUrlPortrait + ", "
        + "boxArtImageUrl=" + boxArtImageUrl + ", "
        + "stillImage=" + stillImage + ", "
        + "stillImageUrl=" + stillImageUrl + ", "
        + "relatedId=" + relatedId + ", "
        + "studioName=" + studioName + ", "
        + "cast=" + cast + ", "
        + "director=" + director + ", "
        + "subGenre=" + subGenre + ", "
        + "listingId=" + listingId + ", "
        + "programId=" + programId + ", "
        + "providerId=" + providerId + ", "
        + "seriesEpisodeNumber=" + seriesEpisodeNumber + ", "
        + "seriesNumber=" + seriesNumber + ", "
        + "seriesAmount=" + seriesAmount + ", "
        + "channelLogo=" + channelLogo + ", "
        + "channelTitle=" + channelTitle + ", "
        + "stationId=" + stationId + ", "
        + "stationServiceId=" + stationServiceId + ", "
        + "stationTitle=" + stationTitle + ", "
        + "episodeIndicator=" + episodeIndicator + ", "
        + "subtitles=" + subtitles + ", "
        + "legacyRecordingModelList=" + legacyRecordingModelList + ", "
        + "videoContentLocator=" + videoContentLocator + ", "
        + "externalAppStreamUrl=" + externalAppStreamUrl + ", "
        + "maxDownloadsPerAsset=" + maxDownloadsPerAsset + ", "
        + "externalAppName=" + externalAppName + ", "
        + "liveContentState=" + liveContentState + ", "
        + "liveVideoContentLocator=" + liveVideoContentLocator + ", "
        + "relatedItemMediaType=" + relatedItemMediaType + ", "
        + "backgroundUrl=" + backgroundUrl + ", "
        + "yearOfProduction=" + yearOfProduction + ", "
        + "ageRating=" + ageRating + ", "
        + "mainGenre=" + mainGenre + ", "
        + "genres=" + genres + ", "
        + "airingDate=" + airingDate + ", "
        + "expirationDate=" + expirationDate + ", "
        + "duration=" + duration + ", "
        + "durationAsString=" + durationAsString + ", "
        + "durationAsMinutes=" + durationAsMinutes + ", "
        + "itemIdAsString=" + itemIdAsString + ", "
        + "stationReplayAvailability=" + stationReplayAvailability + ", "
        + "rentalEntitlementEnd=" + rentalEntitlementEnd + ", "
        + "ndvrRecordingSummary=" + ndvrRecordingSummary + ", "
        + "mediaType=" + mediaType + ", "
        + "screenGrab1ImageUrl=" + screenGrab1ImageUrl + ", "
        + "highResLandscapeProductionStillImageUrl=" + highResLandscapeProductionStillImageUrl + ", "
        + "episodePosterImageUrl=" + episodePosterImageUrl + ", "
        + "mediaGroupId=" + mediaGroupId + ", "
        + "parentId=" + parentId + ", "
        + "rootMediaGroupId=" + rootMediaGroupId + ", "
        + "rootId=" + rootId + ", "
        + "mediaGroupTitle=" + mediaGroupTitle + ", "
        + "chromeCastSupports=" + chromeCastSupports + ", "
        + "pelveZoPpvModel=" + pelveZoPpvModel + ", "
        + "thirdPartyModel=" + thirdPartyModel + ", "
        + "productIds=" + productIds + ", "
        + "tvodProductIds=" + tvodProductIds + ", "
        + "audioTracksMain=" + audioTracksMain + ", "
        + "audioTracksDescription=" + audioTracksDescription + ", "
        + "blackouts=" + blackouts + ", "
        + "alternativeProviders=" + alternativeProviders + ", "
        + "currentVodType=" + currentVodType + ", "
        + "watchlistId=" + watchlistId + ", "
        + "tvodProductCount=" + tvodProductCount + ", "
        + "shareableLink=" + shareableLink + ", "
        + "imageStreamUrl=" + imageStreamUrl + ", "
        + "past=" + past + ", "
        + "pelveZoChannel=" + pelveZoChannel + ", "
        + "stationReplayEntitled=" + stationReplayEntitled + ", "
        + "future=" + future + ", "
        + "live=" + live + ", "
        + "blackedOut=" + blackedOut + ", "
        + "adult=" + adult + ", "
        + "HD=" + HD + ", "
        + "wifiOnlyEnabled=" + wifiOnlyEnabled + ", "
        + "outOfHomeEnabled=" + outOfHomeEnabled + ", "
        + "outOfCountry3GStreamingEnabled=" + outOfCountry3GStreamingEnabled + ", "
        + "hasReminder=" + hasReminder + ", "
        + "actions=" + actions + ", "
        + "mediaItemIdAsString=" + mediaItemIdAsString + ", "
        + "listingCridImiId=" + listingCridImiId + ", "
        + "actualStartTime=" + actualStartTime + ", "
        + "stationPrePadding=" + stationPrePadding + ", "
        + "stationPostPadding=" + stationPostPadding + ", "
        + "videoProtection=" + videoProtection + ", "
        + "liveVideoProtection=" + liveVideoProtection + ", "
        + "entitlements=" + entitlements + ", "
        + "replayAvailable=" + replayAvailable
        + "}";
  }

  @Override
  public boolean equals(@androidx.annotation.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TitleCardDetailsModel) {
      TitleCardDetailsModel that = (TitleCardDetailsModel) o;
      return (this.startTime == null ? that.getStartTime() == null : this.startTime.equals(that.getStartTime()))
          && (this.endTime == null ? that.getEndTime() == null : this.endTime.equals(that.getEndTime()))
          && this.hasReplay == that.isHasReplay()
          && this.channelVisible == that.isChannelVisible()
          && (this.listingIdAsString == null ? that.getListingIdAsString() == null : this.listingIdAsString.equals(that.getListingIdAsString()))
          && (this.videoStream == null ? that.getVideoStream() == null : this.videoStream.equals(that.getVideoStream()))
          && (this.liveVideoStream == null ? that.getLiveVideoStream() == null : this.liveVideoStream.equals(that.getLiveVideoStream()))
          && (this.stationRecordingPaddingInMillis == null ? that.getStationRecordingPaddingInMillis() == null : this.stationRecordingPaddingInMillis.equals(that.getStationRecordingPaddingInMillis()))
          && (this.bookmark == null ? that.getBookmark() == null : this.bookmark.equals(that.getBookmark()))
          && this.ldvrRecording == that.isLdvrRecording()
          && (this.localRecordingId == null ? that.getLocalRecordingId() == null : this.localRecordingId.equals(that.getLocalRecordingId()))
          && (this.cpeId == null ? that.getCpeId() == null : this.cpeId.equals(that.getCpeId()))
          && this.ndvrRecording == that.isNdvrRecording()
          && (this.ndvrRecordingId == null ? that.getNdvrRecordingId() == null : this.ndvrRecordingId.equals(that.getNdvrRecordingId()))
          && this.title.equals(that.getTitle())
          && (this.itemTitle == null ? that.getItemTitle() == null : this.itemTitle.equals(that.getItemTitle()))
          && (this.secondaryTitle == null ? that.getSecondaryTitle() == null : this.secondaryTitle.equals(that.getSecondaryTitle()))
          && (this.description == null ? that.getDescription() == null : this.description.equals(that.getDescription()))
          && (this.imdbRating == null ? that.getImdbRating() == null : this.imdbRating.equals(that.getImdbRating()))
          && (this.poster == null ? that.getPoster() == null : this.poster.equals(that.getPoster()))
          && (this.boxCoverImageUrl == null ? that.getBoxCoverImageUrl() == null : this.boxCoverImageUrl.equals(that.getBoxCoverImageUrl()))
          && (this.imageUrlLand == null ? that.getImageUrlLand() == null : this.imageUrlLand.equals(that.getImageUrlLand()))
          && (this.imageUrlPortrait == null ? that.getImageUrlPortrait() == null : this.imageUrlPortrait.equals(that.getImageUrlPortrait()))
          && (this.boxArtImageUrl == null ? that.getBoxArtImageUrl() == null : this.boxArtImageUrl.equals(that.getBoxArtImageUrl()))
          && (this.stillImage == null ? that.getStillImage() == null : this.stillImage.equals(that.getStillImage()))
          && (this.stillImageUrl == null ? that.getStillImageUrl() == null : this.stillImageUrl.equals(that.getStillImageUrl()))
          && (this.relatedId == null ? that.getRelatedId() == null : this.relatedId.equals(that.getRelatedId()))
          && (this.studioName == null ? that.getStudioName() == null : this.studioName.equals(that.getStudioName()))
          && (this.cast == null ? that.getCast() == null : this.cast.equals(that.getCast()))
          && (this.director == null ? that.getDirector() == null : this.director.equals(that.getDirector()))
          && (this.subGenre == null ? that.getSubGenre() == null : this.subGenre.equals(that.getSubGenre()))
          && (this.listingId == null ? that.getListingId() == null : this.listingId.equals(that.getListingId()))
          && (this.programId == null ? that.getProgramId() == null : this.programId.equals(that.getProgramId()))
          && (this.providerId == null ? that.getProviderId() == null : this.providerId.equals(that.getProviderId()))
          && this.seriesEpisodeNumber == that.getSeriesEpisodeNumber()
          && (this.seriesNumber == null ? that.getSeriesNumber() == null : this.seriesNumber.equals(that.getSeriesNumber()))
          && this.seriesAmount == that.getSeriesAmount()
          && (this.channelLogo == null ? that.getChannelLogo() == null : this.channelLogo.equals(that.getChannelLogo()))
          && (this.channelTitle == null ? that.getChannelTitle() == null : this.channelTitle.equals(that.getChannelTitle()))
          && (this.stationId == null ? that.getStationId() == null : this.stationId.equals(that.getStationId()))
          && (this.stationServiceId == null ? that.getStationServiceId() == null : this.stationServiceId.equals(that.getStationServiceId()))
          && (this.stationTitle == null ? that.getStationTitle() == null : this.stationTitle.equals(that.getStationTitle()))
          && (this.episodeIndicator == null ? that.getEpisodeIndicator() == null : this.episodeIndicator.equals(that.getEpisodeIndicator()))
          && (this.subtitles == null ? that.getSubtitles() == null : this.subtitles.equals(that.getSubtitles()))
          && (this.legacyRecordingModelList == null ? that.getLegacyRecordingModelList() == null : this.legacyRecordingModelList.equals(that.getLegacyRecordingModelList()))
          && (this.videoContentLocator == null ? that.getVideoContentLocator() == null : this.videoContentLocator.equals(that.getVideoContentLocator()))
          && (this.externalAppStreamUrl == null ? that.getExternalAppStreamUrl() == null : this.externalAppStreamUrl.equals(that.getExternalAppStreamUrl()))
          && this.maxDownloadsPerAsset == that.getMaxDownloadsPerAsset()
          && (this.externalAppName == null ? that.getExternalAppName() == null : this.externalAppName.equals(that.getExternalAppName()))
          && (this.liveContentState == null ? that.getLiveContentState() == null : this.liveContentState.equals(that.getLiveContentState()))
          && (this.liveVideoContentLocator == null ? that.getLiveVideoContentLocator() == null : this.liveVideoContentLocator.equals(that.getLiveVideoContentLocator()))
          && (this.relatedItemMediaType == null ? that.getRelatedItemMediaType() == null : this.relatedItemMediaType.equals(that.getRelatedItemMediaType()))
          && (this.backgroundUrl == null ? that.getBackgroundUrl() == null : this.backgroundUrl.equals(that.getBackgroundUrl()))
          && (this.yearOfProduction == null ? that.getYearOfProduction() == null : this.yearOfProduction.equals(that.getYearOfProduction()))
          && (this.ageRating == null ? that.getAgeRating() == null : this.ageRating.equals(that.getAgeRating()))
          && (this.mainGenre == null ? that.getMainGenre() == null : this.mainGenre.equals(that.getMainGenre()))
          && (this.genres == null ? that.getGenres() == null : this.genres.equals(that.getGenres()))
          && (this.airingDate == null ? that.getAiringDate() == null : this.airingDate.equals(that.getAiringDate()))
          && (this.expirationDate == null ? that.getExpirationDate() == null : this.expirationDate.equals(that.getExpirationDate()))
          && (this.duration == null ? that.getDuration() == null : this.duration.equals(that.getDuration()))
          && (this.durationAsString == null ? that.getDurationAsString() == null : this.durationAsString.equals(that.getDurationAsString()))
          && (this.durationAsMinutes == null ? that.getDurationAsMinutes() == null : this.durationAsMinutes.equals(that.getDurationAsMinutes()))
          && (this.itemIdAsString == null ? that.getItemIdAsString() == null : this.itemIdAsString.equals(that.getItemIdAsString()))
          && (this.stationReplayAvailability == null ? that.getStationReplayAvailability() == null : this.stationReplayAvailability.equals(that.getStationReplayAvailability()))
          && this.rentalEntitlementEnd == that.getRentalEntitlementEnd()
          && (this.ndvrRecordingSummary == null ? that.getNdvrRecordingSummary() == null : this.ndvrRecordingSummary.equals(that.getNdvrRecordingSummary()))
          && (this.mediaType == null ? that.getMediaType() == null : this.mediaType.equals(that.getMediaType()))
          && (this.screenGrab1ImageUrl == null ? that.getScreenGrab1ImageUrl() == null : this.screenGrab1ImageUrl.equals(that.getScreenGrab1ImageUrl()))
          && (this.highResLandscapeProductionStillImageUrl == null ? that.getHighResLandscapeProductionStillImageUrl() == null : this.highResLandscapeProductionStillImageUrl.equals(that.getHighResLandscapeProductionStillImageUrl()))
          && (this.episodePosterImageUrl == null ? that.getEpisodePosterImageUrl() == null : this.episodePosterImageUrl.equals(that.getEpisodePosterImageUrl()))
          && (this.mediaGroupId == null ? that.getMediaGroupId() == null : this.mediaGroupId.equals(that.getMediaGroupId()))
          && (this.parentId == null ? that.getParentId() == null : this.parentId.equals(that.getParentId()))
          && (this.rootMediaGroupId == null ? that.getRootMediaGroupId() == null : this.rootMediaGroupId.equals(that.getRootMediaGroupId()))
          && (this.rootId == null ? that.getRootId() == null : this.rootId.equals(that.getRootId()))
          && (this.mediaGroupTitle == null ? that.getMediaGroupTitle() == null : this.mediaGroupTitle.equals(that.getMediaGroupTitle()))
          && this.chromeCastSupports.equals(that.getChromeCastSupports())
          && (this.pelveZoPpvModel == null ? that.getPelveZoPpvModel() == null : this.pelveZoPpvModel.equals(that.getPelveZoPpvModel()))
          && (this.thirdPartyModel == null ? that.getThirdPartyModel() == null : this.thirdPartyModel.equals(that.getThirdPartyModel()))
          && (this.productIds == null ? that.getProductIds() == null : this.productIds.equals(that.getProductIds()))
          && (this.tvodProductIds == null ? that.getTvodProductIds() == null : this.tvodProductIds.equals(that.getTvodProductIds()))
          && this.audioTracksMain.equals(that.getAudioTracksMain())
          && this.audioTracksDescription.equals(that.getAudioTracksDescription())
          && (this.blackouts == null ? that.getBlackouts() == null : this.blackouts.equals(that.getBlackouts()))
          && (this.alternativeProviders == null ? that.getAlternativeProviders() == null : this.alternativeProviders.equals(that.getAlternativeProviders()))
          && (this.currentVodType == null ? that.getCurrentVodType() == null : this.currentVodType.equals(that.getCurrentVodType()))
          && (this.watchlistId == null ? that.getWatchlistId() == null : this.watchlistId.equals(that.getWatchlistId()))
          && (this.tvodProductCount == null ? that.getTvodProductCount() == null : this.tvodProductCount.equals(that.getTvodProductCount()))
          && (this.shareableLink == null ? that.getShareableLink() == null : this.shareableLink.equals(that.getShareableLink()))
          && (this.imageStreamUrl == null ? that.getImageStreamUrl() == null : this.imageStreamUrl.equals(that.getImageStreamUrl()))
          && this.past == that.isPast()
          && this.pelveZoChannel == that.isPelveZoChannel()
          && this.stationReplayEntitled == that.isStationReplayEntitled()
          && this.future == that.isFuture()
          && this.live == that.isLive()
          && this.blackedOut == that.isBlackedOut()
          && this.adult == that.isAdult()
          && this.HD == that.isHD()
          && this.wifiOnlyEnabled == that.isWifiOnlyEnabled()
          && this.outOfHomeEnabled == that.isOutOfHomeEnabled()
          && this.outOfCountry3GStreamingEnabled == that.isOutOfCountry3GStreamingEnabled()
          && this.hasReminder == that.isHasReminder()
          && this.actions.equals(that.getActions())
          && (this.mediaItemIdAsString == null ? that.getMediaItemIdAsString() == null : this.mediaItemIdAsString.equals(that.getMediaItemIdAsString()))
          && (this.listingCridImiId == null ? that.getListingCridImiId() == null : this.listingCridImiId.equals(that.getListingCridImiId()))
          && (this.actualStartTime == null ? that.getActualStartTime() == null : this.actualStartTime.equals(that.getActualStartTime()))
          && (this.stationPrePadding == null ? that.getStationPrePadding() == null : this.stationPrePadding.equals(that.getStationPrePadding()))
          && (this.stationPostPadding == null ? that.getStationPostPadding() == null : this.stationPostPadding.equals(that.getStationPostPadding()))
          && (this.videoProtection == null ? that.getVideoProtection() == null : this.videoProtection.equals(that.getVideoProtection()))
          && (this.liveVideoProtection == null ? that.getLiveVideoProtection() == null : this.liveVideoProtection.equals(that.getLiveVideoProtection()))
          && (this.entitlements == null ? that.getEntitlements() == null : this.entitlements.equals(that.getEntitlements()))
          && this.replayAvailable == that.isReplayAvailable();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (startTime == null) ? 0 : startTime.hashCode();
    h$ *= 1000003;
    h$ ^= (endTime == null) ? 0 : endTime.hashCode();
    h$ *= 1000003;
    h$ ^= hasReplay ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= channelVisible ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (listingIdAsString == null) ? 0 : listingIdAsString.hashCode();
    h$ *= 1000003;
    h$ ^= (videoStream == null) ? 0 : videoStream.hashCode();
    h$ *= 1000003;
    h$ ^= (liveVideoStream == null) ? 0 : liveVideoStream.hashCode();
    h$ *= 1000003;
    h$ ^= (stationRecordingPaddingInMillis == null) ? 0 : stationRecordingPaddingInMillis.hashCode();
    h$ *= 1000003;
    h$ ^= (bookmark == null) ? 0 : bookmark.hashCode();
    h$ *= 1000003;
    h$ ^= ldvrRecording ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (localRecordingId == null) ? 0 : localRecordingId.hashCode();
    h$ *= 1000003;
    h$ ^= (cpeId == null) ? 0 : cpeId.hashCode();
    h$ *= 1000003;
    h$ ^= ndvrRecording ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (ndvrRecordingId == null) ? 0 : ndvrRecordingId.hashCode();
    h$ *= 1000003;
    h$ ^= title.hashCode();
    h$ *= 1000003;
    h$ ^= (itemTitle == null) ? 0 : itemTitle.hashCode();
    h$ *= 1000003;
    h$ ^= (secondaryTitle == null) ? 0 : secondaryTitle.hashCode();
    h$ *= 1000003;
    h$ ^= (description == null) ? 0 : description.hashCode();
    h$ *= 1000003;
    h$ ^= (imdbRating == null) ? 0 : imdbRating.hashCode();
    h$ *= 1000003;
    h$ ^= (poster == null) ? 0 : poster.hashCode();
    h$ *= 1000003;
    h$ ^= (boxCoverImageUrl == null) ? 0 : boxCoverImageUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (imageUrlLand == null) ? 0 : imageUrlLand.hashCode();
    h$ *= 1000003;
    h$ ^= (imageUrlPortrait == null) ? 0 : imageUrlPortrait.hashCode();
    h$ *= 1000003;
    h$ ^= (boxArtImageUrl == null) ? 0 : boxArtImageUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (stillImage == null) ? 0 : stillImage.hashCode();
    h$ *= 1000003;
    h$ ^= (stillImageUrl == null) ? 0 : stillImageUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (relatedId == null) ? 0 : relatedId.hashCode();
    h$ *= 1000003;
    h$ ^= (studioName == null) ? 0 : studioName.hashCode();
    h$ *= 1000003;
    h$ ^= (cast == null) ? 0 : cast.hashCode();
    h$ *= 1000003;
    h$ ^= (director == null) ? 0 : director.hashCode();
    h$ *= 1000003;
    h$ ^= (subGenre == null) ? 0 : subGenre.hashCode();
    h$ *= 1000003;
    h$ ^= (listingId == null) ? 0 : listingId.hashCode();
    h$ *= 1000003;
    h$ ^= (programId == null) ? 0 : programId.hashCode();
    h$ *= 1000003;
    h$ ^= (providerId == null) ? 0 : providerId.hashCode();
    h$ *= 1000003;
    h$ ^= (int) ((seriesEpisodeNumber >>> 32) ^ seriesEpisodeNumber);
    h$ *= 1000003;
    h$ ^= (seriesNumber == null) ? 0 : seriesNumber.hashCode();
    h$ *= 1000003;
    h$ ^= seriesAmount;
    h$ *= 1000003;
    h$ ^= (channelLogo == null) ? 0 : channelLogo.hashCode();
    h$ *= 1000003;
    h$ ^= (channelTitle == null) ? 0 : channelTitle.hashCode();
    h$ *= 1000003;
    h$ ^= (stationId == null) ? 0 : stationId.hashCode();
    h$ *= 1000003;
    h$ ^= (stationServiceId == null) ? 0 : stationServiceId.hashCode();
    h$ *= 1000003;
    h$ ^= (stationTitle == null) ? 0 : stationTitle.hashCode();
    h$ *= 1000003;
    h$ ^= (episodeIndicator == null) ? 0 : episodeIndicator.hashCode();
    h$ *= 1000003;
    h$ ^= (subtitles == null) ? 0 : subtitles.hashCode();
    h$ *= 1000003;
    h$ ^= (legacyRecordingModelList == null) ? 0 : legacyRecordingModelList.hashCode();
    h$ *= 1000003;
    h$ ^= (videoContentLocator == null) ? 0 : videoContentLocator.hashCode();
    h$ *= 1000003;
    h$ ^= (externalAppStreamUrl == null) ? 0 : externalAppStreamUrl.hashCode();
    h$ *= 1000003;
    h$ ^= maxDownloadsPerAsset;
    h$ *= 1000003;
    h$ ^= (externalAppName == null) ? 0 : externalAppName.hashCode();
    h$ *= 1000003;
    h$ ^= (liveContentState == null) ? 0 : liveContentState.hashCode();
    h$ *= 1000003;
    h$ ^= (liveVideoContentLocator == null) ? 0 : liveVideoContentLocator.hashCode();
    h$ *= 1000003;
    h$ ^= (relatedItemMediaType == null) ? 0 : relatedItemMediaType.hashCode();
    h$ *= 1000003;
    h$ ^= (backgroundUrl == null) ? 0 : backgroundUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (yearOfProduction == null) ? 0 : yearOfProduction.hashCode();
    h$ *= 1000003;
    h$ ^= (ageRating == null) ? 0 : ageRating.hashCode();
    h$ *= 1000003;
    h$ ^= (mainGenre == null) ? 0 : mainGenre.hashCode();
    h$ *= 1000003;
    h$ ^= (genres == null) ? 0 : genres.hashCode();
    h$ *= 1000003;
    h$ ^= (airingDate == null) ? 0 : airingDate.hashCode();
    h$ *= 1000003;
    h$ ^= (expirationDate == null) ? 0 : expirationDate.hashCode();
    h$ *= 1000003;
    h$ ^= (duration == null) ? 0 : duration.hashCode();
    h$ *= 1000003;
    h$ ^= (durationAsString == null) ? 0 : durationAsString.hashCode();
    h$ *= 1000003;
    h$ ^= (durationAsMinutes == null) ? 0 : durationAsMinutes.hashCode();
    h$ *= 1000003;
    h$ ^= (itemIdAsString == null) ? 0 : itemIdAsString.hashCode();
    h$ *= 1000003;
    h$ ^= (stationReplayAvailability == null) ? 0 : stationReplayAvailability.hashCode();
    h$ *= 1000003;
    h$ ^= (int) ((rentalEntitlementEnd >>> 32) ^ rentalEntitlementEnd);
    h$ *= 1000003;
    h$ ^= (ndvrRecordingSummary == null) ? 0 : ndvrRecordingSummary.hashCode();
    h$ *= 1000003;
    h$ ^= (mediaType == null) ? 0 : mediaType.hashCode();
    h$ *= 1000003;
    h$ ^= (screenGrab1ImageUrl == null) ? 0 : screenGrab1ImageUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (highResLandscapeProductionStillImageUrl == null) ? 0 : highResLandscapeProductionStillImageUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (episodePosterImageUrl == null) ? 0 : episodePosterImageUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (mediaGroupId == null) ? 0 : mediaGroupId.hashCode();
    h$ *= 1000003;
    h$ ^= (parentId == null) ? 0 : parentId.hashCode();
    h$ *= 1000003;
    h$ ^= (rootMediaGroupId == null) ? 0 : rootMediaGroupId.hashCode();
    h$ *= 1000003;
    h$ ^= (rootId == null) ? 0 : rootId.hashCode();
    h$ *= 1000003;
    h$ ^= (mediaGroupTitle == null) ? 0 : mediaGroupTitle.hashCode();
    h$ *= 1000003;
    h$ ^= chromeCastSupports.hashCode();
    h$ *= 1000003;
    h$ ^= (pelveZoPpvModel == null) ? 0 : pelveZoPpvModel.hashCode();
    h$ *= 1000003;
    h$ ^= (thirdPartyModel == null) ? 0 : thirdPartyModel.hashCode();
    h$ *= 1000003;
    h$ ^= (productIds == null) ? 0 : productIds.hashCode();
    h$ *= 1000003;
    h$ ^= (tvodProductIds == null) ? 0 : tvodProductIds.hashCode();
    h$ *= 1000003;
    h$ ^= audioTracksMain.hashCode();
    h$ *= 1000003;
    h$ ^= audioTracksDescription.hashCode();
    h$ *= 1000003;
    h$ ^= (blackouts == null) ? 0 : blackouts.hashCode();
    h$ *= 1000003;
    h$ ^= (alternativeProviders == null) ? 0 : alternativeProviders.hashCode();
    h$ *= 1000003;
    h$ ^= (currentVodType == null) ? 0 : currentVodType.hashCode();
    h$ *= 1000003;
    h$ ^= (watchlistId == null) ? 0 : watchlistId.hashCode();
    h$ *= 1000003;
    h$ ^= (tvodProductCount == null) ? 0 : tvodProductCount.hashCode();
    h$ *= 1000003;
    h$ ^= (shareableLink == null) ? 0 : shareableLink.hashCode();
    h$ *= 1000003;
    h$ ^= (imageStreamUrl == null) ? 0 : imageStreamUrl.hashCode();
    h$ *= 1000003;
    h$ ^= past ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= pelveZoChannel ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= stationReplayEntitled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= future ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= live ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= blackedOut ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= adult ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= HD ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= wifiOnlyEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= outOfHomeEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= outOfCountry3GStreamingEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= hasReminder ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= actions.hashCode();
    h$ *= 1000003;
    h$ ^= (mediaItemIdAsString == null) ? 0 : mediaItemIdAsString.hashCode();
    h$ *= 1000003;
    h$ ^= (listingCridImiId == null) ? 0 : listingCridImiId.hashCode();
    h$ *= 1000003;
    h$ ^= (actualStartTime == null) ? 0 : actualStartTime.hashCode();
    h$ *= 1000003;
    h$ ^= (stationPrePadding == null) ? 0 : stationPrePadding.hashCode();
    h$ *= 1000003;
    h$ ^= (stationPostPadding == null) ? 0 : stationPostPadding.hashCode();
    h$ *= 1000003;
    h$ ^= (videoProtection == null) ? 0 : videoProtection.hashCode();
    h$ *= 1000003;
    h$ ^= (liveVideoProtection == null) ? 0 : liveVideoProtection.hashCode();
    h$ *= 1000003;
    h$ ^= (entitlements == null) ? 0 : entitlements.hashCode();
    h$ *= 1000003;
    h$ ^= replayAvailable ? 1231 : 1237;
    return h$;
  }

  @Override
  public TitleCardDetailsModel.Builder toBuilder() {
    return new AutoValue_TitleCardDetailsModel.Builder(this);
  }

  static class Builder extends TitleCardDetailsModel.Builder {
    private Long startTime;
    private Long endTime;
    private boolean hasReplay;
    private boolean channelVisible;
    private String listingIdAsString;
    private String videoStream;
    private String liveVideoStream;
    private Integer stationRecordingPaddingInMillis;
    private IBookmark bookmark;
    private boolean ldvrRecording;
    private String localRecordingId;
    private String cpeId;
    private boolean ndvrRecording;
    private String ndvrRecordingId;
    private @androidx.annotation.Nullable String title;
    private String itemTitle;
    private String secondaryTitle;
    private String description;
    private String imdbRating;
    private String poster;
    private String boxCoverImageUrl;
    private String imageUrlLand;
    private String imageUrlPortrait;
    private String boxArtImageUrl;
    private String stillImage;
    private String stillImageUrl;
    private String relatedId;
    private String studioName;
    private String cast;
    private String director;
    private String subGenre;
    private Long listingId;
    private String programId;
    private String providerId;
    private long seriesEpisodeNumber;
    private Long seriesNumber;
    private int seriesAmount;
    private String channelLogo;
    private String channelTitle;
    private String stationId;
    private String stationServiceId;
    private String stationTitle;
    private String episodeIndicator;
    private String subtitles;
    private List<IRecordingModel> legacyRecordingModelList;
    private String videoContentLocator;
    private String externalAppStreamUrl;
    private int maxDownloadsPerAsset;
    private String externalAppName;
    private String liveContentState;
    private String liveVideoContentLocator;
    private MediaType relatedItemMediaType;
    private String backgroundUrl;
    private String yearOfProduction;
    private String ageRating;
    private String mainGenre;
    private String genres;
    private String airingDate;
    private Long expirationDate;
    private Integer duration;
    private String durationAsString;
    private String durationAsMinutes;
    private String itemIdAsString;
    private Long stationReplayAvailability;
    private long rentalEntitlementEnd;
    private INdvrRecordingSummary ndvrRecordingSummary;
    private MediaType mediaType;
    private String screenGrab1ImageUrl;
    private String highResLandscapeProductionStillImageUrl;
    private String episodePosterImageUrl;
    private String mediaGroupId;
    private String parentId;
    private String rootMediaGroupId;
    private String rootId;
    private String mediaGroupTitle;
    private @androidx.annotation.Nullable IChromeCastSupports chromeCastSupports;
    private PelveZoPpvModel pelveZoPpvModel;
    private IThirdPartyModel thirdPartyModel;
    private String productIds;
    private List<String> tvodProductIds;
    private @androidx.annotation.Nullable List<String> audioTracksMain;
    private @androidx.annotation.Nullable List<String> audioTracksDescription;
    private String blackouts;
    private String alternativeProviders;
    private String currentVodType;
    private String watchlistId;
    private Integer tvodProductCount;
    private String shareableLink;
    private String imageStreamUrl;
    private boolean past;
    private boolean pelveZoChannel;
    private boolean stationReplayEntitled;
    private boolean future;
    private boolean live;
    private boolean blackedOut;
    private boolean adult;
    private boolean HD;
    private boolean wifiOnlyEnabled;
    private boolean outOfHomeEnabled;
    private boolean outOfCountry3GStreamingEnabled;
    private boolean hasReminder;
    private @androidx.annotation.Nullable IActions actions;
    private String mediaItemIdAsString;
    private String listingCridImiId;
    private Long actualStartTime;
    private Integer stationPrePadding;
    private Integer stationPostPadding;
    private String videoProtection;
    private String liveVideoProtection;
    private IEntitlementsModel entitlements;
    private boolean replayAvailable;
    private int set$0;
    Builder() {
    }
    Builder(TitleCardDetailsModel source) {
      this.startTime = source.getStartTime();
      this.endTime = source.getEndTime();
      this.hasReplay = source.isHasReplay();
      this.channelVisible = source.isChannelVisible();
      this.listingIdAsString = source.getListingIdAsString();
      this.videoStream = source.getVideoStream();
      this.liveVideoStream = source.getLiveVideoStream();
      this.stationRecordingPaddingInMillis = source.getStationRecordingPaddingInMillis();
      this.bookmark = source.getBookmark();
      this.ldvrRecording = source.isLdvrRecording();
      this.localRecordingId = source.getLocalRecordingId();
      this.cpeId = source.getCpeId();
      this.ndvrRecording = source.isNdvrRecording();
      this.ndvrRecordingId = source.getNdvrRecordingId();
      this.title = source.getTitle();
      this.itemTitle = source.getItemTitle();
      this.secondaryTitle = source.getSecondaryTitle();
      this.description = source.getDescription();
      this.imdbRating = source.getImdbRating();
      this.poster = source.getPoster();
      this.boxCoverImageUrl = source.getBoxCoverImageUrl();
      this.imageUrlLand = source.getImageUrlLand();
      this.imageUrlPortrait = source.getImageUrlPortrait();
      this.boxArtImageUrl = source.getBoxArtImageUrl();
      this.stillImage = source.getStillImage();
      this.stillImageUrl = source.getStillImageUrl();
      this.relatedId = source.getRelatedId();
      this.studioName = source.getStudioName();
      this.cast = source.getCast();
      this.director = source.getDirector();
      this.subGenre = source.getSubGenre();
      this.listingId = source.getListingId();
      this.programId = source.getProgramId();
      this.providerId = source.getProviderId();
      this.seriesEpisodeNumber = source.getSeriesEpisodeNumber();
      this.seriesNumber = source.getSeriesNumber();
      this.seriesAmount = source.getSeriesAmount();
      this.channelLogo = source.getChannelLogo();
      this.channelTitle = source.getChannelTitle();
      this.stationId = source.getStationId();
      this.stationServiceId = source.getStationServiceId();
      this.stationTitle = source.getStationTitle();
      this.episodeIndicator = source.getEpisodeIndicator();
      this.subtitles = source.getSubtitles();
      this.legacyRecordingModelList = source.getLegacyRecordingModelList();
      this.videoContentLocator = source.getVideoContentLocator();
      this.externalAppStreamUrl = source.getExternalAppStreamUrl();
      this.maxDownloadsPerAsset = source.getMaxDownloadsPerAsset();
      this.externalAppName = source.getExternalAppName();
      this.liveContentState = source.getLiveContentState();
      this.liveVideoContentLocator = source.getLiveVideoContentLocator();
      this.relatedItemMediaType = source.getRelatedItemMediaType();
      this.backgroundUrl = source.getBackgroundUrl();
      this.yearOfProduction = source.getYearOfProduction();
      this.ageRating = source.getAgeRating();
      this.mainGenre = source.getMainGenre();
      this.genres = source.getGenres();
      this.airingDate = source.getAiringDate();
      this.expirationDate = source.getExpirationDate();
      this.duration = source.getDuration();
      this.durationAsString = source.getDurationAsString();
      this.durationAsMinutes = source.getDurationAsMinutes();
      this.itemIdAsString = source.getItemIdAsString();
      this.stationReplayAvailability = source.getStationReplayAvailability();
      this.rentalEntitlementEnd = source.getRentalEntitlementEnd();
      this.ndvrRecordingSummary = source.getNdvrRecordingSummary();
      this.mediaType = source.getMediaType();
      this.screenGrab1ImageUrl = source.getScreenGrab1ImageUrl();
      this.highResLandscapeProductionStillImageUrl = source.getHighResLandscapeProductionStillImageUrl();
      this.episodePosterImageUrl = source.getEpisodePosterImageUrl();
      this.mediaGroupId = source.getMediaGroupId();
      this.parentId = source.getParentId();
      this.rootMediaGroupId = source.getRootMediaGroupId();
      this.rootId = source.getRootId();
      this.mediaGroupTitle = source.getMediaGroupTitle();
      this.chromeCastSupports = source.getChromeCastSupports();
      this.pelveZoPpvModel = source.getPelveZoPpvModel();
      this.thirdPartyModel = source.getThirdPartyModel();
      this.productIds = source.getProductIds();
      this.tvodProductIds = source.getTvodProductIds();
      this.audioTracksMain = source.getAudioTracksMain();
      this.audioTracksDescription = source.getAudioTracksDescription();
      this.blackouts = source.getBlackouts();
      this.alternativeProviders = source.getAlternativeProviders();
      this.currentVodType = source.getCurrentVodType();
      this.watchlistId = source.getWatchlistId();
      this.tvodProductCount = source.getTvodProductCount();
      this.shareableLink = source.getShareableLink();
      this.imageStreamUrl = source.getImageStreamUrl();
      this.past = source.isPast();
      this.pelveZoChannel = source.isPelveZoChannel();
      this.stationReplayEntitled = source.isStationReplayEntitled();
      this.future = source.isFuture();
      this.live = source.isLive();
      this.blackedOut = source.isBlackedOut();
      this.adult = source.isAdult();
      this.HD = source.isHD();
      this.wifiOnlyEnabled = source.isWifiOnlyEnabled();
      this.outOfHomeEnabled = source.isOutOfHomeEnabled();
      this.outOfCountry3GStreamingEnabled = source.isOutOfCountry3GStreamingEnabled();
      this.hasReminder = source.isHasReminder();
      this.actions = source.getActions();
      this.mediaItemIdAsString = source.getMediaItemIdAsString();
      this.listingCridImiId = source.getListingCridImiId();
      this.actualStartTime = source.getActualStartTime();
      this.stationPrePadding = source.getStationPrePadding();
      this.stationPostPadding = source.getStationPostPadding();
      this.videoProtection = source.getVideoProtection();
      this.liveVideoProtection = source.getLiveVideoProtection();
      this.entitlements = source.getEntitlements();
      this.replayAvailable = source.isReplayAvailable();
      set$0 = 0x1f_ffff;
    }
    @Override
    public TitleCardDetailsModel.Builder setStartTime(Long startTime) {
      this.startTime = startTime;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setEndTime(Long endTime) {
      this.endTime = endTime;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setHasReplay(boolean hasReplay) {
      this.hasReplay = hasReplay;
      set$0 |= 1;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setChannelVisible(boolean channelVisible) {
      this.channelVisible = channelVisible;
      set$0 |= 2;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setListingIdAsString(String listingIdAsString) {
      this.listingIdAsString = listingIdAsString;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setVideoStream(String videoStream) {
      this.videoStream = videoStream;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setLiveVideoStream(String liveVideoStream) {
      this.liveVideoStream = liveVideoStream;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setStationRecordingPaddingInMillis(Integer stationRecordingPaddingInMillis) {
      this.stationRecordingPaddingInMillis = stationRecordingPaddingInMillis;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setBookmark(IBookmark bookmark) {
      this.bookmark = bookmark;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setLdvrRecording(boolean ldvrRecording) {
      this.ldvrRecording = ldvrRecording;
      set$0 |= 4;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setLocalRecordingId(String localRecordingId) {
      this.localRecordingId = localRecordingId;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setCpeId(String cpeId) {
      this.cpeId = cpeId;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setNdvrRecording(boolean ndvrRecording) {
      this.ndvrRecording = ndvrRecording;
      set$0 |= 8;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setNdvrRecordingId(String ndvrRecordingId) {
      this.ndvrRecordingId = ndvrRecordingId;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setTitle(String title) {
      if (title == null) {
        throw new NullPointerException("Null title");
      }
      this.title = title;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setItemTitle(String itemTitle) {
      this.itemTitle = itemTitle;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setSecondaryTitle(String secondaryTitle) {
      this.secondaryTitle = secondaryTitle;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setDescription(String description) {
      this.description = description;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setImdbRating(String imdbRating) {
      this.imdbRating = imdbRating;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setPoster(String poster) {
      this.poster = poster;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setBoxCoverImageUrl(String boxCoverImageUrl) {
      this.boxCoverImageUrl = boxCoverImageUrl;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setImageUrlLand(String imageUrlLand) {
      this.imageUrlLand = imageUrlLand;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setImageUrlPortrait(String imageUrlPortrait) {
      this.imageUrlPortrait = imageUrlPortrait;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setBoxArtImageUrl(String boxArtImageUrl) {
      this.boxArtImageUrl = boxArtImageUrl;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setStillImage(String stillImage) {
      this.stillImage = stillImage;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setStillImageUrl(String stillImageUrl) {
      this.stillImageUrl = stillImageUrl;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setRelatedId(String relatedId) {
      this.relatedId = relatedId;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setStudioName(String studioName) {
      this.studioName = studioName;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setCast(String cast) {
      this.cast = cast;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setDirector(String director) {
      this.director = director;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setSubGenre(String subGenre) {
      this.subGenre = subGenre;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setListingId(Long listingId) {
      this.listingId = listingId;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setProgramId(String programId) {
      this.programId = programId;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setProviderId(String providerId) {
      this.providerId = providerId;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setSeriesEpisodeNumber(long seriesEpisodeNumber) {
      this.seriesEpisodeNumber = seriesEpisodeNumber;
      set$0 |= 0x10;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setSeriesNumber(Long seriesNumber) {
      this.seriesNumber = seriesNumber;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setSeriesAmount(int seriesAmount) {
      this.seriesAmount = seriesAmount;
      set$0 |= 0x20;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setChannelLogo(String channelLogo) {
      this.channelLogo = channelLogo;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setChannelTitle(String channelTitle) {
      this.channelTitle = channelTitle;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setStationId(String stationId) {
      this.stationId = stationId;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setStationServiceId(String stationServiceId) {
      this.stationServiceId = stationServiceId;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setStationTitle(String stationTitle) {
      this.stationTitle = stationTitle;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setEpisodeIndicator(String episodeIndicator) {
      this.episodeIndicator = episodeIndicator;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setSubtitles(String subtitles) {
      this.subtitles = subtitles;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setLegacyRecordingModelList(List<IRecordingModel> legacyRecordingModelList) {
      this.legacyRecordingModelList = legacyRecordingModelList;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setVideoContentLocator(String videoContentLocator) {
      this.videoContentLocator = videoContentLocator;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setExternalAppStreamUrl(String externalAppStreamUrl) {
      this.externalAppStreamUrl = externalAppStreamUrl;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setMaxDownloadsPerAsset(int maxDownloadsPerAsset) {
      this.maxDownloadsPerAsset = maxDownloadsPerAsset;
      set$0 |= 0x40;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setExternalAppName(String externalAppName) {
      this.externalAppName = externalAppName;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setLiveContentState(String liveContentState) {
      this.liveContentState = liveContentState;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setLiveVideoContentLocator(String liveVideoContentLocator) {
      this.liveVideoContentLocator = liveVideoContentLocator;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setRelatedItemMediaType(MediaType relatedItemMediaType) {
      this.relatedItemMediaType = relatedItemMediaType;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setBackgroundUrl(String backgroundUrl) {
      this.backgroundUrl = backgroundUrl;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setYearOfProduction(String yearOfProduction) {
      this.yearOfProduction = yearOfProduction;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setAgeRating(String ageRating) {
      this.ageRating = ageRating;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setMainGenre(String mainGenre) {
      this.mainGenre = mainGenre;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setGenres(String genres) {
      this.genres = genres;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setAiringDate(String airingDate) {
      this.airingDate = airingDate;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setExpirationDate(Long expirationDate) {
      this.expirationDate = expirationDate;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setDuration(Integer duration) {
      this.duration = duration;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setDurationAsString(String durationAsString) {
      this.durationAsString = durationAsString;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setDurationAsMinutes(String durationAsMinutes) {
      this.durationAsMinutes = durationAsMinutes;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setItemIdAsString(String itemIdAsString) {
      this.itemIdAsString = itemIdAsString;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setStationReplayAvailability(Long stationReplayAvailability) {
      this.stationReplayAvailability = stationReplayAvailability;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setRentalEntitlementEnd(long rentalEntitlementEnd) {
      this.rentalEntitlementEnd = rentalEntitlementEnd;
      set$0 |= 0x80;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setNdvrRecordingSummary(INdvrRecordingSummary ndvrRecordingSummary) {
      this.ndvrRecordingSummary = ndvrRecordingSummary;
      return this;
    }
    @Override
    @androidx.annotation.Nullable INdvrRecordingSummary getNdvrRecordingSummary() {
      return ndvrRecordingSummary;
    }
    @Override
    public TitleCardDetailsModel.Builder setMediaType(MediaType mediaType) {
      this.mediaType = mediaType;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setScreenGrab1ImageUrl(String screenGrab1ImageUrl) {
      this.screenGrab1ImageUrl = screenGrab1ImageUrl;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setHighResLandscapeProductionStillImageUrl(String highResLandscapeProductionStillImageUrl) {
      this.highResLandscapeProductionStillImageUrl = highResLandscapeProductionStillImageUrl;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setEpisodePosterImageUrl(String episodePosterImageUrl) {
      this.episodePosterImageUrl = episodePosterImageUrl;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setMediaGroupId(String mediaGroupId) {
      this.mediaGroupId = mediaGroupId;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setParentId(String parentId) {
      this.parentId = parentId;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setRootMediaGroupId(String rootMediaGroupId) {
      this.rootMediaGroupId = rootMediaGroupId;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setRootId(String rootId) {
      this.rootId = rootId;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setMediaGroupTitle(String mediaGroupTitle) {
      this.mediaGroupTitle = mediaGroupTitle;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setChromeCastSupports(IChromeCastSupports chromeCastSupports) {
      if (chromeCastSupports == null) {
        throw new NullPointerException("Null chromeCastSupports");
      }
      this.chromeCastSupports = chromeCastSupports;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setPelveZoPpvModel(PelveZoPpvModel pelveZoPpvModel) {
      this.pelveZoPpvModel = pelveZoPpvModel;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setThirdPartyModel(IThirdPartyModel thirdPartyModel) {
      this.thirdPartyModel = thirdPartyModel;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setProductIds(String productIds) {
      this.productIds = productIds;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setTvodProductIds(List<String> tvodProductIds) {
      this.tvodProductIds = tvodProductIds;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setAudioTracksMain(List<String> audioTracksMain) {
      if (audioTracksMain == null) {
        throw new NullPointerException("Null audioTracksMain");
      }
      this.audioTracksMain = audioTracksMain;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setAudioTracksDescription(List<String> audioTracksDescription) {
      if (audioTracksDescription == null) {
        throw new NullPointerException("Null audioTracksDescription");
      }
      this.audioTracksDescription = audioTracksDescription;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setBlackouts(String blackouts) {
      this.blackouts = blackouts;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setAlternativeProviders(String alternativeProviders) {
      this.alternativeProviders = alternativeProviders;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setCurrentVodType(String currentVodType) {
      this.currentVodType = currentVodType;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setWatchlistId(String watchlistId) {
      this.watchlistId = watchlistId;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setTvodProductCount(Integer tvodProductCount) {
      this.tvodProductCount = tvodProductCount;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setShareableLink(String shareableLink) {
      this.shareableLink = shareableLink;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setImageStreamUrl(String imageStreamUrl) {
      this.imageStreamUrl = imageStreamUrl;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setPast(boolean past) {
      this.past = past;
      set$0 |= 0x100;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setPelveZoChannel(boolean pelveZoChannel) {
      this.pelveZoChannel = pelveZoChannel;
      set$0 |= 0x200;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setStationReplayEntitled(boolean stationReplayEntitled) {
      this.stationReplayEntitled = stationReplayEntitled;
      set$0 |= 0x400;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setFuture(boolean future) {
      this.future = future;
      set$0 |= 0x800;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setLive(boolean live) {
      this.live = live;
      set$0 |= 0x1000;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setBlackedOut(boolean blackedOut) {
      this.blackedOut = blackedOut;
      set$0 |= 0x2000;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setAdult(boolean adult) {
      this.adult = adult;
      set$0 |= 0x4000;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setHD(boolean HD) {
      this.HD = HD;
      set$0 |= 0x8000;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setWifiOnlyEnabled(boolean wifiOnlyEnabled) {
      this.wifiOnlyEnabled = wifiOnlyEnabled;
      set$0 |= 0x1_0000;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setOutOfHomeEnabled(boolean outOfHomeEnabled) {
      this.outOfHomeEnabled = outOfHomeEnabled;
      set$0 |= 0x2_0000;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setOutOfCountry3GStreamingEnabled(boolean outOfCountry3GStreamingEnabled) {
      this.outOfCountry3GStreamingEnabled = outOfCountry3GStreamingEnabled;
      set$0 |= 0x4_0000;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setHasReminder(boolean hasReminder) {
      this.hasReminder = hasReminder;
      set$0 |= 0x8_0000;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setActions(IActions actions) {
      if (actions == null) {
        throw new NullPointerException("Null actions");
      }
      this.actions = actions;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setMediaItemIdAsString(String mediaItemIdAsString) {
      this.mediaItemIdAsString = mediaItemIdAsString;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setListingCridImiId(String listingCridImiId) {
      this.listingCridImiId = listingCridImiId;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setActualStartTime(Long actualStartTime) {
      this.actualStartTime = actualStartTime;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setStationPrePadding(Integer stationPrePadding) {
      this.stationPrePadding = stationPrePadding;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setStationPostPadding(Integer stationPostPadding) {
      this.stationPostPadding = stationPostPadding;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setVideoProtection(String videoProtection) {
      this.videoProtection = videoProtection;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setLiveVideoProtection(String liveVideoProtection) {
      this.liveVideoProtection = liveVideoProtection;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setEntitlements(IEntitlementsModel entitlements) {
      this.entitlements = entitlements;
      return this;
    }
    @Override
    public TitleCardDetailsModel.Builder setReplayAvailable(boolean replayAvailable) {
      this.replayAvailable = replayAvailable;
      set$0 |= 0x10_0000;
      return this;
    }
    @Override
    TitleCardDetailsModel autoBuild() {
      if (set$0 != 0x1f_ffff
          || this.title == null
          || this.chromeCastSupports == null
          || this.audioTracksMain == null
          || this.audioTracksDescription == null
          || this.actions == null) {
        StringBuilder missing = new StringBuilder();
        if ((set$0 & 1) == 0) {
          missing.append(" hasReplay");
        }
        if ((set$0 & 2) == 0) {
          missing.append(" channelVisible");
        }
        if ((set$0 & 4) == 0) {
          missing.append(" ldvrRecording");
        }
        if ((set$0 & 8) == 0) {
          missing.append(" ndvrRecording");
        }
        if (this.title == null) {
          missing.append(" title");
        }
        if ((set$0 & 0x10) == 0) {
          missing.append(" seriesEpisodeNumber");
        }
        if ((set$0 & 0x20) == 0) {
          missing.append(" seriesAmount");
        }
        if ((set$0 & 0x40) == 0) {
          missing.append(" maxDownloadsPerAsset");
        }
        if ((set$0 & 0x80) == 0) {
          missing.append(" rentalEntitlementEnd");
        }
        if (this.chromeCastSupports == null) {
          missing.append(" chromeCastSupports");
        }
        if (this.audioTracksMain == null) {
          missing.append(" audioTracksMain");
        }
        if (this.audioTracksDescription == null) {
          missing.append(" audioTracksDescription");
        }
        if ((set$0 & 0x100) == 0) {
          missing.append(" past");
        }
        if ((set$0 & 0x200) == 0) {
          missing.append(" pelveZoChannel");
        }
        if ((set$0 & 0x400) == 0) {
          missing.append(" stationReplayEntitled");
        }
        if ((set$0 & 0x800) == 0) {
          missing.append(" future");
        }
        if ((set$0 & 0x1000) == 0) {
          missing.append(" live");
        }
        if ((set$0 & 0x2000) == 0) {
          missing.append(" blackedOut");
        }
        if ((set$0 & 0x4000) == 0) {
          missing.append(" adult");
        }
        if ((set$0 & 0x8000) == 0) {
          missing.append(" HD");
        }
        if ((set$0 & 0x1_0000) == 0) {
          missing.append(" wifiOnlyEnabled");
        }
        if ((set$0 & 0x2_0000) == 0) {
          missing.append(" outOfHomeEnabled");
        }
        if ((set$0 & 0x4_0000) == 0) {
          missing.append(" outOfCountry3GStreamingEnabled");
        }
        if ((set$0 & 0x8_0000) == 0) {
          missing.append(" hasReminder");
        }
        if (this.actions == null) {
          missing.append(" actions");
        }
        if ((set$0 & 0x10_0000) == 0) {
          missing.append(" replayAvailable");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_TitleCardDetailsModel(
          this.startTime,
          this.endTime,
          this.hasReplay,
          this.channelVisible,
          this.listingIdAsString,
          this.videoStream,
          this.liveVideoStream,
          this.stationRecordingPaddingInMillis,
          this.bookmark,
          this.ldvrRecording,
          this.localRecordingId,
          this.cpeId,
          this.ndvrRecording,
          this.ndvrRecordingId,
          this.title,
          this.itemTitle,
          this.secondaryTitle,
          this.description,
          this.imdbRating,
          this.poster,
          this.boxCoverImageUrl,
          this.imageUrlLand,
          this.imageUrlPortrait,
          this.boxArtImageUrl,
          this.stillImage,
          this.stillImageUrl,
          this.relatedId,
          this.studioName,
          this.cast,
          this.director,
          this.subGenre,
          this.listingId,
          this.programId,
          this.providerId,
          this.seriesEpisodeNumber,
          this.seriesNumber,
          this.seriesAmount,
          this.channelLogo,
          this.channelTitle,
          this.stationId,
          this.stationServiceId,
          this.stationTitle,
          this.episodeIndicator,
          this.subtitles,
          this.legacyRecordingModelList,
          this.videoContentLocator,
          this.externalAppStreamUrl,
          this.maxDownloadsPerAsset,
          this.externalAppName,
          this.liveContentState,
          this.liveVideoContentLocator,
          this.relatedItemMediaType,
          this.backgroundUrl,
          this.yearOfProduction,
          this.ageRating,
          this.mainGenre,
          this.genres,
          this.airingDate,
          this.expirationDate,
          this.duration,
          this.durationAsString,
          this.durationAsMinutes,
          this.itemIdAsString,
          this.stationReplayAvailability,
          this.rentalEntitlementEnd,
          this.ndvrRecordingSummary,
          this.mediaType,
          this.screenGrab1ImageUrl,
          this.highResLandscapeProductionStillImageUrl,
          this.episodePosterImageUrl,
          this.mediaGroupId,
          this.parentId,
          this.rootMediaGroupId,
          this.rootId,
          this.mediaGroupTitle,
          this.chromeCastSupports,
          this.pelveZoPpvModel,
          this.thirdPartyModel,
          this.productIds,
          this.tvodProductIds,
          this.audioTracksMain,
          this.audioTracksDescription,
          this.blackouts,
          this.alternativeProviders,
          this.currentVodType,
          this.watchlistId,
          this.tvodProductCount,
          this.shareableLink,
          this.imageStreamUrl,
          this.past,
          this.pelveZoChannel,
          this.stationReplayEntitled,
          this.future,
          this.live,
          this.blackedOut,
          this.adult,
          this.HD,
          this.wifiOnlyEnabled,
          this.outOfHomeEnabled,
          this.outOfCountry3GStreamingEnabled,
          this.hasReminder,
          this.actions,
          this.mediaItemIdAsString,
          this.listingCridImiId,
          this.actualStartTime,
          this.stationPrePadding,
          this.stationPostPadding,
          this.videoProtection,
          this.liveVideoProtection,
          this.entitlements,
          this.replayAvailable);
    }
  }

}
