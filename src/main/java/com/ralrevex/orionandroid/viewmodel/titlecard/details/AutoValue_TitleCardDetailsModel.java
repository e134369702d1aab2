package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import androidx.annotation.Nullable;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ralrevex.orionandroid.interfaces.titlecard.IActions;
import com.ralrevex.orionandroid.interfaces.titlecard.IChromeCastSupports;
import com.ralrevex.orionandroid.interfaces.titlecard.IThirdPartyModel;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.viewmodel.recording.IRecordingModel;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;
import java.io.IOException;
import java.lang.Boolean;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated(
    value = "com.ryanharter.auto.value.gson.AutoValueGsonExtension",
    comments = "https://github.com/rharter/auto-value-gson"
    )
final class AutoValue_TitleCardDetailsModel extends $AutoValue_TitleCardDetailsModel {
  AutoValue_TitleCardDetailsModel(@Nullable Long startTime, @Nullable Long endTime,
      boolean hasReplay, boolean channelVisible, @Nullable String listingIdAsString,
      @Nullable String videoStream, @Nullable String liveVideoStream,
      @Nullable Integer stationRecordingPaddingInMillis, @Nullable IBookmark bookmark,
      boolean ldvrRecording, @Nullable String localRecordingId, @Nullable String cpeId,
      boolean ndvrRecording, @Nullable String ndvrRecordingId, String title,
      @Nullable String itemTitle, @Nullable String secondaryTitle, @Nullable String description,
      @Nullable String imdbRating, @Nullable String poster, @Nullable String boxCoverImageUrl,
      @Nullable String imageUrlLand, @Nullable String imageUrlPortrait,
      @Nullable String boxArtImageUrl, @Nullable String stillImage, @Nullable String stillImageUrl,
      @Nullable String relatedId, @Nullable String studioName, @Nullable String cast,
      @Nullable String director, @Nullable String subGenre, @Nullable Long listingId,
      @Nullable String programId, @Nullable String providerId, long seriesEpisodeNumber,
      @Nullable Long seriesNumber, int seriesAmount, @Nullable String channelLogo,
      @Nullable String channelTitle, @Nullable String stationId, @Nullable String stationServiceId,
      @Nullable String stationTitle, @Nullable String episodeIndicator, @Nullable String subtitles,
      @Nullable List<IRecordingModel> legacyRecordingModelList,
      @Nullable String videoContentLocator, @Nullable String externalAppStreamUrl,
      int maxDownloadsPerAsset, @Nullable String externalAppName, @Nullable String liveContentState,
      @Nullable String liveVideoContentLocator, @Nullable MediaType relatedItemMediaType,
      @Nullable String backgroundUrl, @Nullable String yearOfProduction, @Nullable String ageRating,
      @Nullable String mainGenre, @Nullable String genres, @Nullable String airingDate,
      @Nullable Long expirationDate, @Nullable Integer duration, @Nullable String durationAsString,
      @Nullable String durationAsMinutes, @Nullable String itemIdAsString,
      @Nullable Long stationReplayAvailability, long rentalEntitlementEnd,
      @Nullable INdvrRecordingSummary ndvrRecordingSummary, @Nullable MediaType mediaType,
      @Nullable String screenGrab1ImageUrl,
      @Nullable String highResLandscapeProductionStillImageUrl,
      @Nullable String episodePosterImageUrl, @Nullable String mediaGroupId,
      @Nullable String parentId, @Nullable String rootMediaGroupId, @Nullable String rootId,
      @Nullable String mediaGroupTitle, IChromeCastSupports chromeCastSupports,
      @Nullable PelveZoPpvModel pelveZoPpvModel, @Nullable IThirdPartyModel thirdPartyModel,
      @Nullable String productIds, @Nullable List<String> tvodProductIds,
      List<String> audioTracksMain, List<String> audioTracksDescription, @Nullable String blackouts,
      @Nullable String alternativeProviders, @Nullable String currentVodType,
      @Nullable String watchlistId, @Nullable Integer tvodProductCount,
      @Nullable String shareableLink, @Nullable String imageStreamUrl, boolean past,
      boolean pelveZoChannel, boolean stationReplayEntitled, boolean future, boolean live,
      boolean blackedOut, boolean adult, boolean HD, boolean wifiOnlyEnabled,
      boolean outOfHomeEnabled, boolean outOfCountry3GStreamingEnabled, boolean hasReminder,
      IActions actions, @Nullable String mediaItemIdAsString, @Nullable String listingCridImiId,
      @Nullable Long actualStartTime, @Nullable Integer stationPrePadding,
      @Nullable Integer stationPostPadding, @Nullable String videoProtection,
      @Nullable String liveVideoProtection, @Nullable IEntitlementsModel entitlements,
      boolean replayAvailable) {
    super(startTime, endTime, hasReplay, channelVisible, listingIdAsString, videoStream, liveVideoStream, stationRecordingPaddingInMillis, bookmark, ldvrRecording, localRecordingId, cpeId, ndvrRecording, ndvrRecordingId, title, itemTitle, secondaryTitle, description, imdbRating, poster, boxCoverImageUrl, imageUrlLand, imageUrlPortrait, boxArtImageUrl, stillImage, stillImageUrl, relatedId, studioName, cast, director, subGenre, listingId, programId, providerId, seriesEpisodeNumber, seriesNumber, seriesAmount, channelLogo, channelTitle, stationId, stationServiceId, stationTitle, episodeIndicator, subtitles, legacyRecordingModelList, videoContentLocator, externalAppStreamUrl, maxDownloadsPerAsset, externalAppName, liveContentState, liveVideoContentLocator, relatedItemMediaType, backgroundUrl, yearOfProduction, ageRating, mainGenre, genres, airingDate, expirationDate, duration, durationAsString, durationAsMinutes, itemIdAsString, stationReplayAvailability, rentalEntitlementEnd, ndvrRecordingSummary, mediaType, screenGrab1ImageUrl, highResLandscapeProductionStillImageUrl, episodePosterImageUrl, mediaGroupId, parentId, rootMediaGroupId, rootId, mediaGroupTitle, chromeCastSupports, pelveZoPpvModel, thirdPartyModel, productIds, tvodProductIds, audioTracksMain, audioTracksDescription, blackouts, alternativeProviders, currentVodType, watchlistId, tvodProductCount, shareableLink, imageStreamUrl, past, pelveZoChannel, stationReplayEntitled, future, live, blackedOut, adult, HD, wifiOnlyEnabled, outOfHomeEnabled, outOfCountry3GStreamingEnabled, hasReminder, actions, mediaItemIdAsString, listingCridImiId, actualStartTime, stationPrePadding, stationPostPadding, videoProtection, liveVideoProtection, entitlements, replayAvailable);
  }

