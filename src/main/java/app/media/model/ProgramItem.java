/*
 * Read-only contract for a programme or media item, extending RecordingItem with catalogue,
 * channel, series, playback, branding and rating details. It only declares getters, so
 * implementations decide every value. Several getters carry Gson SerializedName annotations that
 * name the JSON key for that property. Some properties appear in several forms, such as duration
 * as an Integer, as minutes text, as display text and as milliseconds.
 */
package app.media.model;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.base.ItemTrackInformation;
import com.ralrevex.orionandroid.model.est.EstModel;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.model.recommendations.RecommendationsArguments;
import com.ralrevex.orionandroid.model.recordings.RecordingModel;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.model.titlecard.CastAndCrewItem;
import com.ralrevex.orionandroid.model.titlecard.ShowPageSummary;

import app.actions4.Actions;

import java.util.List;

public interface ProgramItem extends RecordingItem {
   @SerializedName("adult")
   boolean isAdult();

   String getProtectionKey();

   String getAssetId();

   /**
    * Branding data is split between this provider model, which is Parcelable, and the availability
    * description below, which is both Parcelable and Serializable.
    */
   BrandingProviderModel getBrandingProviderModel();

   BrandingAvailabilityDescription getBrandingAvailabilityDescription();

   List<CastAndCrewItem> getCastAndCrew();

   List<RecordingModel> getRecordings();

   ChromeCastSupports getChromeCastSupports();

   String getCategory();

   String getChannelId();

   String getCopyright();

   int getRank();

   String getPromotionText();

   List<String> getTags();

   ThirdPartyModel getSchedule();

   String getCurrencyCode();

   String getDisplayName();

   /**
    * An EstModel is also reachable through BrandingProviderModel.getEstModel; this interface does
    * not tie the two values together.
    */
   EstModel getEstModel();

   @SerializedName("episodeIndicator")
   String getEpisodeIndicator();

   Integer getEpisodeCount();

   Long getExpiryTime();

   String getGenreId();

   @SerializedName("mainGenre")
   String getMainGenre();

   ItemTrackInformation getTrackInformation();

   /**
    * Deprecated, along with isLive and isPast.
    */
   @Deprecated
   @SerializedName("future")
   boolean isFuture();

   String getLanguage();

   String getLanguageCode();

   MediaType getMediaFormat();

   /**
    * Minutes come as a String, separate from the display text of getDurationText, the primitive
    * millisecond long of getDurationMillis and the nullable Integer of getDuration.
    */
   @SerializedName("durationAsMinutes")
   String getDurationInMinutes();

   @SerializedName("mergedId")
   String getMergedId();

   String getOwnerId();

   String getPartnerName();

   Actions getPlaybackOptions();

   String getPlaybackUrl();

   long getDurationMillis();

   IntentImageUrls getIntentImageUrls();

   @SerializedName("live")
   @Deprecated
   boolean isLive();

   boolean isGoPlayable();

   boolean isBlackedOut();

   RecommendationsArguments getRecommendationsArguments();

   String getProviderName();

   @SerializedName("durationAsString")
   String getDurationText();

   PelveZoPpvModel getPelveZoPpvModel();

   NdvrRecordingSummary getNdvrRecordingSummary();

   @Deprecated
   boolean isPast();

   Long getRecordingEndTime();

   ReplaySource getReplaySource();

   ShowPageSummary getShowPageSummary();

   @SerializedName("seriesAmount")
   int getSeriesAmount();

   String getSeriesDescription();

   String getSeriesName();

   String getSeriesTitle();

   String getSeasonTitle();

   boolean isEst();

   boolean isWatchable();

   String getLogoUrl();

   String getTrailerUrl();

   boolean isShow();

   boolean isReplayEnabled();

   boolean isDvrEnabled();

   /**
    * A boxed Boolean, so an implementation can return null as well as true or false, unlike the
    * primitive flags around it.
    */
   Boolean isSubscribed();

   boolean isHD();

   boolean isLocked();

   String getSlug();

   String getSeasonName();

   boolean isHasReminder();

   boolean isPelveZoChannel();

   boolean isOutOfHomeEnabled();

   @SerializedName("ageRating")
   String getAgeRating();

   @SerializedName("ageRatingDescription")
   String getAgeRatingDescription();

   @SerializedName("airingDate")
   String getAiringDate();

   String getChannelLogo();

   @SerializedName("channelTitle")
   String getChannelTitle();

   Integer getContentSource();

   @SerializedName("description")
   String getDescription();

   /**
    * Redeclares RecordingItem.getDuration only to attach the duration key; the result stays a
    * nullable Integer.
    */
   @Override
   @SerializedName("duration")
   Integer getDuration();

   @SerializedName("expirationDate")
   Long getExpirationDate();

   @SerializedName("genres")
   String getGenres();

   String getImageUrlLand();

   String getImageUrlPortrait();

   String getItemTitle();

   /**
    * A nullable numeric listing id; RecordingItem also exposes getListingIdAsString, and
    * isListingIdPreferred is a separate flag.
    */
   Long getListingId();

   @SerializedName("mediaGroupId")
   String getMediaGroupId();

   String getMediaGroupTitle();

   @SerializedName("mediaType")
   MediaType getMediaType();

   String getParentId();

   String getPoster();

   String getProductIds();

   @SerializedName("programId")
   String getProgramId();

   @SerializedName("providerId")
   String getProviderId();

   @SerializedName("rootId")
   String getRootId();

   @SerializedName("secondaryTitle")
   String getSecondaryTitle();

   /**
    * A primitive long, so it cannot be null, while getSeriesNumber is a nullable Long.
    */
   @SerializedName("seriesEpisodeNumber")
   long getSeriesEpisodeNumber();

   @SerializedName("seriesNumber")
   Long getSeriesNumber();

   @SerializedName("stationId")
   String getStationId();

   String getStationServiceId();

   @SerializedName("stationTitle")
   String getStationTitle();

   String getStudioName();

   String getSubGenre();

   /**
    * Redeclared from RecordingItem to bind the title key.
    */
   @Override
   @SerializedName("title")
   String getTitle();

   Integer getTitleCardType();

   @SerializedName("yearOfProduction")
   String getYearOfProduction();

   /**
    * The paddings and the playback offset are nullable Integers, so unboxing a null result into an
    * int would throw NullPointerException.
    */
   Integer getStartPadding();

   Integer getEndPadding();

   Integer getPlaybackOffsetSeconds();

   boolean isLocalRecordingAvailable();

   boolean isRecording();

   boolean isListingIdPreferred();

   String getFallbackContentId();

   /**
    * False for a channel the user has hidden from the channel line-up.
    */
   boolean isChannelEnabled();
}
