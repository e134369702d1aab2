/*
 * Declares the read-only detail data a title card exposes: titles, images, series and channel
 * data, playback locators, timing, flags, actions and entitlements. It extends IPlaybackRawData
 * and re-declares some of its getters (those marked @Override) so that they carry @SerializedName
 * key names. Getters are split between boxed or reference types marked @Nullable and primitives or
 * @NonNull types that must always yield a value. The nested Impl class offers copy-with-change
 * helpers that only act on the concrete TitleCardDetailsModel through its builder.
 */
package com.ralrevex.orionandroid.interfaces.titlecard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.viewmodel.recording.IRecordingModel;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.TitleCardDetailsModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;

import java.util.List;

public interface ITitleCardDetailsModel extends IPlaybackRawData {

    /**
     * Re-declared from IPlaybackRawData to attach the "title" key. Unlike most text getters here,
     * it carries no nullability annotation.
     */
    @Override
    @SerializedName("title")
    String getTitle();

    @Nullable
    String getItemTitle();

    @SerializedName("secondaryTitle")
    @Nullable
    String getSecondaryTitle();

    @SerializedName("description")
    @Nullable
    String getDescription();

    @Nullable
    String getImdbRating();

    @Nullable
    String getPoster();

    @Nullable
    String getBoxCoverImageUrl();

    @Nullable
    String getImageUrlLand();

    @Nullable
    String getImageUrlPortrait();

    @Nullable
    String getBoxArtImageUrl();

    @Nullable
    String getStillImage();

    @Nullable
    String getStillImageUrl();

    @Nullable
    String getRelatedId();

    @Nullable
    String getStudioName();

    @Nullable
    String getCast();

    @SerializedName("director")
    @Nullable
    String getDirector();

    @Nullable
    String getSubGenre();

    /**
     * Boxed and nullable, so callers must handle a missing listing id.
     */
    @Nullable
    Long getListingId();

    @SerializedName("programId")
    @Nullable
    String getProgramId();

    @SerializedName("providerId")
    @Nullable
    String getProviderId();

    /**
     * Primitive long, so an implementation must return a number even when no episode number is
     * known. This differs from the nullable boxed getSeriesNumber below.
     */
    @SerializedName("seriesEpisodeNumber")
    long getSeriesEpisodeNumber();

    @SerializedName("seriesNumber")
    @Nullable
    Long getSeriesNumber();

    /**
     * Primitive int, so it has no null state.
     */
    @SerializedName("seriesAmount")
    int getSeriesAmount();

    @Nullable
    String getChannelLogo();

    @SerializedName("channelTitle")
    @Nullable
    String getChannelTitle();

    /**
     * Re-declared from IPlaybackRawData to add the "stationId" key and mark the result nullable.
     */
    @Override
    @SerializedName("stationId")
    @Nullable
    String getStationId();

    @Override
    @Nullable
    String getStationServiceId();

    @SerializedName("stationTitle")
    @Nullable
    String getStationTitle();

    @SerializedName("episodeIndicator")
    @Nullable
    String getEpisodeIndicator();

    @Nullable
    String getSubtitles();

    @Nullable
    List<IRecordingModel> getLegacyRecordingModelList();

    @Nullable
    String getVideoContentLocator();

    @Nullable
    String getExternalAppStreamUrl();

    /**
     * Primitive int that every implementation must supply.
     */
    int getMaxDownloadsPerAsset();

    @Nullable
    String getExternalAppName();

    @Nullable
    String getLiveContentState();

    @Nullable
    String getLiveVideoContentLocator();

    @Nullable
    MediaType getRelatedItemMediaType();

    @Nullable
    String getBackgroundUrl();

    @SerializedName("yearOfProduction")
    @Nullable
    String getYearOfProduction();

    @SerializedName("ageRating")
    @Nullable
    String getAgeRating();

    @SerializedName("mainGenre")
    @Nullable
    String getMainGenre();

    @SerializedName("genres")
    @Nullable
    String getGenres();

    @SerializedName("airingDate")
    @Nullable
    String getAiringDate();

    @SerializedName("expirationDate")
    @Nullable
    Long getExpirationDate();

    /**
     * Re-declared from the parent interface as a nullable Integer. Textual forms of the same
     * duration are exposed separately below.
     */
    @Override
    @SerializedName("duration")
    @Nullable
    Integer getDuration();