  static final class GsonTypeAdapter extends TypeAdapter<TitleCardDetailsModel> {
    private volatile TypeAdapter<Long> long__adapter;
    private volatile TypeAdapter<Boolean> boolean__adapter;
    private volatile TypeAdapter<String> string_adapter;
    private volatile TypeAdapter<Integer> integer_adapter;
    private volatile TypeAdapter<IBookmark> iBookmark_adapter;
    private volatile TypeAdapter<Long> long___adapter;
    private volatile TypeAdapter<Integer> int__adapter;
    private volatile TypeAdapter<List<IRecordingModel>> list__iRecordingModel_adapter;
    private volatile TypeAdapter<MediaType> mediaType_adapter;
    private volatile TypeAdapter<INdvrRecordingSummary> iNdvrRecordingSummary_adapter;
    private volatile TypeAdapter<IChromeCastSupports> iChromeCastSupports_adapter;
    private volatile TypeAdapter<PelveZoPpvModel> pelveZoPpvModel_adapter;
    private volatile TypeAdapter<IThirdPartyModel> iThirdPartyModel_adapter;
    private volatile TypeAdapter<List<String>> list__string_adapter;
    private volatile TypeAdapter<IActions> iActions_adapter;
    private volatile TypeAdapter<IEntitlementsModel> iEntitlementsModel_adapter;
    private final Gson gson;
    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, TitleCardDetailsModel object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("startTime");
      if (object.getStartTime() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getStartTime());
      }
      jsonWriter.name("endTime");
      if (object.getEndTime() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getEndTime());
      }
      jsonWriter.name("hasReplay");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isHasReplay());
      }
      jsonWriter.name("channelVisible");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isChannelVisible());
      }
      jsonWriter.name("listingIdAsString");
      if (object.getListingIdAsString() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getListingIdAsString());
      }
      jsonWriter.name("videoStream");
      if (object.getVideoStream() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getVideoStream());
      }
      jsonWriter.name("liveVideoStream");
      if (object.getLiveVideoStream() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getLiveVideoStream());
      }
      jsonWriter.name("stationRecordingPaddingInMillis");
      if (object.getStationRecordingPaddingInMillis() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integer_adapter = this.integer_adapter;
        if (integer_adapter == null) {
          this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
        }
        integer_adapter.write(jsonWriter, object.getStationRecordingPaddingInMillis());
      }
      jsonWriter.name("bookmark");
      if (object.getBookmark() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<IBookmark> iBookmark_adapter = this.iBookmark_adapter;
        if (iBookmark_adapter == null) {
          this.iBookmark_adapter = iBookmark_adapter = gson.getAdapter(IBookmark.class);
        }
        iBookmark_adapter.write(jsonWriter, object.getBookmark());
      }
      jsonWriter.name("ldvrRecording");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isLdvrRecording());
      }
      jsonWriter.name("localRecordingId");
      if (object.getLocalRecordingId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getLocalRecordingId());
      }
      jsonWriter.name("cpeId");
      if (object.getCpeId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getCpeId());
      }
      jsonWriter.name("ndvrRecording");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isNdvrRecording());
      }
      jsonWriter.name("ndvrRecordingId");
      if (object.getNdvrRecordingId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getNdvrRecordingId());
      }
      jsonWriter.name("title");
      if (object.getTitle() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getTitle());
      }
      jsonWriter.name("itemTitle");
      if (object.getItemTitle() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getItemTitle());
      }
      jsonWriter.name("secondaryTitle");
      if (object.getSecondaryTitle() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getSecondaryTitle());
      }
      jsonWriter.name("description");
      if (object.getDescription() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getDescription());
      }
      jsonWriter.name("imdbRating");
      if (object.getImdbRating() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getImdbRating());
      }
      jsonWriter.name("poster");
      if (object.getPoster() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getPoster());
      }
      jsonWriter.name("boxCoverImageUrl");
      if (object.getBoxCoverImageUrl() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getBoxCoverImageUrl());
      }
      jsonWriter.name("imageUrlLand");
      if (object.getImageUrlLand() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getImageUrlLand());
      }
      jsonWriter.name("imageUrlPortrait");
      if (object.getImageUrlPortrait() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getImageUrlPortrait());
      }
      jsonWriter.name("boxArtImageUrl");
      if (object.getBoxArtImageUrl() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getBoxArtImageUrl());
      }
      jsonWriter.name("stillImage");
      if (object.getStillImage() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getStillImage());
      }
      jsonWriter.name("stillImageUrl");
      if (object.getStillImageUrl() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getStillImageUrl());
      }
      jsonWriter.name("relatedId");
      if (object.getRelatedId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getRelatedId());
      }
      jsonWriter.name("studioName");
      if (object.getStudioName() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getStudioName());
      }
      jsonWriter.name("cast");
      if (object.getCast() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getCast());
      }
      jsonWriter.name("director");
      if (object.getDirector() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getDirector());
      }
      jsonWriter.name("subGenre");
      if (object.getSubGenre() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getSubGenre());
      }
      jsonWriter.name("listingId");
      if (object.getListingId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getListingId());
      }
      jsonWriter.name("programId");
      if (object.getProgramId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getProgramId());
      }
      jsonWriter.name("providerId");
      if (object.getProviderId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getProviderId());
      }
      jsonWriter.name("seriesEpisodeNumber");
      {
        TypeAdapter<Long> long___adapter = this.long___adapter;
        if (long___adapter == null) {
          this.long___adapter = long___adapter = gson.getAdapter(Long.class);
        }
        long___adapter.write(jsonWriter, object.getSeriesEpisodeNumber());
      }
      jsonWriter.name("seriesNumber");
      if (object.getSeriesNumber() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getSeriesNumber());
      }
      jsonWriter.name("seriesAmount");
      {
        TypeAdapter<Integer> int__adapter = this.int__adapter;
        if (int__adapter == null) {
          this.int__adapter = int__adapter = gson.getAdapter(Integer.class);
        }
        int__adapter.write(jsonWriter, object.getSeriesAmount());
      }
      jsonWriter.name("channelLogo");
      if (object.getChannelLogo() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getChannelLogo());
      }
      jsonWriter.name("channelTitle");
      if (object.getChannelTitle() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getChannelTitle());
      }
      jsonWriter.name("stationId");
      if (object.getStationId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getStationId());
      }
      jsonWriter.name("stationServiceId");
      if (object.getStationServiceId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getStationServiceId());
      }
      jsonWriter.name("stationTitle");
      if (object.getStationTitle() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getStationTitle());
      }
      jsonWriter.name("episodeIndicator");
      if (object.getEpisodeIndicator() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getEpisodeIndicator());
      }
      jsonWriter.name("subtitles");
      if (object.getSubtitles() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getSubtitles());
      }
      jsonWriter.name("legacyRecordingModelList");
      if (object.getLegacyRecordingModelList() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<IRecordingModel>> list__iRecordingModel_adapter = this.list__iRecordingModel_adapter;
        if (list__iRecordingModel_adapter == null) {
          this.list__iRecordingModel_adapter = list__iRecordingModel_adapter = (TypeAdapter<List<IRecordingModel>>) gson.getAdapter(TypeToken.getParameterized(List.class, IRecordingModel.class));
        }
        list__iRecordingModel_adapter.write(jsonWriter, object.getLegacyRecordingModelList());
      }
      jsonWriter.name("videoContentLocator");
      if (object.getVideoContentLocator() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getVideoContentLocator());
      }
      jsonWriter.name("externalAppStreamUrl");
      if (object.getExternalAppStreamUrl() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getExternalAppStreamUrl());
      }
      jsonWriter.name("maxDownloadsPerAsset");
      {
        TypeAdapter<Integer> int__adapter = this.int__adapter;
        if (int__adapter == null) {
          this.int__adapter = int__adapter = gson.getAdapter(Integer.class);
        }
        int__adapter.write(jsonWriter, object.getMaxDownloadsPerAsset());
      }
      jsonWriter.name("externalAppName");
      if (object.getExternalAppName() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getExternalAppName());
      }
      jsonWriter.name("liveContentState");
      if (object.getLiveContentState() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getLiveContentState());
      }
      jsonWriter.name("liveVideoContentLocator");
      if (object.getLiveVideoContentLocator() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getLiveVideoContentLocator());
      }
      jsonWriter.name("relatedItemMediaType");
      if (object.getRelatedItemMediaType() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<MediaType> mediaType_adapter = this.mediaType_adapter;
        if (mediaType_adapter == null) {
          this.mediaType_adapter = mediaType_adapter = gson.getAdapter(MediaType.class);
        }
        mediaType_adapter.write(jsonWriter, object.getRelatedItemMediaType());
      }
      jsonWriter.name("backgroundUrl");
      if (object.getBackgroundUrl() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getBackgroundUrl());
      }
      jsonWriter.name("yearOfProduction");
      if (object.getYearOfProduction() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getYearOfProduction());
      }
      jsonWriter.name("ageRating");
      if (object.getAgeRating() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getAgeRating());
      }
      jsonWriter.name("mainGenre");
      if (object.getMainGenre() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getMainGenre());
      }
      jsonWriter.name("genres");
      if (object.getGenres() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getGenres());
      }
      jsonWriter.name("airingDate");
      if (object.getAiringDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getAiringDate());
      }
      jsonWriter.name("expirationDate");
      if (object.getExpirationDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getExpirationDate());
      }
      jsonWriter.name("duration");
      if (object.getDuration() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integer_adapter = this.integer_adapter;
        if (integer_adapter == null) {
          this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
        }
        integer_adapter.write(jsonWriter, object.getDuration());
      }
      jsonWriter.name("durationAsString");
      if (object.getDurationAsString() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getDurationAsString());
      }
      jsonWriter.name("durationAsMinutes");
      if (object.getDurationAsMinutes() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getDurationAsMinutes());
      }
      jsonWriter.name("itemIdAsString");
      if (object.getItemIdAsString() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getItemIdAsString());
      }
      jsonWriter.name("stationReplayAvailability");
      if (object.getStationReplayAvailability() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getStationReplayAvailability());
      }
      jsonWriter.name("rentalEntitlementEnd");
      {
        TypeAdapter<Long> long___adapter = this.long___adapter;
        if (long___adapter == null) {
          this.long___adapter = long___adapter = gson.getAdapter(Long.class);
        }
        long___adapter.write(jsonWriter, object.getRentalEntitlementEnd());
      }
      jsonWriter.name("ndvrRecordingSummary");
      if (object.getNdvrRecordingSummary() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<INdvrRecordingSummary> iNdvrRecordingSummary_adapter = this.iNdvrRecordingSummary_adapter;
        if (iNdvrRecordingSummary_adapter == null) {
          this.iNdvrRecordingSummary_adapter = iNdvrRecordingSummary_adapter = gson.getAdapter(INdvrRecordingSummary.class);
        }
        iNdvrRecordingSummary_adapter.write(jsonWriter, object.getNdvrRecordingSummary());
      }
      jsonWriter.name("mediaType");
      if (object.getMediaType() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<MediaType> mediaType_adapter = this.mediaType_adapter;
        if (mediaType_adapter == null) {
          this.mediaType_adapter = mediaType_adapter = gson.getAdapter(MediaType.class);
        }
        mediaType_adapter.write(jsonWriter, object.getMediaType());
      }
      jsonWriter.name("screenGrab1ImageUrl");
      if (object.getScreenGrab1ImageUrl() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getScreenGrab1ImageUrl());
      }
      jsonWriter.name("highResLandscapeProductionStillImageUrl");
      if (object.getHighResLandscapeProductionStillImageUrl() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getHighResLandscapeProductionStillImageUrl());
      }
      jsonWriter.name("episodePosterImageUrl");
      if (object.getEpisodePosterImageUrl() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getEpisodePosterImageUrl());
      }
      jsonWriter.name("mediaGroupId");
      if (object.getMediaGroupId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getMediaGroupId());
      }
      jsonWriter.name("parentId");
      if (object.getParentId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getParentId());
      }
      jsonWriter.name("rootMediaGroupId");
      if (object.getRootMediaGroupId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getRootMediaGroupId());
      }
      jsonWriter.name("rootId");
      if (object.getRootId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getRootId());
      }
      jsonWriter.name("mediaGroupTitle");
      if (object.getMediaGroupTitle() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getMediaGroupTitle());
      }
      jsonWriter.name("chromeCastSupports");
      if (object.getChromeCastSupports() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<IChromeCastSupports> iChromeCastSupports_adapter = this.iChromeCastSupports_adapter;
        if (iChromeCastSupports_adapter == null) {
          this.iChromeCastSupports_adapter = iChromeCastSupports_adapter = gson.getAdapter(IChromeCastSupports.class);
        }
        iChromeCastSupports_adapter.write(jsonWriter, object.getChromeCastSupports());
      }
      jsonWriter.name("pelveZoPpvModel");
      if (object.getPelveZoPpvModel() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<PelveZoPpvModel> pelveZoPpvModel_adapter = this.pelveZoPpvModel_adapter;
        if (pelveZoPpvModel_adapter == null) {
          this.pelveZoPpvModel_adapter = pelveZoPpvModel_adapter = gson.getAdapter(PelveZoPpvModel.class);
        }
        pelveZoPpvModel_adapter.write(jsonWriter, object.getPelveZoPpvModel());
      }
      jsonWriter.name("thirdPartyModel");
      if (object.getThirdPartyModel() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<IThirdPartyModel> iThirdPartyModel_adapter = this.iThirdPartyModel_adapter;
        if (iThirdPartyModel_adapter == null) {
          this.iThirdPartyModel_adapter = iThirdPartyModel_adapter = gson.getAdapter(IThirdPartyModel.class);
        }
        iThirdPartyModel_adapter.write(jsonWriter, object.getThirdPartyModel());
      }
      jsonWriter.name("productIds");
      if (object.getProductIds() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getProductIds());
      }
      jsonWriter.name("tvodProductIds");
      if (object.getTvodProductIds() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<String>> list__string_adapter = this.list__string_adapter;
        if (list__string_adapter == null) {
          this.list__string_adapter = list__string_adapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
        }
        list__string_adapter.write(jsonWriter, object.getTvodProductIds());
      }
      jsonWriter.name("audioTracksMain");
      if (object.getAudioTracksMain() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<String>> list__string_adapter = this.list__string_adapter;
        if (list__string_adapter == null) {
          this.list__string_adapter = list__string_adapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
        }
        list__string_adapter.write(jsonWriter, object.getAudioTracksMain());
      }
      jsonWriter.name("audioTracksDescription");
      if (object.getAudioTracksDescription() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<String>> list__string_adapter = this.list__string_adapter;
        if (list__string_adapter == null) {
          this.list__string_adapter = list__string_adapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
        }
        list__string_adapter.write(jsonWriter, object.getAudioTracksDescription());
      }
      jsonWriter.name("blackouts");
      if (object.getBlackouts() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getBlackouts());
      }
      jsonWriter.name("alternativeProviders");
      if (object.getAlternativeProviders() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getAlternativeProviders());
      }
      jsonWriter.name("currentVodType");
      if (object.getCurrentVodType() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getCurrentVodType());
      }
      jsonWriter.name("watchlistId");
      if (object.getWatchlistId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getWatchlistId());
      }
      jsonWriter.name("tvodProductCount");
      if (object.getTvodProductCount() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integer_adapter = this.integer_adapter;
        if (integer_adapter == null) {
          this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
        }
        integer_adapter.write(jsonWriter, object.getTvodProductCount());
      }
      jsonWriter.name("shareableLink");
      if (object.getShareableLink() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getShareableLink());
      }
      jsonWriter.name("imageStreamUrl");
      if (object.getImageStreamUrl() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getImageStreamUrl());
      }
      jsonWriter.name("past");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isPast());
      }
      jsonWriter.name("pelveZoChannel");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isPelveZoChannel());
      }
      jsonWriter.name("stationReplayEntitled");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isStationReplayEntitled());
      }
      jsonWriter.name("future");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isFuture());
      }
      jsonWriter.name("live");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isLive());
      }
      jsonWriter.name("blackedOut");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isBlackedOut());
      }
      jsonWriter.name("adult");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isAdult());
      }
      jsonWriter.name("HD");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isHD());
      }
      jsonWriter.name("wifiOnlyEnabled");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isWifiOnlyEnabled());
      }
      jsonWriter.name("outOfHomeEnabled");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isOutOfHomeEnabled());
      }
      jsonWriter.name("outOfCountry3GStreamingEnabled");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isOutOfCountry3GStreamingEnabled());
      }
      jsonWriter.name("hasReminder");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isHasReminder());
      }
      jsonWriter.name("actions");
      if (object.getActions() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<IActions> iActions_adapter = this.iActions_adapter;
        if (iActions_adapter == null) {
          this.iActions_adapter = iActions_adapter = gson.getAdapter(IActions.class);
        }
        iActions_adapter.write(jsonWriter, object.getActions());
      }
      jsonWriter.name("mediaItemIdAsString");
      if (object.getMediaItemIdAsString() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getMediaItemIdAsString());
      }
      jsonWriter.name("listingCridImiId");
      if (object.getListingCridImiId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getListingCridImiId());
      }
      jsonWriter.name("actualStartTime");
      if (object.getActualStartTime() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> long__adapter = this.long__adapter;
        if (long__adapter == null) {
          this.long__adapter = long__adapter = gson.getAdapter(Long.class);
        }
        long__adapter.write(jsonWriter, object.getActualStartTime());
      }
      jsonWriter.name("stationPrePadding");
      if (object.getStationPrePadding() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integer_adapter = this.integer_adapter;
        if (integer_adapter == null) {
          this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
        }
        integer_adapter.write(jsonWriter, object.getStationPrePadding());
      }
      jsonWriter.name("stationPostPadding");
      if (object.getStationPostPadding() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integer_adapter = this.integer_adapter;
        if (integer_adapter == null) {
          this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
        }
        integer_adapter.write(jsonWriter, object.getStationPostPadding());
      }
      jsonWriter.name("videoProtection");
      if (object.getVideoProtection() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getVideoProtection());
      }
      jsonWriter.name("liveVideoProtection");
      if (object.getLiveVideoProtection() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.getLiveVideoProtection());
      }
      jsonWriter.name("entitlements");
      if (object.getEntitlements() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<IEntitlementsModel> iEntitlementsModel_adapter = this.iEntitlementsModel_adapter;
        if (iEntitlementsModel_adapter == null) {
          this.iEntitlementsModel_adapter = iEntitlementsModel_adapter = gson.getAdapter(IEntitlementsModel.class);
        }
        iEntitlementsModel_adapter.write(jsonWriter, object.getEntitlements());
      }
      jsonWriter.name("replayAvailable");
      {
        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
        if (boolean__adapter == null) {
          this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
        }
        boolean__adapter.write(jsonWriter, object.isReplayAvailable());
      }
      jsonWriter.endObject();
    }
    @Override
    @SuppressWarnings("unchecked")
    public TitleCardDetailsModel read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      TitleCardDetailsModel.Builder builder = TitleCardDetailsModel.builder();
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "title": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setTitle(string_adapter.read(jsonReader));
            break;
          }
          case "secondaryTitle": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setSecondaryTitle(string_adapter.read(jsonReader));
            break;
          }
          case "description": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setDescription(string_adapter.read(jsonReader));
            break;
          }
          case "director": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setDirector(string_adapter.read(jsonReader));
            break;
          }
          case "programId": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setProgramId(string_adapter.read(jsonReader));
            break;
          }
          case "providerId": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setProviderId(string_adapter.read(jsonReader));
            break;
          }
          case "seriesEpisodeNumber": {
            TypeAdapter<Long> long___adapter = this.long___adapter;
            if (long___adapter == null) {
              this.long___adapter = long___adapter = gson.getAdapter(Long.class);
            }
            builder.setSeriesEpisodeNumber(long___adapter.read(jsonReader));
            break;
          }
          case "seriesNumber": {
            TypeAdapter<Long> long__adapter = this.long__adapter;
            if (long__adapter == null) {
              this.long__adapter = long__adapter = gson.getAdapter(Long.class);
            }
            builder.setSeriesNumber(long__adapter.read(jsonReader));
            break;
          }
          case "seriesAmount": {
            TypeAdapter<Integer> int__adapter = this.int__adapter;
            if (int__adapter == null) {
              this.int__adapter = int__adapter = gson.getAdapter(Integer.class);
            }
            builder.setSeriesAmount(int__adapter.read(jsonReader));
            break;
          }
          case "channelTitle": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setChannelTitle(string_adapter.read(jsonReader));
            break;
          }
          case "stationId": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setStationId(string_adapter.read(jsonReader));
            break;
          }
          case "stationTitle": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setStationTitle(string_adapter.read(jsonReader));
            break;
          }
          case "episodeIndicator": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setEpisodeIndicator(string_adapter.read(jsonReader));
            break;
          }
          case "yearOfProduction": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setYearOfProduction(string_adapter.read(jsonReader));
            break;
          }
          case "ageRating": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setAgeRating(string_adapter.read(jsonReader));
            break;
          }
          case "mainGenre": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setMainGenre(string_adapter.read(jsonReader));
            break;
          }
          case "genres": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setGenres(string_adapter.read(jsonReader));
            break;
          }
          case "airingDate": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setAiringDate(string_adapter.read(jsonReader));
            break;
          }
          case "expirationDate": {
            TypeAdapter<Long> long__adapter = this.long__adapter;
            if (long__adapter == null) {
              this.long__adapter = long__adapter = gson.getAdapter(Long.class);
            }
            builder.setExpirationDate(long__adapter.read(jsonReader));
            break;
          }
          case "duration": {
            TypeAdapter<Integer> integer_adapter = this.integer_adapter;
            if (integer_adapter == null) {
              this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
            }
            builder.setDuration(integer_adapter.read(jsonReader));
            break;
          }
          case "durationAsString": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setDurationAsString(string_adapter.read(jsonReader));
            break;
          }
          case "durationAsMinutes": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setDurationAsMinutes(string_adapter.read(jsonReader));
            break;
          }
          case "mediaType": {
            TypeAdapter<MediaType> mediaType_adapter = this.mediaType_adapter;
            if (mediaType_adapter == null) {
              this.mediaType_adapter = mediaType_adapter = gson.getAdapter(MediaType.class);
            }
            builder.setMediaType(mediaType_adapter.read(jsonReader));
            break;
          }
          case "mediaGroupId": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setMediaGroupId(string_adapter.read(jsonReader));
            break;
          }
          case "rootId": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            builder.setRootId(string_adapter.read(jsonReader));
            break;
          }
          case "future": {
            TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
            if (boolean__adapter == null) {
              this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
            }
            builder.setFuture(boolean__adapter.read(jsonReader));
            break;
          }
          case "live": {
            TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
            if (boolean__adapter == null) {
              this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
            }
            builder.setLive(boolean__adapter.read(jsonReader));
            break;
          }
          case "adult": {
            TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
            if (boolean__adapter == null) {
              this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
            }
            builder.setAdult(boolean__adapter.read(jsonReader));
            break;
          }
          default: {
            if ("startTime".equals(_name)) {
              TypeAdapter<Long> long__adapter = this.long__adapter;
              if (long__adapter == null) {
                this.long__adapter = long__adapter = gson.getAdapter(Long.class);
              }
              builder.setStartTime(long__adapter.read(jsonReader));
              continue;
            }
            if ("endTime".equals(_name)) {
              TypeAdapter<Long> long__adapter = this.long__adapter;
              if (long__adapter == null) {
                this.long__adapter = long__adapter = gson.getAdapter(Long.class);
              }
              builder.setEndTime(long__adapter.read(jsonReader));
              continue;
            }
            if ("hasReplay".equals(_name)) {
              TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
              if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
              }
              builder.setHasReplay(boolean__adapter.read(jsonReader));
              continue;
            }
            if ("channelVisible".equals(_name)) {
              TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
              if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
              }
              builder.setChannelVisible(boolean__adapter.read(jsonReader));
              continue;
            }
            if ("listingIdAsString".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setListingIdAsString(string_adapter.read(jsonReader));
              continue;
            }
            if ("videoStream".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setVideoStream(string_adapter.read(jsonReader));
              continue;
            }
            if ("liveVideoStream".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setLiveVideoStream(string_adapter.read(jsonReader));
              continue;
            }
            if ("stationRecordingPaddingInMillis".equals(_name)) {
              TypeAdapter<Integer> integer_adapter = this.integer_adapter;
              if (integer_adapter == null) {
                this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
              }
              builder.setStationRecordingPaddingInMillis(integer_adapter.read(jsonReader));
              continue;
            }
            if ("bookmark".equals(_name)) {
              TypeAdapter<IBookmark> iBookmark_adapter = this.iBookmark_adapter;
              if (iBookmark_adapter == null) {
                this.iBookmark_adapter = iBookmark_adapter = gson.getAdapter(IBookmark.class);
              }
              builder.setBookmark(iBookmark_adapter.read(jsonReader));
              continue;
            }
            if ("ldvrRecording".equals(_name)) {
              TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
              if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
              }
              builder.setLdvrRecording(boolean__adapter.read(jsonReader));
              continue;
            }
            if ("localRecordingId".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setLocalRecordingId(string_adapter.read(jsonReader));
              continue;
            }
            if ("cpeId".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setCpeId(string_adapter.read(jsonReader));
              continue;
            }
            if ("ndvrRecording".equals(_name)) {
              TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
              if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
              }
              builder.setNdvrRecording(boolean__adapter.read(jsonReader));
              continue;
            }
            if ("ndvrRecordingId".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setNdvrRecordingId(string_adapter.read(jsonReader));
              continue;
            }
            if ("itemTitle".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setItemTitle(string_adapter.read(jsonReader));
              continue;
            }
            if ("imdbRating".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setImdbRating(string_adapter.read(jsonReader));
              continue;
            }
            if ("poster".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setPoster(string_adapter.read(jsonReader));
              continue;
            }
            if ("boxCoverImageUrl".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setBoxCoverImageUrl(string_adapter.read(jsonReader));
              continue;
            }
            if ("imageUrlLand".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setImageUrlLand(string_adapter.read(jsonReader));
              continue;
            }
            if ("imageUrlPortrait".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setImageUrlPortrait(string_adapter.read(jsonReader));
              continue;
            }
            if ("boxArtImageUrl".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setBoxArtImageUrl(string_adapter.read(jsonReader));
              continue;
            }
            if ("stillImage".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setStillImage(string_adapter.read(jsonReader));
              continue;
            }
            if ("stillImageUrl".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setStillImageUrl(string_adapter.read(jsonReader));
              continue;
            }
            if ("relatedId".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setRelatedId(string_adapter.read(jsonReader));
              continue;
            }
            if ("studioName".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setStudioName(string_adapter.read(jsonReader));
              continue;
            }
            if ("cast".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setCast(string_adapter.read(jsonReader));
              continue;
            }
            if ("subGenre".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setSubGenre(string_adapter.read(jsonReader));
              continue;
            }
            if ("listingId".equals(_name)) {
              TypeAdapter<Long> long__adapter = this.long__adapter;
              if (long__adapter == null) {
                this.long__adapter = long__adapter = gson.getAdapter(Long.class);
              }
              builder.setListingId(long__adapter.read(jsonReader));
              continue;
            }
            if ("channelLogo".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setChannelLogo(string_adapter.read(jsonReader));
              continue;
            }
            if ("stationServiceId".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setStationServiceId(string_adapter.read(jsonReader));
              continue;
            }
            if ("subtitles".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setSubtitles(string_adapter.read(jsonReader));
              continue;
            }
            if ("legacyRecordingModelList".equals(_name)) {
              TypeAdapter<List<IRecordingModel>> list__iRecordingModel_adapter = this.list__iRecordingModel_adapter;
              if (list__iRecordingModel_adapter == null) {
                this.list__iRecordingModel_adapter = list__iRecordingModel_adapter = (TypeAdapter<List<IRecordingModel>>) gson.getAdapter(TypeToken.getParameterized(List.class, IRecordingModel.class));
              }
              builder.setLegacyRecordingModelList(list__iRecordingModel_adapter.read(jsonReader));
              continue;
            }
            if ("videoContentLocator".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setVideoContentLocator(string_adapter.read(jsonReader));
              continue;
            }
            if ("externalAppStreamUrl".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setExternalAppStreamUrl(string_adapter.read(jsonReader));
              continue;
            }
            if ("maxDownloadsPerAsset".equals(_name)) {
              TypeAdapter<Integer> int__adapter = this.int__adapter;
              if (int__adapter == null) {
                this.int__adapter = int__adapter = gson.getAdapter(Integer.class);
              }
              builder.setMaxDownloadsPerAsset(int__adapter.read(jsonReader));
              continue;
            }
            if ("externalAppName".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setExternalAppName(string_adapter.read(jsonReader));
              continue;
            }
            if ("liveContentState".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setLiveContentState(string_adapter.read(jsonReader));
              continue;
            }
            if ("liveVideoContentLocator".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setLiveVideoContentLocator(string_adapter.read(jsonReader));
              continue;
            }
            if ("relatedItemMediaType".equals(_name)) {
              TypeAdapter<MediaType> mediaType_adapter = this.mediaType_adapter;
              if (mediaType_adapter == null) {
                this.mediaType_adapter = mediaType_adapter = gson.getAdapter(MediaType.class);
              }
              builder.setRelatedItemMediaType(mediaType_adapter.read(jsonReader));
              continue;
            }
            if ("backgroundUrl".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setBackgroundUrl(string_adapter.read(jsonReader));
              continue;
            }
            if ("itemIdAsString".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setItemIdAsString(string_adapter.read(jsonReader));
              continue;
            }
            if ("stationReplayAvailability".equals(_name)) {
              TypeAdapter<Long> long__adapter = this.long__adapter;
              if (long__adapter == null) {
                this.long__adapter = long__adapter = gson.getAdapter(Long.class);
              }
              builder.setStationReplayAvailability(long__adapter.read(jsonReader));
              continue;
            }
            if ("rentalEntitlementEnd".equals(_name)) {
              TypeAdapter<Long> long___adapter = this.long___adapter;
              if (long___adapter == null) {
                this.long___adapter = long___adapter = gson.getAdapter(Long.class);
              }
              builder.setRentalEntitlementEnd(long___adapter.read(jsonReader));
              continue;
            }
            if ("ndvrRecordingSummary".equals(_name)) {
              TypeAdapter<INdvrRecordingSummary> iNdvrRecordingSummary_adapter = this.iNdvrRecordingSummary_adapter;
              if (iNdvrRecordingSummary_adapter == null) {
                this.iNdvrRecordingSummary_adapter = iNdvrRecordingSummary_adapter = gson.getAdapter(INdvrRecordingSummary.class);
              }
              builder.setNdvrRecordingSummary(iNdvrRecordingSummary_adapter.read(jsonReader));
              continue;
            }
            if ("screenGrab1ImageUrl".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setScreenGrab1ImageUrl(string_adapter.read(jsonReader));
              continue;
            }
            if ("highResLandscapeProductionStillImageUrl".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setHighResLandscapeProductionStillImageUrl(string_adapter.read(jsonReader));
              continue;
            }
            if ("episodePosterImageUrl".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setEpisodePosterImageUrl(string_adapter.read(jsonReader));
              continue;
            }
            if ("parentId".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setParentId(string_adapter.read(jsonReader));
              continue;
            }
            if ("rootMediaGroupId".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setRootMediaGroupId(string_adapter.read(jsonReader));
              continue;
            }
            if ("mediaGroupTitle".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setMediaGroupTitle(string_adapter.read(jsonReader));
              continue;
            }
            if ("chromeCastSupports".equals(_name)) {
              TypeAdapter<IChromeCastSupports> iChromeCastSupports_adapter = this.iChromeCastSupports_adapter;
              if (iChromeCastSupports_adapter == null) {
                this.iChromeCastSupports_adapter = iChromeCastSupports_adapter = gson.getAdapter(IChromeCastSupports.class);
              }
              builder.setChromeCastSupports(iChromeCastSupports_adapter.read(jsonReader));
              continue;
            }
            if ("pelveZoPpvModel".equals(_name)) {
              TypeAdapter<PelveZoPpvModel> pelveZoPpvModel_adapter = this.pelveZoPpvModel_adapter;
              if (pelveZoPpvModel_adapter == null) {
                this.pelveZoPpvModel_adapter = pelveZoPpvModel_adapter = gson.getAdapter(PelveZoPpvModel.class);
              }
              builder.setPelveZoPpvModel(pelveZoPpvModel_adapter.read(jsonReader));
              continue;
            }
            if ("thirdPartyModel".equals(_name)) {
              TypeAdapter<IThirdPartyModel> iThirdPartyModel_adapter = this.iThirdPartyModel_adapter;
              if (iThirdPartyModel_adapter == null) {
                this.iThirdPartyModel_adapter = iThirdPartyModel_adapter = gson.getAdapter(IThirdPartyModel.class);
              }
              builder.setThirdPartyModel(iThirdPartyModel_adapter.read(jsonReader));
              continue;
            }
            if ("productIds".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setProductIds(string_adapter.read(jsonReader));
              continue;
            }
            if ("tvodProductIds".equals(_name)) {
              TypeAdapter<List<String>> list__string_adapter = this.list__string_adapter;
              if (list__string_adapter == null) {
                this.list__string_adapter = list__string_adapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
              }
              builder.setTvodProductIds(list__string_adapter.read(jsonReader));
              continue;
            }
            if ("audioTracksMain".equals(_name)) {
              TypeAdapter<List<String>> list__string_adapter = this.list__string_adapter;
              if (list__string_adapter == null) {
                this.list__string_adapter = list__string_adapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
              }
              builder.setAudioTracksMain(list__string_adapter.read(jsonReader));
              continue;
            }
            if ("audioTracksDescription".equals(_name)) {
              TypeAdapter<List<String>> list__string_adapter = this.list__string_adapter;
              if (list__string_adapter == null) {
                this.list__string_adapter = list__string_adapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
              }
              builder.setAudioTracksDescription(list__string_adapter.read(jsonReader));
              continue;
            }
            if ("blackouts".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setBlackouts(string_adapter.read(jsonReader));
              continue;
            }
            if ("alternativeProviders".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setAlternativeProviders(string_adapter.read(jsonReader));
              continue;
            }
            if ("currentVodType".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setCurrentVodType(string_adapter.read(jsonReader));
              continue;
            }
            if ("watchlistId".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setWatchlistId(string_adapter.read(jsonReader));
              continue;
            }
            if ("tvodProductCount".equals(_name)) {
              TypeAdapter<Integer> integer_adapter = this.integer_adapter;
              if (integer_adapter == null) {
                this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
              }
              builder.setTvodProductCount(integer_adapter.read(jsonReader));
              continue;
            }
            if ("shareableLink".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setShareableLink(string_adapter.read(jsonReader));
              continue;
            }
            if ("imageStreamUrl".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setImageStreamUrl(string_adapter.read(jsonReader));
              continue;
            }
            if ("past".equals(_name)) {
              TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
              if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
              }
              builder.setPast(boolean__adapter.read(jsonReader));
              continue;
            }
            if ("pelveZoChannel".equals(_name)) {
              TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
              if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
              }
              builder.setPelveZoChannel(boolean__adapter.read(jsonReader));
              continue;
            }
            if ("stationReplayEntitled".equals(_name)) {
              TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
              if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
              }
              builder.setStationReplayEntitled(boolean__adapter.read(jsonReader));
              continue;
            }
            if ("blackedOut".equals(_name)) {
              TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
              if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
              }
              builder.setBlackedOut(boolean__adapter.read(jsonReader));
              continue;
            }
            if ("HD".equals(_name)) {
              TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
              if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
              }
              builder.setHD(boolean__adapter.read(jsonReader));
              continue;
            }
            if ("wifiOnlyEnabled".equals(_name)) {
              TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
              if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
              }
              builder.setWifiOnlyEnabled(boolean__adapter.read(jsonReader));
              continue;
            }
            if ("outOfHomeEnabled".equals(_name)) {
              TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
              if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
              }
              builder.setOutOfHomeEnabled(boolean__adapter.read(jsonReader));
              continue;
            }
            if ("outOfCountry3GStreamingEnabled".equals(_name)) {
              TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
              if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
              }
              builder.setOutOfCountry3GStreamingEnabled(boolean__adapter.read(jsonReader));
              continue;
            }
            if ("hasReminder".equals(_name)) {
              TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
              if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
              }
              builder.setHasReminder(boolean__adapter.read(jsonReader));
              continue;
            }
            if ("actions".equals(_name)) {
              TypeAdapter<IActions> iActions_adapter = this.iActions_adapter;
              if (iActions_adapter == null) {
                this.iActions_adapter = iActions_adapter = gson.getAdapter(IActions.class);
              }
              builder.setActions(iActions_adapter.read(jsonReader));
              continue;
            }
            if ("mediaItemIdAsString".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setMediaItemIdAsString(string_adapter.read(jsonReader));
              continue;
            }
            if ("listingCridImiId".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setListingCridImiId(string_adapter.read(jsonReader));
              continue;
            }
            if ("actualStartTime".equals(_name)) {
              TypeAdapter<Long> long__adapter = this.long__adapter;
              if (long__adapter == null) {
                this.long__adapter = long__adapter = gson.getAdapter(Long.class);
              }
              builder.setActualStartTime(long__adapter.read(jsonReader));
              continue;
            }
            if ("stationPrePadding".equals(_name)) {
              TypeAdapter<Integer> integer_adapter = this.integer_adapter;
              if (integer_adapter == null) {
                this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
              }
              builder.setStationPrePadding(integer_adapter.read(jsonReader));
              continue;
            }
            if ("stationPostPadding".equals(_name)) {
              TypeAdapter<Integer> integer_adapter = this.integer_adapter;
              if (integer_adapter == null) {
                this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
              }
              builder.setStationPostPadding(integer_adapter.read(jsonReader));
              continue;
            }
            if ("videoProtection".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setVideoProtection(string_adapter.read(jsonReader));
              continue;
            }
            if ("liveVideoProtection".equals(_name)) {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              builder.setLiveVideoProtection(string_adapter.read(jsonReader));
              continue;
            }
            if ("entitlements".equals(_name)) {
              TypeAdapter<IEntitlementsModel> iEntitlementsModel_adapter = this.iEntitlementsModel_adapter;
              if (iEntitlementsModel_adapter == null) {
                this.iEntitlementsModel_adapter = iEntitlementsModel_adapter = gson.getAdapter(IEntitlementsModel.class);
              }
              builder.setEntitlements(iEntitlementsModel_adapter.read(jsonReader));
              continue;
            }
            if ("replayAvailable".equals(_name)) {
              TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
              if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
              }
              builder.setReplayAvailable(boolean__adapter.read(jsonReader));
              continue;
            }
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return builder.build();
    }
    @Override
    public String toString() {
      return new StringBuilder().append("TypeAdapter(").append("TitleCardDetailsModel").append(")").toString();
    }
  }
}