    @SerializedName("durationAsString")
    @Nullable
    String getDurationAsString();

    @SerializedName("durationAsMinutes")
    @Nullable
    String getDurationAsMinutes();

    @Nullable
    String getItemIdAsString();

    @Nullable
    Long getStationReplayAvailability();

    /**
     * Primitive long, so a value is required even when no rental entitlement exists.
     */
    long getRentalEntitlementEnd();

    @Nullable
    INdvrRecordingSummary getNdvrRecordingSummary();

    @SerializedName("mediaType")
    @Nullable
    MediaType getMediaType();

    @Nullable
    String getScreenGrab1ImageUrl();

    @Nullable
    String getHighResLandscapeProductionStillImageUrl();

    @Nullable
    String getEpisodePosterImageUrl();

    @Override
    @SerializedName("mediaGroupId")
    @Nullable
    String getMediaGroupId();

    @Nullable
    String getParentId();

    @Nullable
    String getRootMediaGroupId();

    @SerializedName("rootId")
    @Nullable
    String getRootId();

    @Nullable
    String getMediaGroupTitle();

    @NonNull
    IChromeCastSupports getChromeCastSupports();

    @Nullable
    PelveZoPpvModel getPelveZoPpvModel();

    @Nullable
    IThirdPartyModel getThirdPartyModel();

    @Nullable
    String getProductIds();

    @Nullable
    List<String> getTvodProductIds();

    @NonNull
    List<String> getAudioTracksMain();

    @NonNull
    List<String> getAudioTracksDescription();

    @Nullable
    String getBlackouts();

    @Nullable
    String getAlternativeProviders();

    @Nullable
    String getCurrentVodType();

    @Nullable
    String getWatchlistId();

    @Nullable
    Integer getTvodProductCount();

    @Nullable
    String getShareableLink();

    @Nullable
    String getImageStreamUrl();

    boolean isPast();

    boolean isPelveZoChannel();

    boolean isStationReplayEntitled();

    /**
     * Only some of the boolean flags here carry key names; "future", "live" and "adult" do, the
     * rest do not.
     */
    @SerializedName("future")
    boolean isFuture();

    @SerializedName("live")
    boolean isLive();

    boolean isBlackedOut();

    @SerializedName("adult")
    boolean isAdult();

    boolean isHD();

    boolean isWifiOnlyEnabled();

    boolean isOutOfHomeEnabled();

    boolean isOutOfCountry3GStreamingEnabled();

    boolean isHasReminder();

    @NonNull
    IActions getActions();

    @Nullable
    String getMediaItemIdAsString();

    @Nullable
    String getListingCridImiId();

    @Nullable
    Long getActualStartTime();

    @Nullable
    Integer getStationPrePadding();

    @Nullable
    Integer getStationPostPadding();

    @Nullable
    String getVideoProtection();

    @Nullable
    String getLiveVideoProtection();

    /**
     * Nullable: a model may carry no entitlement data.
     */
    @Nullable
    IEntitlementsModel getEntitlements();

    boolean isReplayAvailable();

    /**
     * Static helpers only; the private constructor keeps the class from being instantiated.
     */
    final class Impl {
        private Impl() {
        }

        /**
         * For a TitleCardDetailsModel, returns the result of its builder with the bookmark set.
         * Any other implementation is returned as the same instance and the bookmark is ignored.
         * Callers must therefore keep the returned value rather than the argument.
         */
        public static ITitleCardDetailsModel updateBookmark(ITitleCardDetailsModel model, IBookmark bookmark) {
            return model instanceof TitleCardDetailsModel ?
                    ((TitleCardDetailsModel) model).toBuilder()
                            .setBookmark(bookmark)
                            .build()
                    : model;
        }

        /**
         * Follows the same rule as updateBookmark. Only TitleCardDetailsModel gets the new
         * actions, and other implementations are returned unchanged.
         */
        public static ITitleCardDetailsModel updateActions(ITitleCardDetailsModel model, IActions actions) {
            return model instanceof TitleCardDetailsModel ? ((TitleCardDetailsModel) model).toBuilder()
                    .setActions(actions)
                    .build() : model;
        }

    }
}
