/*
 * Holds every property of one title-card listing as public final fields, and exposes them through
 * the ListingModel accessors it overrides. Instances come from the long constructor or from the
 * nested Builder. The Builder's build() rejects any builder that lacks one of 32 required
 * properties, then passes every value to the constructor in declaration order. Many accessors and
 * Builder setters read or write a field whose name differs from their own, and several fields feed
 * more than one accessor, so check the field-to-method pairing before changing either side.
 * builder() seeds a new Builder from an existing model, so callers change a model by copying it,
 * editing the copy and building again. equals and hashCode cover every field, and toString prints
 * them all.
 */
package app.listing2;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.base.ItemTrackInformation;
import com.ralrevex.orionandroid.model.est.EstModel;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.model.recommendations.RecommendationsArguments;
import com.ralrevex.orionandroid.model.recordings.RecordingModel;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.model.titlecard.CastAndCrewItem;
import com.ralrevex.orionandroid.model.titlecard.ShowPageSummary;

import app.actions4.ActionType;
import app.actions4.Actions;
import app.bookmarks.model.Bookmark;
import app.media.model.BrandingAvailabilityDescription;
import app.media.model.BrandingProviderModel;
import app.media.model.ChromeCastSupports;
import app.media.model.IntentImageUrls;
import app.media.model.ThirdPartyModel;
import entitlements.EntitlementsModel;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Every field is final and assigned once in the constructor, so a model never changes after
 * creation; to alter a value, copy it through builder(), set the new value and build a new
 * instance. Reference fields such as bookmarks, the lists and the nested models are stored exactly
 * as passed, so a caller that later mutates one of those objects changes what this model reports
 * and what equals and hashCode compute.
 */
public final class TitleCardDetailsModel extends ListingModel {

    /**
     * actualStartTime has no accessor and no Builder setter in this class; it is filled through
     * the constructor or the Builder's public field, and here only equals, hashCode and toString
     * read it.
     */
    public final Long actualStartTime;
    public final Long startTime;
    public final Long endTime;
    public final String listingIdAsString;
    public final String listingCridImiId;
    public final String mediaItemIdAsString;
    public final String videoStream;
    public final String liveVideoStream;
    /**
     * Returned by getProtectionKey and written by Builder.setTimeLabel.
     */
    public final String videoProtection;
    /**
     * Written by Builder.setRatingDescription; no accessor in this class returns it, so it
     * surfaces only in equals, hashCode and toString.
     */
    public final String liveVideoProtection;
    public final String recordingId;
    public final String localRecordingId;
    /**
     * Returned by getCpeId and written by Builder.setLdvrId.
     */
    public final String cpeId;
    /**
     * One value behind three accessors: getStartPadding, getPlaybackOffsetSeconds and
     * getSeasonNumber all return it. Changing it through Builder.setStationPrePadding therefore
     * moves all three results together, and a null here makes all three null.
     */
    public final Integer stationPrePadding;
    /**
     * Returned by both getEndPadding and getEpisodeNumber, so those two accessors always agree.
     */
    public final Integer stationPostPadding;
    /**
     * Required. equals and hashCode call methods on it without a null check, so a model built
     * through build(), which rejects a missing map, is the only way to guarantee they cannot
     * throw. Written by Builder.setEntitlementMap.
     */
    public final Map<ActionType, Bookmark> bookmarks;
    public final EntitlementsModel entitlements;
    /**
     * Read by both hasReplay() and isListingIdPreferred(), so Builder.setHasReplay changes both
     * results.
     */
    public final boolean hasReplay;
    /**
     * Required and dereferenced directly by equals and hashCode; Builder.setReplayIcon rejects
     * null at once.
     */
    public final ReplayIcon replayIcon;
    /**
     * Read by isRecording and by isPlayable; Builder.setNdvrEnabled writes it.
     */
    public final boolean ndvrRecording;
    /**
     * Read by isReplayAvailable and by isLocalRecordingAvailable;
     * Builder.setListingDrateRenAvailable writes it.
     */
    public final boolean ldvrRecording;
    /**
     * Read by isEntitled and by isChannelEnabled, which therefore always return the same value;
     * Builder.setRecordable writes it.
     */
    public final boolean channelVisible;
    public final boolean adult;
    public final String poster;
    public final String imageStreamUrl;
    public final String highResLandscapeProductionStillImageUrl;
    public final String screenGrab1ImageUrl;
    public final String backgroundUrl;
    public final String stillImageUrl;
    public final String boxArtImageUrl;
    public final String stillImage;
    public final String imageUrlLand;
    public final boolean show;
    public final String imageUrlPortrait;
    public final IntentImageUrls intentImageUrls;
    /**
     * Required and never null in a model made by build(). Builder.setTitle throws
     * NullPointerException with the message "Null title" on null, and equals and hashCode call
     * title's methods directly.
     */
    public final String title;
    public final Integer titleCardType;
    public final String secondaryTitle;
    public final Long seriesNumber;
    /**
     * Primitive long here but boxed Long in the Builder, so an unset value is caught by build()
     * rather than defaulting to 0.
     */
    public final long seriesEpisodeNumber;
    public final String channelLogo;
    public final Integer contentSource;
    public final String providerLogo;
    public final String episodePosterImageUrl;
    public final String boxCoverImageUrl;
    public final String description;
    public final String yearOfProduction;
    public final String productionYearStart;
    public final String productionYearEnd;
    public final String genres;
    public final List<CastAndCrewItem> castAndCrew;
    public final MediaType mediaType;
    public final String mergedId;
    public final String ageRating;
    public final String ageRatingDescription;
    public final boolean ageRatingShouldBeShown;
    public final Long listingId;
    public final String itemIdAsString;
    public final String showPageLink;
    public final String mediaGroupId;
    public final String rootMediaGroupId;
    public final String rootId;
    public final String parentId;
    public final String stationId;
    public final String stationServiceId;
    public final String programId;
    public final String channelTitle;
    public final String stationTitle;
    public final String watchlistId;
    public final boolean hasReminder;
    /**
     * Primitive int; the Builder keeps it as Integer so build() can tell "not set" apart from 0.
     */
    public final int seriesAmount;
    public final Long expirationDate;
    public final boolean hd;
    public final String blackouts;
    public final ReplaySource replaySource;
    public final boolean live;
    public final boolean past;
    public final boolean future;
    public final boolean blackedOut;
    public final boolean outOfHomeEnabled;
    public final boolean outOfCountry3GStreamingEnabled;
    public final boolean wifiOnlyEnabled;
    public final boolean stationNdvrBlackout;
    /**
     * Written by Builder.setDrateRenEntitled; no accessor in this class returns it.
     */
    public final boolean stationReplayEntitled;
    public final boolean pelveZoChannel;
    public final Long stationReplayAvailability;
    /**
     * Returned by getExpiryTime. No Builder setter writes it, so it survives a builder() copy
     * unchanged unless the Builder's public field is assigned directly.
     */
    public final Long replayAvailabilityUntilMillis;
    public final String providerId;
    public final String relatedId;
    public final String mediaGroupTitle;
    public final String durationAsString;
    public final String durationAsMinutes;
    public final Integer duration;
    public final String airingDate;
    public final String mainGenre;
    public final String subGenre;
    public final String episodeIndicator;
    public final String shareableLink;
    public final String liveContentState;
    public final List<RecordingModel> legacyRecordingModelList;
    public final NdvrRecordingSummary ndvrRecordingSummary;
    /**
     * Required. Returned by getPlaybackOptions and written by Builder.setReplayAvailability, which
     * rejects null with "Null actions".
     */
    public final Actions actions;
    /**
     * Required, but its setter setPlaybackRequest accepts null, so a null only surfaces at build()
     * as the missing-property name "chromeCastSupports".
     */
    public final ChromeCastSupports chromeCastSupports;
    public final PelveZoPpvModel pelveZoPpvModel;
    public final ThirdPartyModel thirdPartyModel;
    public final ShowPageSummary showPageSummary;
    public final List<String> tvodProductIds;
    public final String productIds;
    public final String itemTitle;
    public final String currentVodType;
    public final boolean est;
    public final EstModel estModel;
    public final String studioName;
    /**
     * Returned by getDurationMillis and written by Builder.setRentalEndTime; required, with no
     * null or range check.
     */
    public final long rentalEntitlementEnd;
    /**
     * Returned by getRank and written by Builder.setMaxDownloads.
     */
    public final int maxDownloadsPerAsset;
    public final MediaType relatedItemMediaType;
    public final String liveVideoContentLocator;
    public final String videoContentLocator;
    public final String imdbRating;
    public final Integer seasonsAmount;
    public final boolean goPlayable;
    /**
     * Required; Builder.setPlaybackInfo rejects null, and equals and hashCode dereference it
     * without a check.
     */
    public final BrandingAvailabilityDescription brandingAvailabilityDescription;
    public final BrandingProviderModel brandingProviderModel;
    /**
     * Required; Builder.setTrackInformation rejects null, and equals and hashCode dereference it
     * without a check.
     */
    public final ItemTrackInformation itemTrackInformation;
    public final RecommendationsArguments recommendationArguments;
    /**
     * The only Boolean property that may be null. It is returned boxed by isSubscribed.
     */
    public final Boolean watershedCompliant;

    /**
     * Assigns every argument as given, with no null checks and no copying. The seven object
     * arguments bookmarks, replayIcon, title, actions, chromeCastSupports,
     * brandingAvailabilityDescription and itemTrackInformation must be non-null, or equals and
     * hashCode throw NullPointerException. Builder.build() enforces this, so prefer it over
     * calling the constructor directly. The argument order matches the field order, and build()
     * relies on that order.
     */
    public TitleCardDetailsModel(Long actualStartTime, Long startTime, Long endTime,
                          String listingIdAsString, String listingCridImiId, String mediaItemIdAsString,
                          String videoStream, String liveVideoStream, String videoProtection,
                          String liveVideoProtection, String recordingId, String localRecordingId,
                          String cpeId, Integer stationPrePadding, Integer stationPostPadding,
                          Map<ActionType, Bookmark> bookmarks,
                          EntitlementsModel entitlements, boolean hasReplay,
                          ReplayIcon replayIcon, boolean ndvrRecording, boolean ldvrRecording,
                          boolean channelVisible, boolean adult, String poster, String imageStreamUrl,
                          String highResLandscapeProductionStillImageUrl, String screenGrab1ImageUrl,
                          String backgroundUrl, String stillImageUrl, String boxArtImageUrl, String stillImage,
                          String imageUrlLand, boolean show, String imageUrlPortrait, IntentImageUrls intentImageUrls,
                          String title, Integer titleCardType,
                          String secondaryTitle, Long seriesNumber, long seriesEpisodeNumber,
                          String channelLogo, Integer contentSource, String providerLogo,
                          String episodePosterImageUrl, String boxCoverImageUrl, String description,
                          String yearOfProduction, String productionYearStart, String productionYearEnd,
                          String genres, List<CastAndCrewItem> castAndCrew, MediaType mediaType, String mergedId,
                          String ageRating, String ageRatingDescription, boolean ageRatingShouldBeShown,
                          Long listingId, String itemIdAsString, String showPageLink, String mediaGroupId,
                          String rootMediaGroupId, String rootId, String parentId, String stationId,
                          String stationServiceId, String programId, String channelTitle, String stationTitle,
                          String watchlistId, boolean hasReminder, int seriesAmount, Long expirationDate,
                          boolean hd, String blackouts, ReplaySource replaySource, boolean live,
                          boolean past, boolean future, boolean blackedOut, boolean outOfHomeEnabled,
                          boolean outOfCountry3GStreamingEnabled, boolean wifiOnlyEnabled,
                          boolean stationNdvrBlackout, boolean stationReplayEntitled, boolean pelveZoChannel,
                          Long stationReplayAvailability, Long replayAvailabilityUntilMillis,
                          String providerId, String relatedId, String mediaGroupTitle, String durationAsString,
                          String durationAsMinutes, Integer duration, String airingDate, String mainGenre,
                          String subGenre, String episodeIndicator, String shareableLink,
                          String liveContentState, List<RecordingModel> legacyRecordingModelList,
                          NdvrRecordingSummary ndvrRecordingSummary, Actions actions,
                          ChromeCastSupports chromeCastSupports, PelveZoPpvModel pelveZoPpvModel,
                          ThirdPartyModel thirdPartyModel, ShowPageSummary showPageSummary,
                          List<String> tvodProductIds, String productIds, String itemTitle,
                          String currentVodType, boolean est, EstModel estModel,
                          String studioName, long rentalEntitlementEnd, int maxDownloadsPerAsset,
                          MediaType relatedItemMediaType, String liveVideoContentLocator, String videoContentLocator,
                          String imdbRating, Integer seasonsAmount, boolean goPlayable,
                          BrandingAvailabilityDescription brandingAvailabilityDescription,
                          BrandingProviderModel brandingProviderModel,
                          ItemTrackInformation itemTrackInformation, RecommendationsArguments recommendationArguments,
                          Boolean watershedCompliant) {
        this.actualStartTime = actualStartTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.listingIdAsString = listingIdAsString;
        this.listingCridImiId = listingCridImiId;
        this.mediaItemIdAsString = mediaItemIdAsString;
        this.videoStream = videoStream;
        this.liveVideoStream = liveVideoStream;
        this.videoProtection = videoProtection;
        this.liveVideoProtection = liveVideoProtection;
        this.recordingId = recordingId;
        this.localRecordingId = localRecordingId;
        this.cpeId = cpeId;
        this.stationPrePadding = stationPrePadding;
        this.stationPostPadding = stationPostPadding;
        this.bookmarks = bookmarks;
        this.entitlements = entitlements;
        this.hasReplay = hasReplay;
        this.replayIcon = replayIcon;
        this.ndvrRecording = ndvrRecording;
        this.ldvrRecording = ldvrRecording;
        this.channelVisible = channelVisible;
        this.adult = adult;
        this.poster = poster;
        this.imageStreamUrl = imageStreamUrl;
        this.highResLandscapeProductionStillImageUrl = highResLandscapeProductionStillImageUrl;
        this.screenGrab1ImageUrl = screenGrab1ImageUrl;
        this.backgroundUrl = backgroundUrl;
        this.stillImageUrl = stillImageUrl;
        this.boxArtImageUrl = boxArtImageUrl;
        this.stillImage = stillImage;
        this.imageUrlLand = imageUrlLand;
        this.show = show;
        this.imageUrlPortrait = imageUrlPortrait;
        this.intentImageUrls = intentImageUrls;
        this.title = title;
        this.titleCardType = titleCardType;
        this.secondaryTitle = secondaryTitle;
        this.seriesNumber = seriesNumber;
        this.seriesEpisodeNumber = seriesEpisodeNumber;
        this.channelLogo = channelLogo;
        this.contentSource = contentSource;
        this.providerLogo = providerLogo;
        this.episodePosterImageUrl = episodePosterImageUrl;
        this.boxCoverImageUrl = boxCoverImageUrl;
        this.description = description;
        this.yearOfProduction = yearOfProduction;
        this.productionYearStart = productionYearStart;
        this.productionYearEnd = productionYearEnd;
        this.genres = genres;
        this.castAndCrew = castAndCrew;
        this.mediaType = mediaType;
        this.mergedId = mergedId;
        this.ageRating = ageRating;
        this.ageRatingDescription = ageRatingDescription;
        this.ageRatingShouldBeShown = ageRatingShouldBeShown;
        this.listingId = listingId;
        this.itemIdAsString = itemIdAsString;
        this.showPageLink = showPageLink;
        this.mediaGroupId = mediaGroupId;
        this.rootMediaGroupId = rootMediaGroupId;
        this.rootId = rootId;
        this.parentId = parentId;
        this.stationId = stationId;
        this.stationServiceId = stationServiceId;
        this.programId = programId;
        this.channelTitle = channelTitle;
        this.stationTitle = stationTitle;
        this.watchlistId = watchlistId;
        this.hasReminder = hasReminder;
        this.seriesAmount = seriesAmount;
        this.expirationDate = expirationDate;
        this.hd = hd;
        this.blackouts = blackouts;
        this.replaySource = replaySource;
        this.live = live;
        this.past = past;
        this.future = future;
        this.blackedOut = blackedOut;
        this.outOfHomeEnabled = outOfHomeEnabled;
        this.outOfCountry3GStreamingEnabled = outOfCountry3GStreamingEnabled;
        this.wifiOnlyEnabled = wifiOnlyEnabled;
        this.stationNdvrBlackout = stationNdvrBlackout;
        this.stationReplayEntitled = stationReplayEntitled;
        this.pelveZoChannel = pelveZoChannel;
        this.stationReplayAvailability = stationReplayAvailability;
        this.replayAvailabilityUntilMillis = replayAvailabilityUntilMillis;
        this.providerId = providerId;
        this.relatedId = relatedId;
        this.mediaGroupTitle = mediaGroupTitle;
        this.durationAsString = durationAsString;
        this.durationAsMinutes = durationAsMinutes;
        this.duration = duration;
        this.airingDate = airingDate;
        this.mainGenre = mainGenre;
        this.subGenre = subGenre;
        this.episodeIndicator = episodeIndicator;
        this.shareableLink = shareableLink;
        this.liveContentState = liveContentState;
        this.legacyRecordingModelList = legacyRecordingModelList;
        this.ndvrRecordingSummary = ndvrRecordingSummary;
        this.actions = actions;
        this.chromeCastSupports = chromeCastSupports;
        this.pelveZoPpvModel = pelveZoPpvModel;
        this.thirdPartyModel = thirdPartyModel;
        this.showPageSummary = showPageSummary;
        this.tvodProductIds = tvodProductIds;
        this.productIds = productIds;
        this.itemTitle = itemTitle;
        this.currentVodType = currentVodType;
        this.est = est;
        this.estModel = estModel;
        this.studioName = studioName;
        this.rentalEntitlementEnd = rentalEntitlementEnd;
        this.maxDownloadsPerAsset = maxDownloadsPerAsset;
        this.relatedItemMediaType = relatedItemMediaType;
        this.liveVideoContentLocator = liveVideoContentLocator;
        this.videoContentLocator = videoContentLocator;
        this.imdbRating = imdbRating;
        this.seasonsAmount = seasonsAmount;
        this.goPlayable = goPlayable;
        this.brandingAvailabilityDescription = brandingAvailabilityDescription;
        this.brandingProviderModel = brandingProviderModel;
        this.itemTrackInformation = itemTrackInformation;
        this.recommendationArguments = recommendationArguments;
        this.watershedCompliant = watershedCompliant;
    }

    /**
     * Returns replayAvailabilityUntilMillis, a nullable Long that no Builder setter writes.
     */
    @Override
    public Long getExpiryTime() {
        return this.replayAvailabilityUntilMillis;
    }

    /**
     * Same field that Builder.getRecording exposes before build and that
     * Builder.setRecordingSummary writes; it may be null.
     */
    @Override
    public NdvrRecordingSummary getNdvrRecordingSummary() {
        return this.ndvrRecordingSummary;
    }

    /**
     * Returns liveVideoContentLocator, which no Builder setter writes; it is set only through the
     * constructor or the Builder's public field.
     */
    @Override
    public String getSeriesTitle() {
        return this.liveVideoContentLocator;
    }

    /**
     * Returns seasonsAmount, the field Builder.setSeasonNumber writes. Calling that setter changes
     * this result, not getSeasonNumber's.
     */
    @Override
    public Integer getEpisodeCount() {
        return this.seasonsAmount;
    }

    /**
     * Returns productionYearEnd, which Builder.setChannelName writes.
     */
    @Override
    public String getSeasonTitle() {
        return this.productionYearEnd;
    }

    // Returns a builder pre-filled with this model's values.
    @Override
    public ListingModel.Builder builder() {
        // Builder(ListingModel) casts its argument to TitleCardDetailsModel, which cannot fail for
        // this. The new builder holds the same map, list and nested-object references as this
        // model, so calling build() on it without changes yields a second instance equal to this
        // one.
        return new Builder(this);
    }

    /**
     * Returns videoProtection, which Builder.setTimeLabel writes; the live counterpart
     * liveVideoProtection has no accessor here.
     */
    @Override
    public String getProtectionKey() {
        return this.videoProtection;
    }

    /**
     * Nullable and not in build()'s required set; Builder.setReplaySource accepts null.
     */
    @Override
    public ReplaySource getReplaySource() {
        return this.replaySource;
    }

    /**
     * Primitive hd. The Builder keeps it as Boolean, and build() reports it as "HD" when missing.
     */
    @Override
    public boolean isHD() {
        return this.hd;
    }

    /**
     * Returns mediaItemIdAsString, the same value as getFallbackContentId. Builder.setGroupType
     * writes it, so both accessors change together.
     */
    @Override
    public String getAssetId() {
        return this.mediaItemIdAsString;
    }

    /**
     * Nullable; Builder.setShowPageSummary accepts null.
     */
    @Override
    public ShowPageSummary getShowPageSummary() {
        return this.showPageSummary;
    }

    /**
     * Returns boxArtImageUrl, which has no Builder setter.
     */
    @Override
    public String getCopyright() {
        return this.boxArtImageUrl;
    }

    /**
     * Returns thirdPartyModel, which Builder.setGrid writes.
     */
    @Override
    public ThirdPartyModel getSchedule() {
        return this.thirdPartyModel;
    }

    /**
     * Returns episodePosterImageUrl, which has no Builder setter.
     */
    @Override
    public String getLanguage() {
        return this.episodePosterImageUrl;
    }

    @Override
    @SerializedName("mainGenre")
    public String getMainGenre() {
        return this.mainGenre;
    }

    /**
     * Returns providerLogo, which Builder.setProviderLogo writes.
     */
    @Override
    public String getDisplayName() {
        return this.providerLogo;
    }

    /**
     * Never null on a model made by build(), which lists "brandingAvailabilityDescription" as
     * missing otherwise.
     */
    @Override
    public BrandingAvailabilityDescription getBrandingAvailabilityDescription() {
        return this.brandingAvailabilityDescription;
    }

    @Override
    @SerializedName("mergedId")
    public String getMergedId() {
        return this.mergedId;
    }

    /**
     * Returns shareableLink, which Builder.setShortTitle writes.
     */
    @Override
    public String getSeriesName() {
        return this.shareableLink;
    }

    /**
     * Returns itemIdAsString, which Builder.setImageUrl writes.
     */
    @Override
    public String getTrailerUrl() {
        return this.itemIdAsString;
    }

    /**
     * Returns productionYearStart, which Builder.setPrimaryImage writes.
     */
    @Override
    public String getSlug() {
        return this.productionYearStart;
    }

    /**
     * Returns stillImageUrl, which has no setter; it is a separate field from stillImage, which
     * getCurrencyCode returns.
     */
    @Override
    public String getSeasonName() {
        return this.stillImageUrl;
    }

    /**
     * Returns stationNdvrBlackout unchanged, so it is true exactly when
     * Builder.setNdvrBlackout(true) was the last write.
     */
    @Override
    public boolean isReplayEnabled() {
        return this.stationNdvrBlackout;
    }

    /**
     * Returns highResLandscapeProductionStillImageUrl, which Builder.setBackgroundImageUrl writes.
     */
    @Override
    public String getPartnerName() {
        return this.highResLandscapeProductionStillImageUrl;
    }

    /**
     * Always set on a built model because build() requires seriesAmount; there is no lower bound,
     * so 0 and negatives pass.
     */
    @Override
    @SerializedName("seriesAmount")
    public int getSeriesAmount() {
        return this.seriesAmount;
    }

    /**
     * Returns the String durationAsMinutes, which has no Builder setter. It is independent of the
     * Integer duration and of durationAsString; nothing here derives one from another.
     */
    @Override
    @SerializedName("durationAsMinutes")
    public String getDurationInMinutes() {
        return this.durationAsMinutes;
    }

    /**
     * Returns wifiOnlyEnabled, which Builder.setStationWifiOnly writes.
     */
    @Override
    public boolean isLocked() {
        return this.wifiOnlyEnabled;
    }

    /**
     * Returns entitlements, which Builder.setQualityOption writes; it may be null.
     */
    @Override
    public EntitlementsModel getStatus() {
        return this.entitlements;
    }

    /**
     * Returns stationReplayAvailability, which Builder.setStartTimeStamp writes.
     */
    @Override
    public Long getRecordingEndTime() {
        return this.stationReplayAvailability;
    }

    /**
     * Returns stationPostPadding, the same value as getEndPadding.
     * Builder.setEpisodeNumber(String) writes episodeIndicator instead and leaves this result
     * unchanged.
     */
    @Override
    public Integer getEpisodeNumber() {
        return this.stationPostPadding;
    }

    /**
     * Returns relatedId, which Builder.setRelatedId writes.
     */
    @Override
    public String getLanguageCode() {
        return this.relatedId;
    }

    /**
     * Returns stillImage, which Builder.setStillImage writes.
     */
    @Override
    public String getCurrencyCode() {
        return this.stillImage;
    }

    /**
     * Returns currentVodType, which Builder.setTypeString writes.
     */
    @Override
    public String getGenreId() {
        return this.currentVodType;
    }

    /**
     * Returns ldvrRecording, the same value as isLocalRecordingAvailable.
     */
    @Override
    public boolean isReplayAvailable() {
        return this.ldvrRecording;
    }

    /**
     * Nullable; Builder.setRecommendationsArguments writes it without checks.
     */
    @Override
    public RecommendationsArguments getRecommendationsArguments() {
        return this.recommendationArguments;
    }

    /**
     * Returns the stored list itself, so callers that modify it also change this model's equals
     * and hashCode.
     */
    @Override
    public List<CastAndCrewItem> getCastAndCrew() {
        return this.castAndCrew;
    }

    /**
     * Nullable and separate from the pelveZoChannel flag; the two are set independently, by
     * setPpvModel and setPpvAvailable.
     */
    @Override
    public PelveZoPpvModel getPelveZoPpvModel() {
        return this.pelveZoPpvModel;
    }

    /**
     * Never null on a model made by build(); Builder.setTrackInformation rejects null with "Null
     * itemTrackInformation".
     */
    @Override
    public ItemTrackInformation getTrackInformation() {
        return this.itemTrackInformation;
    }

    /**
     * Returns backgroundUrl, which has no Builder setter.
     */
    @Override
    public String getCategory() {
        return this.backgroundUrl;
    }

    /**
     * Returns relatedItemMediaType, which has no Builder setter; getMediaType reads the separate
     * mediaType field.
     */
    @Override
    public MediaType getMediaFormat() {
        return this.relatedItemMediaType;
    }

    /**
     * Returns actions, which is required and written by Builder.setReplayAvailability.
     */
    @Override
    public Actions getPlaybackOptions() {
        return this.actions;
    }

    /**
     * Returns boxCoverImageUrl, which Builder.setBoxCoverImageUrl writes.
     */
    @Override
    public String getSeriesDescription() {
        return this.boxCoverImageUrl;
    }

    @Override
    @SerializedName("ageRating")
    public String getAgeRating() {
        return this.ageRating;
    }

    @Override
    @SerializedName("ageRatingDescription")
    public String getAgeRatingDescription() {
        return this.ageRatingDescription;
    }

    @Override
    @SerializedName("airingDate")
    public String getAiringDate() {
        return this.airingDate;
    }

    /**
     * Written by Builder.setLogo.
     */
    @Override
    public String getChannelLogo() {
        return this.channelLogo;
    }

    @Override
    @SerializedName("channelTitle")
    public String getChannelTitle() {
        return this.channelTitle;
    }

    /**
     * Written by Builder.setBitrate; it may be null.
     */
    @Override
    public Integer getContentSource() {
        return this.contentSource;
    }

    /**
     * Written by Builder.setLdvrId.
     */
    @Override
    public String getCpeId() {
        return this.cpeId;
    }

    @Override
    @SerializedName("description")
    public String getDescription() {
        return this.description;
    }

    /**
     * Returns the Integer duration, which Builder.setDurationText(Integer) writes; getDurationText
     * returns durationAsString instead.
     */
    @Override
    @SerializedName("duration")
    public Integer getDuration() {
        return this.duration;
    }

    @Override
    @SerializedName("endTime")
    public Long getEndTime() {
        return this.endTime;
    }

    /**
     * Written by Builder.setRentalExpiry.
     */
    @Override
    @SerializedName("expirationDate")
    public Long getExpirationDate() {
        return this.expirationDate;
    }

    @Override
    @SerializedName("genres")
    public String getGenres() {
        return this.genres;
    }

    /**
     * No Builder setter writes imageUrlLand; getImageUrlPortrait's field does have one.
     */
    @Override
    public String getImageUrlLand() {
        return this.imageUrlLand;
    }

    @Override
    public String getImageUrlPortrait() {
        return this.imageUrlPortrait;
    }

    /**
     * itemTitle is separate from the required title, has no setter, and may be null.
     */
    @Override
    public String getItemTitle() {
        return this.itemTitle;
    }

    @Override
    public String getListingCridImiId() {
        return this.listingCridImiId;
    }

    /**
     * The Long listingId has no Builder setter; listingIdAsString is stored separately and is not
     * derived from it, so the two can disagree.
     */
    @Override
    public Long getListingId() {
        return this.listingId;
    }

    @Override
    public String getListingIdAsString() {
        return this.listingIdAsString;
    }

    /**
     * No Builder setter writes localRecordingId; recordingId is a separate field with
     * setRecordingId.
     */
    @Override
    public String getLocalRecordingId() {
        return this.localRecordingId;
    }

    /**
     * Shares stationPrePadding with getPlaybackOffsetSeconds and getSeasonNumber.
     */
    @Override
    public Integer getStartPadding() {
        return this.stationPrePadding;
    }

    /**
     * Shares stationPostPadding with getEpisodeNumber.
     */
    @Override
    public Integer getEndPadding() {
        return this.stationPostPadding;
    }

    /**
     * The recording starts this early, so playback positions are offset by the pre-padding.
     */
    @Override
    public Integer getPlaybackOffsetSeconds() {
        // The same Integer that getStartPadding and getSeasonNumber return; it is null when no
        // pre-padding was set, so callers doing arithmetic must unbox it with a null check.
        return this.stationPrePadding;
    }

    /**
     * Same field as isReplayAvailable.
     */
    @Override
    public boolean isLocalRecordingAvailable() {
        return this.ldvrRecording;
    }

    /**
     * Returns ndvrRecording, the same value as isPlayable; Builder.setNdvrEnabled writes it.
     */
    @Override
    public boolean isRecording() {
        return this.ndvrRecording;
    }

    /**
     * Returns hasReplay, the same value as hasReplay().
     */
    @Override
    public boolean isListingIdPreferred() {
        return this.hasReplay;
    }

    /**
     * Returns mediaItemIdAsString, the same value as getAssetId.
     */
    @Override
    public String getFallbackContentId() {
        return this.mediaItemIdAsString;
    }

    @Override
    @SerializedName("mediaGroupId")
    public String getMediaGroupId() {
        return this.mediaGroupId;
    }

    /**
     * Written by Builder.setName.
     */
    @Override
    public String getMediaGroupTitle() {
        return this.mediaGroupTitle;
    }

    @Override
    @SerializedName("mediaType")
    public MediaType getMediaType() {
        return this.mediaType;
    }

    /**
     * Written by Builder.setParentIdentifier.
     */
    @Override
    public String getParentId() {
        return this.parentId;
    }

    @Override
    public String getPoster() {
        return this.poster;
    }

    /**
     * The productIds String has no setter and is independent of the tvodProductIds list that
     * getTags returns.
     */
    @Override
    public String getProductIds() {
        return this.productIds;
    }

    @Override
    @SerializedName("programId")
    public String getProgramId() {
        return this.programId;
    }

    @Override
    @SerializedName("providerId")
    public String getProviderId() {
        return this.providerId;
    }

    @Override
    public String getRecordingId() {
        return this.recordingId;
    }

    /**
     * Required and never null on a model made by build().
     */
    @Override
    public ReplayIcon getReplayIcon() {
        return this.replayIcon;
    }

    /**
     * No Builder setter writes rootId.
     */
    @Override
    @SerializedName("rootId")
    public String getRootId() {
        return this.rootId;
    }

    @Override
    @SerializedName("secondaryTitle")
    public String getSecondaryTitle() {
        return this.secondaryTitle;
    }

    /**
     * Primitive long, required in the Builder, so it is always explicitly set.
     */
    @Override
    @SerializedName("seriesEpisodeNumber")
    public long getSeriesEpisodeNumber() {
        return this.seriesEpisodeNumber;
    }

    /**
     * Written by Builder.setDurationDisplay; it may be null.
     */
    @Override
    @SerializedName("seriesNumber")
    public Long getSeriesNumber() {
        return this.seriesNumber;
    }

    @Override
    @SerializedName("startTime")
    public Long getStartTime() {
        return this.startTime;
    }

    @Override
    @SerializedName("stationId")
    public String getStationId() {
        return this.stationId;
    }

    /**
     * Written by Builder.setStationServiceId.
     */
    @Override
    public String getStationServiceId() {
        return this.stationServiceId;
    }

    /**
     * Returns stationTitle, which Builder.setStationName writes.
     */
    @Override
    @SerializedName("stationTitle")
    public String getStationTitle() {
        return this.stationTitle;
    }

    /**
     * Returns studioName, which Builder.setModuleType writes.
     */
    @Override
    public String getStudioName() {
        return this.studioName;
    }

    @Override
    public String getSubGenre() {
        return this.subGenre;
    }

    @Override
    @SerializedName("title")
    public String getTitle() {
        return this.title;
    }

    /**
     * Returns titleCardType, which Builder.setSeasonLabel writes.
     */
    @Override
    public Integer getTitleCardType() {
        return this.titleCardType;
    }

    @Override
    @SerializedName("yearOfProduction")
    public String getYearOfProduction() {
        return this.yearOfProduction;
    }

    /**
     * Written by Builder.setEpisodeNumber(String); getEpisodeNumber reads a different field.
     */
    @Override
    @SerializedName("episodeIndicator")
    public String getEpisodeIndicator() {
        return this.episodeIndicator;
    }

    /**
     * Returns rootMediaGroupId, which has no Builder setter.
     */
    @Override
    public String getLogoUrl() {
        return this.rootMediaGroupId;
    }

    @Override
    @SerializedName("adult")
    public boolean isAdult() {
        return this.adult;
    }

    /**
     * Returns the blackedOut flag, which Builder.setOrionBlackout writes; the blackouts String is
     * separate and has no accessor here.
     */
    @Override
    public boolean isBlackedOut() {
        return this.blackedOut;
    }

    /**
     * Returns est, which Builder.setDownloadable writes.
     */
    @Override
    public boolean isEst() {
        return this.est;
    }

    /**
     * Returns future, which Builder.setReplayOnDemand writes; it is still compared, hashed and
     * required like any other flag.
     */
    @Override
    @SerializedName("future")
    @Deprecated
    public boolean isFuture() {
        return this.future;
    }

    @Override
    public boolean isGoPlayable() {
        return this.goPlayable;
    }

    @Override
    public boolean isHasReminder() {
        return this.hasReminder;
    }

    /**
     * Returns live, which Builder.setWithinTimeRange writes; it is required at build like future
     * and past.
     */
    @Override
    @SerializedName("live")
    @Deprecated
    public boolean isLive() {
        return this.live;
    }

    /**
     * Returns pelveZoChannel, which Builder.setPpvAvailable writes.
     */
    @Override
    public boolean isPelveZoChannel() {
        return this.pelveZoChannel;
    }

    /**
     * Written by Builder.setStationOutOfHome.
     */
    @Override
    public boolean isOutOfHomeEnabled() {
        return this.outOfHomeEnabled;
    }

    /**
     * Returns past, which Builder.setDrateRenPlayable writes.
     */
    @Override
    @Deprecated
    public boolean isPast() {
        return this.past;
    }

    /**
     * Returns maxDownloadsPerAsset, which Builder.setMaxDownloads writes; it is required, with no
     * range check.
     */
    @Override
    public int getRank() {
        return this.maxDownloadsPerAsset;
    }

    /**
     * Returns watchlistId, which has no Builder setter.
     */
    @Override
    public String getPromotionText() {
        return this.watchlistId;
    }

    /**
     * Returns the tvodProductIds list as stored; Builder.setAudioLanguages writes it.
     */
    @Override
    public List<String> getTags() {
        return this.tvodProductIds;
    }

    /**
     * Returns outOfCountry3GStreamingEnabled, which Builder.setStationOutOfCountry writes.
     */
    @Override
    public boolean isDvrEnabled() {
        return this.outOfCountry3GStreamingEnabled;
    }

    /**
     * Returns videoContentLocator, which has no Builder setter.
     */
    @Override
    public String getChannelId() {
        return this.videoContentLocator;
    }

    /**
     * Returns show, which Builder.setMovie writes.
     */
    @Override
    public boolean isShow() {
        return this.show;
    }

    /**
     * Returns showPageLink, which Builder.setCustomTitle writes.
     */
    @Override
    public String getProviderName() {
        return this.showPageLink;
    }

    @Override
    public BrandingProviderModel getBrandingProviderModel() {
        return this.brandingProviderModel;
    }

    /**
     * Same field as isListingIdPreferred.
     */
    @Override
    @SerializedName("hasReplay")
    public boolean hasReplay() {
        return this.hasReplay;
    }

    /**
     * Returns screenGrab1ImageUrl, which has no Builder setter.
     */
    @Override
    public String getOwnerId() {
        return this.screenGrab1ImageUrl;
    }

    @Override
    public IntentImageUrls getIntentImageUrls() {
        return this.intentImageUrls;
    }

    /**
     * Returns the stored map; it is required and written by Builder.setEntitlementMap, which
     * rejects null.
     */
    @Override
    public Map<ActionType, Bookmark> getBookmarks() {
        return this.bookmarks;
    }

    /**
     * Returns channelVisible, the same value as isChannelEnabled; Builder.setRecordable writes it.
     */
    @Override
    public boolean isEntitled() {
        return this.channelVisible;
    }

    @Override
    public boolean isChannelEnabled() {
        return this.channelVisible;
    }

    /**
     * Returns stationPrePadding, shared with the padding accessors. Builder.setSeasonNumber writes
     * seasonsAmount, which getEpisodeCount returns, so it does not change this result.
     */
    @Override
    public Integer getSeasonNumber() {
        return this.stationPrePadding;
    }

    /**
     * Returns imageStreamUrl, which Builder.setImageStreamUrl writes.
     */
    @Override
    public String getPlaybackUrl() {
        return this.imageStreamUrl;
    }

    /**
     * Callers that assign the result to a primitive boolean get a NullPointerException when
     * watershedCompliant was never set.
     */
    @Override
    public Boolean isSubscribed() {
        return this.watershedCompliant;
    }

    /**
     * Written by Builder.setVideoStream; the live variant is held separately and returned by
     * liveVideoStream().
     */
    @Override
    @SerializedName("videoStream")
    public String videoStream() {
        return this.videoStream;
    }

    /**
     * Returns rentalEntitlementEnd, which Builder.setRentalEndTime writes.
     */
    @Override
    public long getDurationMillis() {
        return this.rentalEntitlementEnd;
    }

    @Override
    @SerializedName("liveVideoStream")
    public String liveVideoStream() {
        return this.liveVideoStream;
    }

    /**
     * Returns imdbRating, which has no Builder setter.
     */
    @Override
    public String getSubtitle() {
        return this.imdbRating;
    }

    /**
     * Returns legacyRecordingModelList as stored; Builder.setRecordings writes it.
     */
    @Override
    public List<RecordingModel> getRecordings() {
        return this.legacyRecordingModelList;
    }

    /**
     * Returns ageRatingShouldBeShown, which Builder.setWatershedCompliant(boolean) writes.
     */
    @Override
    public boolean isWatchable() {
        return this.ageRatingShouldBeShown;
    }

    /**
     * Returns durationAsString, which Builder.setDurationLabel writes.
     */
    @Override
    @SerializedName("durationAsString")
    public String getDurationText() {
        return this.durationAsString;
    }

    @Override
    public EstModel getEstModel() {
        return this.estModel;
    }

    /**
     * Returns liveContentState, which Builder.setAvailability writes.
     */
    @Override
    public String getShortDescription() {
        return this.liveContentState;
    }

    /**
     * Same field as isRecording.
     */
    @Override
    public boolean isPlayable() {
        return this.ndvrRecording;
    }

    /**
     * Required, but its setter does not reject null; build() catches a missing value instead.
     */
    @Override
    public ChromeCastSupports getChromeCastSupports() {
        return this.chromeCastSupports;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, labelled with its field name, except hd, which
        // is labelled "HD" to match build()'s missing-property message. Nested objects print
        // through their own toString, and nulls print as "null".
        return "TitleCardDetailsModel{"
                + "actualStartTime=" + this.actualStartTime
                + ", startTime=" + this.startTime
                + ", endTime=" + this.endTime
                + ", listingIdAsString=" + this.listingIdAsString
                + ", listingCridImiId=" + this.listingCridImiId
                + ", mediaItemIdAsString=" + this.mediaItemIdAsString
                + ", videoStream=" + this.videoStream
                + ", liveVideoStream=" + this.liveVideoStream
                + ", videoProtection=" + this.videoProtection
                + ", liveVideoProtection=" + this.liveVideoProtection
                + ", recordingId=" + this.recordingId
                + ", localRecordingId=" + this.localRecordingId
                + ", cpeId=" + this.cpeId
                + ", stationPrePadding=" + this.stationPrePadding
                + ", stationPostPadding=" + this.stationPostPadding
                + ", bookmarks=" + this.bookmarks
                + ", entitlements=" + this.entitlements
                + ", hasReplay=" + this.hasReplay
                + ", replayIcon=" + this.replayIcon
                + ", ndvrRecording=" + this.ndvrRecording
                + ", ldvrRecording=" + this.ldvrRecording
                + ", channelVisible=" + this.channelVisible
                + ", adult=" + this.adult
                + ", poster=" + this.poster
                + ", imageStreamUrl=" + this.imageStreamUrl
                + ", highResLandscapeProductionStillImageUrl=" + this.highResLandscapeProductionStillImageUrl
                + ", screenGrab1ImageUrl=" + this.screenGrab1ImageUrl
                + ", backgroundUrl=" + this.backgroundUrl
                + ", stillImageUrl=" + this.stillImageUrl
                + ", boxArtImageUrl=" + this.boxArtImageUrl
                + ", stillImage=" + this.stillImage
                + ", imageUrlLand=" + this.imageUrlLand
                + ", show=" + this.show
                + ", imageUrlPortrait=" + this.imageUrlPortrait
                + ", intentImageUrls=" + this.intentImageUrls
                + ", title=" + this.title
                + ", titleCardType=" + this.titleCardType
                + ", secondaryTitle=" + this.secondaryTitle
                + ", seriesNumber=" + this.seriesNumber
                + ", seriesEpisodeNumber=" + this.seriesEpisodeNumber
                + ", channelLogo=" + this.channelLogo
                + ", contentSource=" + this.contentSource
                + ", providerLogo=" + this.providerLogo
                + ", episodePosterImageUrl=" + this.episodePosterImageUrl
                + ", boxCoverImageUrl=" + this.boxCoverImageUrl
                + ", description=" + this.description
                + ", yearOfProduction=" + this.yearOfProduction
                + ", productionYearStart=" + this.productionYearStart
                + ", productionYearEnd=" + this.productionYearEnd
                + ", genres=" + this.genres
                + ", castAndCrew=" + this.castAndCrew
                + ", mediaType=" + this.mediaType
                + ", mergedId=" + this.mergedId
                + ", ageRating=" + this.ageRating
                + ", ageRatingDescription=" + this.ageRatingDescription
                + ", ageRatingShouldBeShown=" + this.ageRatingShouldBeShown
                + ", listingId=" + this.listingId
                + ", itemIdAsString=" + this.itemIdAsString
                + ", showPageLink=" + this.showPageLink
                + ", mediaGroupId=" + this.mediaGroupId
                + ", rootMediaGroupId=" + this.rootMediaGroupId
                + ", rootId=" + this.rootId
                + ", parentId=" + this.parentId
                + ", stationId=" + this.stationId
                + ", stationServiceId=" + this.stationServiceId
                + ", programId=" + this.programId
                + ", channelTitle=" + this.channelTitle
                + ", stationTitle=" + this.stationTitle
                + ", watchlistId=" + this.watchlistId
                + ", hasReminder=" + this.hasReminder
                + ", seriesAmount=" + this.seriesAmount
                + ", expirationDate=" + this.expirationDate
                + ", HD=" + this.hd
                + ", blackouts=" + this.blackouts
                + ", replaySource=" + this.replaySource
                + ", live=" + this.live
                + ", past=" + this.past
                + ", future=" + this.future
                + ", blackedOut=" + this.blackedOut
                + ", outOfHomeEnabled=" + this.outOfHomeEnabled
                + ", outOfCountry3GStreamingEnabled=" + this.outOfCountry3GStreamingEnabled
                + ", wifiOnlyEnabled=" + this.wifiOnlyEnabled
                + ", stationNdvrBlackout=" + this.stationNdvrBlackout
                + ", stationReplayEntitled=" + this.stationReplayEntitled
                + ", pelveZoChannel=" + this.pelveZoChannel
                + ", stationReplayAvailability=" + this.stationReplayAvailability
                + ", replayAvailabilityUntilMillis=" + this.replayAvailabilityUntilMillis
                + ", providerId=" + this.providerId
                + ", relatedId=" + this.relatedId
                + ", mediaGroupTitle=" + this.mediaGroupTitle
                + ", durationAsString=" + this.durationAsString
                + ", durationAsMinutes=" + this.durationAsMinutes
                + ", duration=" + this.duration
                + ", airingDate=" + this.airingDate
                + ", mainGenre=" + this.mainGenre
                + ", subGenre=" + this.subGenre
                + ", episodeIndicator=" + this.episodeIndicator
                + ", shareableLink=" + this.shareableLink
                + ", liveContentState=" + this.liveContentState
                + ", legacyRecordingModelList=" + this.legacyRecordingModelList
                + ", ndvrRecordingSummary=" + this.ndvrRecordingSummary
                + ", actions=" + this.actions
                + ", chromeCastSupports=" + this.chromeCastSupports
                + ", pelveZoPpvModel=" + this.pelveZoPpvModel
                + ", thirdPartyModel=" + this.thirdPartyModel
                + ", showPageSummary=" + this.showPageSummary
                + ", tvodProductIds=" + this.tvodProductIds
                + ", productIds=" + this.productIds
                + ", itemTitle=" + this.itemTitle
                + ", currentVodType=" + this.currentVodType
                + ", est=" + this.est
                + ", estModel=" + this.estModel
                + ", studioName=" + this.studioName
                + ", rentalEntitlementEnd=" + this.rentalEntitlementEnd
                + ", maxDownloadsPerAsset=" + this.maxDownloadsPerAsset
                + ", relatedItemMediaType=" + this.relatedItemMediaType
                + ", liveVideoContentLocator=" + this.liveVideoContentLocator
                + ", videoContentLocator=" + this.videoContentLocator
                + ", imdbRating=" + this.imdbRating
                + ", seasonsAmount=" + this.seasonsAmount
                + ", goPlayable=" + this.goPlayable
                + ", brandingAvailabilityDescription=" + this.brandingAvailabilityDescription
                + ", brandingProviderModel=" + this.brandingProviderModel
                + ", itemTrackInformation=" + this.itemTrackInformation
                + ", recommendationArguments=" + this.recommendationArguments
                + ", watershedCompliant=" + this.watershedCompliant
                + "}";
    }

    /**
     * Equal only to another TitleCardDetailsModel whose every field matches. Another ListingModel
     * subclass with identical accessor results is never equal. Nullable fields treat two nulls as
     * equal. The seven required object fields and the primitives are compared without null
     * handling, and the field set here must stay the same as the one hashCode uses.
     */
    @Override
    public boolean equals(Object o) {
        // Identity short-circuit; it also keeps a model with a null required field equal to itself
        // instead of throwing.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) falls through to return false.
        if (o instanceof TitleCardDetailsModel) {
            // Every read below casts back to TitleCardDetailsModel; those casts cannot fail
            // because the instanceof test above already passed.
            ListingModel that = (ListingModel) o;
            return (this.actualStartTime == null ? ((TitleCardDetailsModel) that).actualStartTime == null : this.actualStartTime.equals(((TitleCardDetailsModel) that).actualStartTime))
                    && (this.startTime == null ? ((TitleCardDetailsModel) that).startTime == null : this.startTime.equals(((TitleCardDetailsModel) that).startTime))
                    && (this.endTime == null ? ((TitleCardDetailsModel) that).endTime == null : this.endTime.equals(((TitleCardDetailsModel) that).endTime))
                    && (this.listingIdAsString == null ? ((TitleCardDetailsModel) that).listingIdAsString == null : this.listingIdAsString.equals(((TitleCardDetailsModel) that).listingIdAsString))
                    && (this.listingCridImiId == null ? ((TitleCardDetailsModel) that).listingCridImiId == null : this.listingCridImiId.equals(((TitleCardDetailsModel) that).listingCridImiId))
                    && (this.mediaItemIdAsString == null ? ((TitleCardDetailsModel) that).mediaItemIdAsString == null : this.mediaItemIdAsString.equals(((TitleCardDetailsModel) that).mediaItemIdAsString))
                    && (this.videoStream == null ? ((TitleCardDetailsModel) that).videoStream == null : this.videoStream.equals(((TitleCardDetailsModel) that).videoStream))
                    && (this.liveVideoStream == null ? ((TitleCardDetailsModel) that).liveVideoStream == null : this.liveVideoStream.equals(((TitleCardDetailsModel) that).liveVideoStream))
                    && (this.videoProtection == null ? ((TitleCardDetailsModel) that).videoProtection == null : this.videoProtection.equals(((TitleCardDetailsModel) that).videoProtection))
                    && (this.liveVideoProtection == null ? ((TitleCardDetailsModel) that).liveVideoProtection == null : this.liveVideoProtection.equals(((TitleCardDetailsModel) that).liveVideoProtection))
                    && (this.recordingId == null ? ((TitleCardDetailsModel) that).recordingId == null : this.recordingId.equals(((TitleCardDetailsModel) that).recordingId))
                    && (this.localRecordingId == null ? ((TitleCardDetailsModel) that).localRecordingId == null : this.localRecordingId.equals(((TitleCardDetailsModel) that).localRecordingId))
                    && (this.cpeId == null ? ((TitleCardDetailsModel) that).cpeId == null : this.cpeId.equals(((TitleCardDetailsModel) that).cpeId))
                    && (this.stationPrePadding == null ? ((TitleCardDetailsModel) that).stationPrePadding == null : this.stationPrePadding.equals(((TitleCardDetailsModel) that).stationPrePadding))
                    && (this.stationPostPadding == null ? ((TitleCardDetailsModel) that).stationPostPadding == null : this.stationPostPadding.equals(((TitleCardDetailsModel) that).stationPostPadding))
                    && this.bookmarks.equals(((TitleCardDetailsModel) that).bookmarks)
                    && (this.entitlements == null ? ((TitleCardDetailsModel) that).entitlements == null : this.entitlements.equals(((TitleCardDetailsModel) that).entitlements))
                    && (this.hasReplay == ((TitleCardDetailsModel) that).hasReplay)
                    && this.replayIcon.equals(((TitleCardDetailsModel) that).replayIcon)
                    && (this.ndvrRecording == ((TitleCardDetailsModel) that).ndvrRecording)
                    && (this.ldvrRecording == ((TitleCardDetailsModel) that).ldvrRecording)
                    && (this.channelVisible == ((TitleCardDetailsModel) that).channelVisible)
                    && (this.adult == ((TitleCardDetailsModel) that).adult)
                    && (this.poster == null ? ((TitleCardDetailsModel) that).poster == null : this.poster.equals(((TitleCardDetailsModel) that).poster))
                    && (this.imageStreamUrl == null ? ((TitleCardDetailsModel) that).imageStreamUrl == null : this.imageStreamUrl.equals(((TitleCardDetailsModel) that).imageStreamUrl))
                    && (this.highResLandscapeProductionStillImageUrl == null ? ((TitleCardDetailsModel) that).highResLandscapeProductionStillImageUrl == null : this.highResLandscapeProductionStillImageUrl.equals(((TitleCardDetailsModel) that).highResLandscapeProductionStillImageUrl))
                    && (this.screenGrab1ImageUrl == null ? ((TitleCardDetailsModel) that).screenGrab1ImageUrl == null : this.screenGrab1ImageUrl.equals(((TitleCardDetailsModel) that).screenGrab1ImageUrl))
                    && (this.backgroundUrl == null ? ((TitleCardDetailsModel) that).backgroundUrl == null : this.backgroundUrl.equals(((TitleCardDetailsModel) that).backgroundUrl))
                    && (this.stillImageUrl == null ? ((TitleCardDetailsModel) that).stillImageUrl == null : this.stillImageUrl.equals(((TitleCardDetailsModel) that).stillImageUrl))
                    && (this.boxArtImageUrl == null ? ((TitleCardDetailsModel) that).boxArtImageUrl == null : this.boxArtImageUrl.equals(((TitleCardDetailsModel) that).boxArtImageUrl))
                    && (this.stillImage == null ? ((TitleCardDetailsModel) that).stillImage == null : this.stillImage.equals(((TitleCardDetailsModel) that).stillImage))
                    && (this.imageUrlLand == null ? ((TitleCardDetailsModel) that).imageUrlLand == null : this.imageUrlLand.equals(((TitleCardDetailsModel) that).imageUrlLand))
                    && (this.show == ((TitleCardDetailsModel) that).show)
                    && (this.imageUrlPortrait == null ? ((TitleCardDetailsModel) that).imageUrlPortrait == null : this.imageUrlPortrait.equals(((TitleCardDetailsModel) that).imageUrlPortrait))
                    && (this.intentImageUrls == null ? ((TitleCardDetailsModel) that).intentImageUrls == null : this.intentImageUrls.equals(((TitleCardDetailsModel) that).intentImageUrls))
                    && this.title.equals(((TitleCardDetailsModel) that).title)
                    && (this.titleCardType == null ? ((TitleCardDetailsModel) that).titleCardType == null : this.titleCardType.equals(((TitleCardDetailsModel) that).titleCardType))
                    && (this.secondaryTitle == null ? ((TitleCardDetailsModel) that).secondaryTitle == null : this.secondaryTitle.equals(((TitleCardDetailsModel) that).secondaryTitle))
                    && (this.seriesNumber == null ? ((TitleCardDetailsModel) that).seriesNumber == null : this.seriesNumber.equals(((TitleCardDetailsModel) that).seriesNumber))
                    && (this.seriesEpisodeNumber == ((TitleCardDetailsModel) that).seriesEpisodeNumber)
                    && (this.channelLogo == null ? ((TitleCardDetailsModel) that).channelLogo == null : this.channelLogo.equals(((TitleCardDetailsModel) that).channelLogo))
                    && (this.contentSource == null ? ((TitleCardDetailsModel) that).contentSource == null : this.contentSource.equals(((TitleCardDetailsModel) that).contentSource))
                    && (this.providerLogo == null ? ((TitleCardDetailsModel) that).providerLogo == null : this.providerLogo.equals(((TitleCardDetailsModel) that).providerLogo))
                    && (this.episodePosterImageUrl == null ? ((TitleCardDetailsModel) that).episodePosterImageUrl == null : this.episodePosterImageUrl.equals(((TitleCardDetailsModel) that).episodePosterImageUrl))
                    && (this.boxCoverImageUrl == null ? ((TitleCardDetailsModel) that).boxCoverImageUrl == null : this.boxCoverImageUrl.equals(((TitleCardDetailsModel) that).boxCoverImageUrl))
                    && (this.description == null ? ((TitleCardDetailsModel) that).description == null : this.description.equals(((TitleCardDetailsModel) that).description))
                    && (this.yearOfProduction == null ? ((TitleCardDetailsModel) that).yearOfProduction == null : this.yearOfProduction.equals(((TitleCardDetailsModel) that).yearOfProduction))
                    && (this.productionYearStart == null ? ((TitleCardDetailsModel) that).productionYearStart == null : this.productionYearStart.equals(((TitleCardDetailsModel) that).productionYearStart))
                    && (this.productionYearEnd == null ? ((TitleCardDetailsModel) that).productionYearEnd == null : this.productionYearEnd.equals(((TitleCardDetailsModel) that).productionYearEnd))
                    && (this.genres == null ? ((TitleCardDetailsModel) that).genres == null : this.genres.equals(((TitleCardDetailsModel) that).genres))
                    && (this.castAndCrew == null ? ((TitleCardDetailsModel) that).castAndCrew == null : this.castAndCrew.equals(((TitleCardDetailsModel) that).castAndCrew))
                    && (this.mediaType == null ? ((TitleCardDetailsModel) that).mediaType == null : this.mediaType.equals(((TitleCardDetailsModel) that).mediaType))
                    && (this.mergedId == null ? ((TitleCardDetailsModel) that).mergedId == null : this.mergedId.equals(((TitleCardDetailsModel) that).mergedId))
                    && (this.ageRating == null ? ((TitleCardDetailsModel) that).ageRating == null : this.ageRating.equals(((TitleCardDetailsModel) that).ageRating))
                    && (this.ageRatingDescription == null ? ((TitleCardDetailsModel) that).ageRatingDescription == null : this.ageRatingDescription.equals(((TitleCardDetailsModel) that).ageRatingDescription))
                    && (this.ageRatingShouldBeShown == ((TitleCardDetailsModel) that).ageRatingShouldBeShown)
                    && (this.listingId == null ? ((TitleCardDetailsModel) that).listingId == null : this.listingId.equals(((TitleCardDetailsModel) that).listingId))
                    && (this.itemIdAsString == null ? ((TitleCardDetailsModel) that).itemIdAsString == null : this.itemIdAsString.equals(((TitleCardDetailsModel) that).itemIdAsString))
                    && (this.showPageLink == null ? ((TitleCardDetailsModel) that).showPageLink == null : this.showPageLink.equals(((TitleCardDetailsModel) that).showPageLink))
                    && (this.mediaGroupId == null ? ((TitleCardDetailsModel) that).mediaGroupId == null : this.mediaGroupId.equals(((TitleCardDetailsModel) that).mediaGroupId))
                    && (this.rootMediaGroupId == null ? ((TitleCardDetailsModel) that).rootMediaGroupId == null : this.rootMediaGroupId.equals(((TitleCardDetailsModel) that).rootMediaGroupId))
                    && (this.rootId == null ? ((TitleCardDetailsModel) that).rootId == null : this.rootId.equals(((TitleCardDetailsModel) that).rootId))
                    && (this.parentId == null ? ((TitleCardDetailsModel) that).parentId == null : this.parentId.equals(((TitleCardDetailsModel) that).parentId))
                    && (this.stationId == null ? ((TitleCardDetailsModel) that).stationId == null : this.stationId.equals(((TitleCardDetailsModel) that).stationId))
                    && (this.stationServiceId == null ? ((TitleCardDetailsModel) that).stationServiceId == null : this.stationServiceId.equals(((TitleCardDetailsModel) that).stationServiceId))
                    && (this.programId == null ? ((TitleCardDetailsModel) that).programId == null : this.programId.equals(((TitleCardDetailsModel) that).programId))
                    && (this.channelTitle == null ? ((TitleCardDetailsModel) that).channelTitle == null : this.channelTitle.equals(((TitleCardDetailsModel) that).channelTitle))
                    && (this.stationTitle == null ? ((TitleCardDetailsModel) that).stationTitle == null : this.stationTitle.equals(((TitleCardDetailsModel) that).stationTitle))
                    && (this.watchlistId == null ? ((TitleCardDetailsModel) that).watchlistId == null : this.watchlistId.equals(((TitleCardDetailsModel) that).watchlistId))
                    && (this.hasReminder == ((TitleCardDetailsModel) that).hasReminder)
                    && (this.seriesAmount == ((TitleCardDetailsModel) that).seriesAmount)
                    && (this.expirationDate == null ? ((TitleCardDetailsModel) that).expirationDate == null : this.expirationDate.equals(((TitleCardDetailsModel) that).expirationDate))
                    && (this.hd == ((TitleCardDetailsModel) that).hd)
                    && (this.blackouts == null ? ((TitleCardDetailsModel) that).blackouts == null : this.blackouts.equals(((TitleCardDetailsModel) that).blackouts))
                    && (this.replaySource == null ? ((TitleCardDetailsModel) that).replaySource == null : this.replaySource.equals(((TitleCardDetailsModel) that).replaySource))
                    && (this.live == ((TitleCardDetailsModel) that).live)
                    && (this.past == ((TitleCardDetailsModel) that).past)
                    && (this.future == ((TitleCardDetailsModel) that).future)
                    && (this.blackedOut == ((TitleCardDetailsModel) that).blackedOut)
                    && (this.outOfHomeEnabled == ((TitleCardDetailsModel) that).outOfHomeEnabled)
                    && (this.outOfCountry3GStreamingEnabled == ((TitleCardDetailsModel) that).outOfCountry3GStreamingEnabled)
                    && (this.wifiOnlyEnabled == ((TitleCardDetailsModel) that).wifiOnlyEnabled)
                    && (this.stationNdvrBlackout == ((TitleCardDetailsModel) that).stationNdvrBlackout)
                    && (this.stationReplayEntitled == ((TitleCardDetailsModel) that).stationReplayEntitled)
                    && (this.pelveZoChannel == ((TitleCardDetailsModel) that).pelveZoChannel)
                    && (this.stationReplayAvailability == null ? ((TitleCardDetailsModel) that).stationReplayAvailability == null : this.stationReplayAvailability.equals(((TitleCardDetailsModel) that).stationReplayAvailability))
                    && (this.replayAvailabilityUntilMillis == null ? ((TitleCardDetailsModel) that).replayAvailabilityUntilMillis == null : this.replayAvailabilityUntilMillis.equals(((TitleCardDetailsModel) that).replayAvailabilityUntilMillis))
                    && (this.providerId == null ? ((TitleCardDetailsModel) that).providerId == null : this.providerId.equals(((TitleCardDetailsModel) that).providerId))
                    && (this.relatedId == null ? ((TitleCardDetailsModel) that).relatedId == null : this.relatedId.equals(((TitleCardDetailsModel) that).relatedId))
                    && (this.mediaGroupTitle == null ? ((TitleCardDetailsModel) that).mediaGroupTitle == null : this.mediaGroupTitle.equals(((TitleCardDetailsModel) that).mediaGroupTitle))
                    && (this.durationAsString == null ? ((TitleCardDetailsModel) that).durationAsString == null : this.durationAsString.equals(((TitleCardDetailsModel) that).durationAsString))
                    && (this.durationAsMinutes == null ? ((TitleCardDetailsModel) that).durationAsMinutes == null : this.durationAsMinutes.equals(((TitleCardDetailsModel) that).durationAsMinutes))
                    && (this.duration == null ? ((TitleCardDetailsModel) that).duration == null : this.duration.equals(((TitleCardDetailsModel) that).duration))
                    && (this.airingDate == null ? ((TitleCardDetailsModel) that).airingDate == null : this.airingDate.equals(((TitleCardDetailsModel) that).airingDate))
                    && (this.mainGenre == null ? ((TitleCardDetailsModel) that).mainGenre == null : this.mainGenre.equals(((TitleCardDetailsModel) that).mainGenre))
                    && (this.subGenre == null ? ((TitleCardDetailsModel) that).subGenre == null : this.subGenre.equals(((TitleCardDetailsModel) that).subGenre))
                    && (this.episodeIndicator == null ? ((TitleCardDetailsModel) that).episodeIndicator == null : this.episodeIndicator.equals(((TitleCardDetailsModel) that).episodeIndicator))
                    && (this.shareableLink == null ? ((TitleCardDetailsModel) that).shareableLink == null : this.shareableLink.equals(((TitleCardDetailsModel) that).shareableLink))
                    && (this.liveContentState == null ? ((TitleCardDetailsModel) that).liveContentState == null : this.liveContentState.equals(((TitleCardDetailsModel) that).liveContentState))
                    && (this.legacyRecordingModelList == null ? ((TitleCardDetailsModel) that).legacyRecordingModelList == null : this.legacyRecordingModelList.equals(((TitleCardDetailsModel) that).legacyRecordingModelList))
                    && (this.ndvrRecordingSummary == null ? ((TitleCardDetailsModel) that).ndvrRecordingSummary == null : this.ndvrRecordingSummary.equals(((TitleCardDetailsModel) that).ndvrRecordingSummary))
                    && this.actions.equals(((TitleCardDetailsModel) that).actions)
                    && this.chromeCastSupports.equals(((TitleCardDetailsModel) that).chromeCastSupports)
                    && (this.pelveZoPpvModel == null ? ((TitleCardDetailsModel) that).pelveZoPpvModel == null : this.pelveZoPpvModel.equals(((TitleCardDetailsModel) that).pelveZoPpvModel))
                    && (this.thirdPartyModel == null ? ((TitleCardDetailsModel) that).thirdPartyModel == null : this.thirdPartyModel.equals(((TitleCardDetailsModel) that).thirdPartyModel))
                    && (this.showPageSummary == null ? ((TitleCardDetailsModel) that).showPageSummary == null : this.showPageSummary.equals(((TitleCardDetailsModel) that).showPageSummary))
                    && (this.tvodProductIds == null ? ((TitleCardDetailsModel) that).tvodProductIds == null : this.tvodProductIds.equals(((TitleCardDetailsModel) that).tvodProductIds))
                    && (this.productIds == null ? ((TitleCardDetailsModel) that).productIds == null : this.productIds.equals(((TitleCardDetailsModel) that).productIds))
                    && (this.itemTitle == null ? ((TitleCardDetailsModel) that).itemTitle == null : this.itemTitle.equals(((TitleCardDetailsModel) that).itemTitle))
                    && (this.currentVodType == null ? ((TitleCardDetailsModel) that).currentVodType == null : this.currentVodType.equals(((TitleCardDetailsModel) that).currentVodType))
                    && (this.est == ((TitleCardDetailsModel) that).est)
                    && (this.estModel == null ? ((TitleCardDetailsModel) that).estModel == null : this.estModel.equals(((TitleCardDetailsModel) that).estModel))
                    && (this.studioName == null ? ((TitleCardDetailsModel) that).studioName == null : this.studioName.equals(((TitleCardDetailsModel) that).studioName))
                    && (this.rentalEntitlementEnd == ((TitleCardDetailsModel) that).rentalEntitlementEnd)
                    && (this.maxDownloadsPerAsset == ((TitleCardDetailsModel) that).maxDownloadsPerAsset)
                    && (this.relatedItemMediaType == null ? ((TitleCardDetailsModel) that).relatedItemMediaType == null : this.relatedItemMediaType.equals(((TitleCardDetailsModel) that).relatedItemMediaType))
                    && (this.liveVideoContentLocator == null ? ((TitleCardDetailsModel) that).liveVideoContentLocator == null : this.liveVideoContentLocator.equals(((TitleCardDetailsModel) that).liveVideoContentLocator))
                    && (this.videoContentLocator == null ? ((TitleCardDetailsModel) that).videoContentLocator == null : this.videoContentLocator.equals(((TitleCardDetailsModel) that).videoContentLocator))
                    && (this.imdbRating == null ? ((TitleCardDetailsModel) that).imdbRating == null : this.imdbRating.equals(((TitleCardDetailsModel) that).imdbRating))
                    && (this.seasonsAmount == null ? ((TitleCardDetailsModel) that).seasonsAmount == null : this.seasonsAmount.equals(((TitleCardDetailsModel) that).seasonsAmount))
                    && (this.goPlayable == ((TitleCardDetailsModel) that).goPlayable)
                    && this.brandingAvailabilityDescription.equals(((TitleCardDetailsModel) that).brandingAvailabilityDescription)
                    && (this.brandingProviderModel == null ? ((TitleCardDetailsModel) that).brandingProviderModel == null : this.brandingProviderModel.equals(((TitleCardDetailsModel) that).brandingProviderModel))
                    && this.itemTrackInformation.equals(((TitleCardDetailsModel) that).itemTrackInformation)
                    && (this.recommendationArguments == null ? ((TitleCardDetailsModel) that).recommendationArguments == null : this.recommendationArguments.equals(((TitleCardDetailsModel) that).recommendationArguments))
                    && (this.watershedCompliant == null ? ((TitleCardDetailsModel) that).watershedCompliant == null : this.watershedCompliant.equals(((TitleCardDetailsModel) that).watershedCompliant));
        }
        // Reached for null and for any object that is not a TitleCardDetailsModel.
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies the running value by 1000003 before folding in each field with XOR, in
        // declaration order. With actualStartTime null, 1 × 1000003 = 1000003 and XOR 0 leaves it
        // unchanged. The next step, 1000003 × 1000003 = 1000006000009, wraps in int arithmetic to
        // −721379959 before startTime's hash is XORed in. The wrap is expected, and because
        // position matters, reordering these lines changes every hash.
        int $ = 1;
        $ = $ * 1000003;
        $ ^= this.actualStartTime == null ? 0 : this.actualStartTime.hashCode();
        $ = $ * 1000003;
        $ ^= this.startTime == null ? 0 : this.startTime.hashCode();
        $ = $ * 1000003;
        $ ^= this.endTime == null ? 0 : this.endTime.hashCode();
        $ = $ * 1000003;
        $ ^= this.listingIdAsString == null ? 0 : this.listingIdAsString.hashCode();
        $ = $ * 1000003;
        $ ^= this.listingCridImiId == null ? 0 : this.listingCridImiId.hashCode();
        $ = $ * 1000003;
        $ ^= this.mediaItemIdAsString == null ? 0 : this.mediaItemIdAsString.hashCode();
        $ = $ * 1000003;
        $ ^= this.videoStream == null ? 0 : this.videoStream.hashCode();
        $ = $ * 1000003;
        $ ^= this.liveVideoStream == null ? 0 : this.liveVideoStream.hashCode();
        $ = $ * 1000003;
        $ ^= this.videoProtection == null ? 0 : this.videoProtection.hashCode();
        $ = $ * 1000003;
        $ ^= this.liveVideoProtection == null ? 0 : this.liveVideoProtection.hashCode();
        $ = $ * 1000003;
        $ ^= this.recordingId == null ? 0 : this.recordingId.hashCode();
        $ = $ * 1000003;
        $ ^= this.localRecordingId == null ? 0 : this.localRecordingId.hashCode();
        $ = $ * 1000003;
        $ ^= this.cpeId == null ? 0 : this.cpeId.hashCode();
        $ = $ * 1000003;
        $ ^= this.stationPrePadding == null ? 0 : this.stationPrePadding.hashCode();
        $ = $ * 1000003;
        $ ^= this.stationPostPadding == null ? 0 : this.stationPostPadding.hashCode();
        $ = $ * 1000003;
        // bookmarks is hashed without a null guard, as are replayIcon, title, actions,
        // chromeCastSupports, brandingAvailabilityDescription and itemTrackInformation below,
        // matching equals' assumption that these required fields are non-null.
        $ ^= this.bookmarks.hashCode();
        $ = $ * 1000003;
        $ ^= this.entitlements == null ? 0 : this.entitlements.hashCode();
        $ = $ * 1000003;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so each
        // boolean field hashes as its boxed form would.
        $ ^= this.hasReplay ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.replayIcon.hashCode();
        $ = $ * 1000003;
        $ ^= this.ndvrRecording ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.ldvrRecording ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.channelVisible ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.adult ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.poster == null ? 0 : this.poster.hashCode();
        $ = $ * 1000003;
        $ ^= this.imageStreamUrl == null ? 0 : this.imageStreamUrl.hashCode();
        $ = $ * 1000003;
        $ ^= this.highResLandscapeProductionStillImageUrl == null ? 0 : this.highResLandscapeProductionStillImageUrl.hashCode();
        $ = $ * 1000003;
        $ ^= this.screenGrab1ImageUrl == null ? 0 : this.screenGrab1ImageUrl.hashCode();
        $ = $ * 1000003;
        $ ^= this.backgroundUrl == null ? 0 : this.backgroundUrl.hashCode();
        $ = $ * 1000003;
        $ ^= this.stillImageUrl == null ? 0 : this.stillImageUrl.hashCode();
        $ = $ * 1000003;
        $ ^= this.boxArtImageUrl == null ? 0 : this.boxArtImageUrl.hashCode();
        $ = $ * 1000003;
        $ ^= this.stillImage == null ? 0 : this.stillImage.hashCode();
        $ = $ * 1000003;
        $ ^= this.imageUrlLand == null ? 0 : this.imageUrlLand.hashCode();
        $ = $ * 1000003;
        $ ^= this.show ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.imageUrlPortrait == null ? 0 : this.imageUrlPortrait.hashCode();
        $ = $ * 1000003;
        $ ^= this.intentImageUrls == null ? 0 : this.intentImageUrls.hashCode();
        $ = $ * 1000003;
        $ ^= this.title.hashCode();
        $ = $ * 1000003;
        $ ^= this.titleCardType == null ? 0 : this.titleCardType.hashCode();
        $ = $ * 1000003;
        $ ^= this.secondaryTitle == null ? 0 : this.secondaryTitle.hashCode();
        $ = $ * 1000003;
        $ ^= this.seriesNumber == null ? 0 : this.seriesNumber.hashCode();
        $ = $ * 1000003;
        // Folds the long's high 32 bits into the low ones, the same result Long.hashCode gives;
        // for example, 5 hashes to 5, while 1L << 32 hashes to 1.
        $ ^= (int) (this.seriesEpisodeNumber ^ (this.seriesEpisodeNumber >>> 32));
        $ = $ * 1000003;
        $ ^= this.channelLogo == null ? 0 : this.channelLogo.hashCode();
        $ = $ * 1000003;
        $ ^= this.contentSource == null ? 0 : this.contentSource.hashCode();
        $ = $ * 1000003;
        $ ^= this.providerLogo == null ? 0 : this.providerLogo.hashCode();
        $ = $ * 1000003;
        $ ^= this.episodePosterImageUrl == null ? 0 : this.episodePosterImageUrl.hashCode();
        $ = $ * 1000003;
        $ ^= this.boxCoverImageUrl == null ? 0 : this.boxCoverImageUrl.hashCode();
        $ = $ * 1000003;
        $ ^= this.description == null ? 0 : this.description.hashCode();
        $ = $ * 1000003;
        $ ^= this.yearOfProduction == null ? 0 : this.yearOfProduction.hashCode();
        $ = $ * 1000003;
        $ ^= this.productionYearStart == null ? 0 : this.productionYearStart.hashCode();
        $ = $ * 1000003;
        $ ^= this.productionYearEnd == null ? 0 : this.productionYearEnd.hashCode();
        $ = $ * 1000003;
        $ ^= this.genres == null ? 0 : this.genres.hashCode();
        $ = $ * 1000003;
        $ ^= this.castAndCrew == null ? 0 : this.castAndCrew.hashCode();
        $ = $ * 1000003;
        $ ^= this.mediaType == null ? 0 : this.mediaType.hashCode();
        $ = $ * 1000003;
        $ ^= this.mergedId == null ? 0 : this.mergedId.hashCode();
        $ = $ * 1000003;
        $ ^= this.ageRating == null ? 0 : this.ageRating.hashCode();
        $ = $ * 1000003;
        $ ^= this.ageRatingDescription == null ? 0 : this.ageRatingDescription.hashCode();
        $ = $ * 1000003;
        $ ^= this.ageRatingShouldBeShown ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.listingId == null ? 0 : this.listingId.hashCode();
        $ = $ * 1000003;
        $ ^= this.itemIdAsString == null ? 0 : this.itemIdAsString.hashCode();
        $ = $ * 1000003;
        $ ^= this.showPageLink == null ? 0 : this.showPageLink.hashCode();
        $ = $ * 1000003;
        $ ^= this.mediaGroupId == null ? 0 : this.mediaGroupId.hashCode();
        $ = $ * 1000003;
        $ ^= this.rootMediaGroupId == null ? 0 : this.rootMediaGroupId.hashCode();
        $ = $ * 1000003;
        $ ^= this.rootId == null ? 0 : this.rootId.hashCode();
        $ = $ * 1000003;
        $ ^= this.parentId == null ? 0 : this.parentId.hashCode();
        $ = $ * 1000003;
        $ ^= this.stationId == null ? 0 : this.stationId.hashCode();
        $ = $ * 1000003;
        $ ^= this.stationServiceId == null ? 0 : this.stationServiceId.hashCode();
        $ = $ * 1000003;
        $ ^= this.programId == null ? 0 : this.programId.hashCode();
        $ = $ * 1000003;
        $ ^= this.channelTitle == null ? 0 : this.channelTitle.hashCode();
        $ = $ * 1000003;
        $ ^= this.stationTitle == null ? 0 : this.stationTitle.hashCode();
        $ = $ * 1000003;
        $ ^= this.watchlistId == null ? 0 : this.watchlistId.hashCode();
        $ = $ * 1000003;
        $ ^= this.hasReminder ? 1231 : 1237;
        $ = $ * 1000003;
        // An int field contributes its own value directly.
        $ ^= this.seriesAmount;
        $ = $ * 1000003;
        $ ^= this.expirationDate == null ? 0 : this.expirationDate.hashCode();
        $ = $ * 1000003;
        $ ^= this.hd ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.blackouts == null ? 0 : this.blackouts.hashCode();
        $ = $ * 1000003;
        $ ^= this.replaySource == null ? 0 : this.replaySource.hashCode();
        $ = $ * 1000003;
        $ ^= this.live ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.past ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.future ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.blackedOut ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.outOfHomeEnabled ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.outOfCountry3GStreamingEnabled ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.wifiOnlyEnabled ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.stationNdvrBlackout ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.stationReplayEntitled ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.pelveZoChannel ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.stationReplayAvailability == null ? 0 : this.stationReplayAvailability.hashCode();
        $ = $ * 1000003;
        $ ^= this.replayAvailabilityUntilMillis == null ? 0 : this.replayAvailabilityUntilMillis.hashCode();
        $ = $ * 1000003;
        $ ^= this.providerId == null ? 0 : this.providerId.hashCode();
        $ = $ * 1000003;
        $ ^= this.relatedId == null ? 0 : this.relatedId.hashCode();
        $ = $ * 1000003;
        $ ^= this.mediaGroupTitle == null ? 0 : this.mediaGroupTitle.hashCode();
        $ = $ * 1000003;
        $ ^= this.durationAsString == null ? 0 : this.durationAsString.hashCode();
        $ = $ * 1000003;
        $ ^= this.durationAsMinutes == null ? 0 : this.durationAsMinutes.hashCode();
        $ = $ * 1000003;
        $ ^= this.duration == null ? 0 : this.duration.hashCode();
        $ = $ * 1000003;
        $ ^= this.airingDate == null ? 0 : this.airingDate.hashCode();
        $ = $ * 1000003;
        $ ^= this.mainGenre == null ? 0 : this.mainGenre.hashCode();
        $ = $ * 1000003;
        $ ^= this.subGenre == null ? 0 : this.subGenre.hashCode();
        $ = $ * 1000003;
        $ ^= this.episodeIndicator == null ? 0 : this.episodeIndicator.hashCode();
        $ = $ * 1000003;
        $ ^= this.shareableLink == null ? 0 : this.shareableLink.hashCode();
        $ = $ * 1000003;
        $ ^= this.liveContentState == null ? 0 : this.liveContentState.hashCode();
        $ = $ * 1000003;
        $ ^= this.legacyRecordingModelList == null ? 0 : this.legacyRecordingModelList.hashCode();
        $ = $ * 1000003;
        $ ^= this.ndvrRecordingSummary == null ? 0 : this.ndvrRecordingSummary.hashCode();
        $ = $ * 1000003;
        $ ^= this.actions.hashCode();
        $ = $ * 1000003;
        $ ^= this.chromeCastSupports.hashCode();
        $ = $ * 1000003;
        $ ^= this.pelveZoPpvModel == null ? 0 : this.pelveZoPpvModel.hashCode();
        $ = $ * 1000003;
        $ ^= this.thirdPartyModel == null ? 0 : this.thirdPartyModel.hashCode();
        $ = $ * 1000003;
        $ ^= this.showPageSummary == null ? 0 : this.showPageSummary.hashCode();
        $ = $ * 1000003;
        $ ^= this.tvodProductIds == null ? 0 : this.tvodProductIds.hashCode();
        $ = $ * 1000003;
        $ ^= this.productIds == null ? 0 : this.productIds.hashCode();
        $ = $ * 1000003;
        $ ^= this.itemTitle == null ? 0 : this.itemTitle.hashCode();
        $ = $ * 1000003;
        $ ^= this.currentVodType == null ? 0 : this.currentVodType.hashCode();
        $ = $ * 1000003;
        $ ^= this.est ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.estModel == null ? 0 : this.estModel.hashCode();
        $ = $ * 1000003;
        $ ^= this.studioName == null ? 0 : this.studioName.hashCode();
        $ = $ * 1000003;
        // The same high-into-low fold as seriesEpisodeNumber, applied to the other primitive long.
        $ ^= (int) (this.rentalEntitlementEnd ^ (this.rentalEntitlementEnd >>> 32));
        $ = $ * 1000003;
        $ ^= this.maxDownloadsPerAsset;
        $ = $ * 1000003;
        $ ^= this.relatedItemMediaType == null ? 0 : this.relatedItemMediaType.hashCode();
        $ = $ * 1000003;
        $ ^= this.liveVideoContentLocator == null ? 0 : this.liveVideoContentLocator.hashCode();
        $ = $ * 1000003;
        $ ^= this.videoContentLocator == null ? 0 : this.videoContentLocator.hashCode();
        $ = $ * 1000003;
        $ ^= this.imdbRating == null ? 0 : this.imdbRating.hashCode();
        $ = $ * 1000003;
        $ ^= this.seasonsAmount == null ? 0 : this.seasonsAmount.hashCode();
        $ = $ * 1000003;
        $ ^= this.goPlayable ? 1231 : 1237;
        $ = $ * 1000003;
        $ ^= this.brandingAvailabilityDescription.hashCode();
        $ = $ * 1000003;
        $ ^= this.brandingProviderModel == null ? 0 : this.brandingProviderModel.hashCode();
        $ = $ * 1000003;
        $ ^= this.itemTrackInformation.hashCode();
        $ = $ * 1000003;
        $ ^= this.recommendationArguments == null ? 0 : this.recommendationArguments.hashCode();
        $ = $ * 1000003;
        $ ^= this.watershedCompliant == null ? 0 : this.watershedCompliant.hashCode();
        return $;
    }

    /**
     * Collects properties in public, mutable, boxed fields, where null means "not set". build()
     * can therefore report unset primitives instead of silently defaulting them to false or 0.
     * Properties with no setter can be assigned through these public fields. Setter names often
     * differ from the field they write, so check the field each setter writes before relying on
     * it. A Builder is not tied to any model after construction and can be built repeatedly.
     */
    public static final class Builder extends ListingModel.Builder {
        public Long actualStartTime;
        public Long startTime;
        public Long endTime;
        public String listingIdAsString;
        public String listingCridImiId;
        public String mediaItemIdAsString;
        public String videoStream;
        public String liveVideoStream;
        public String videoProtection;
        public String liveVideoProtection;
        public String recordingId;
        public String localRecordingId;
        public String cpeId;
        public Integer stationPrePadding;
        public Integer stationPostPadding;
        public Map<ActionType, Bookmark> bookmarks;
        public EntitlementsModel entitlements;
        public Boolean hasReplay;
        public ReplayIcon replayIcon;
        public Boolean ndvrRecording;
        public Boolean ldvrRecording;
        public Boolean channelVisible;
        public Boolean adult;
        public String poster;
        public String imageStreamUrl;
        public String highResLandscapeProductionStillImageUrl;
        public String screenGrab1ImageUrl;
        public String backgroundUrl;
        public String stillImageUrl;
        public String boxArtImageUrl;
        public String stillImage;
        public String imageUrlLand;
        public Boolean show;
        public String imageUrlPortrait;
        public IntentImageUrls intentImageUrls;
        public String title;
        public Integer titleCardType;
        public String secondaryTitle;
        public Long seriesNumber;
        public Long seriesEpisodeNumber;
        public String channelLogo;
        public Integer contentSource;
        public String providerLogo;
        public String episodePosterImageUrl;
        public String boxCoverImageUrl;
        public String description;
        public String yearOfProduction;
        public String productionYearStart;
        public String productionYearEnd;
        public String genres;
        public List<CastAndCrewItem> castAndCrew;
        public MediaType mediaType;
        public String mergedId;
        public String ageRating;
        public String ageRatingDescription;
        public Boolean ageRatingShouldBeShown;
        public Long listingId;
        public String itemIdAsString;
        public String showPageLink;
        public String mediaGroupId;
        public String rootMediaGroupId;
        public String rootId;
        public String parentId;
        public String stationId;
        public String stationServiceId;
        public String programId;
        public String channelTitle;
        public String stationTitle;
        public String watchlistId;
        public Boolean hasReminder;
        public Integer seriesAmount;
        public Long expirationDate;
        public Boolean hd;
        public String blackouts;
        public ReplaySource replaySource;
        public Boolean live;
        public Boolean past;
        public Boolean future;
        public Boolean blackedOut;
        public Boolean outOfHomeEnabled;
        public Boolean outOfCountry3GStreamingEnabled;
        public Boolean wifiOnlyEnabled;
        public Boolean stationNdvrBlackout;
        public Boolean stationReplayEntitled;
        public Boolean pelveZoChannel;
        public Long stationReplayAvailability;
        public Long replayAvailabilityUntilMillis;
        public String providerId;
        public String relatedId;
        public String mediaGroupTitle;
        public String durationAsString;
        public String durationAsMinutes;
        public Integer duration;
        public String airingDate;
        public String mainGenre;
        public String subGenre;
        public String episodeIndicator;
        public String shareableLink;
        public String liveContentState;
        public List<RecordingModel> legacyRecordingModelList;
        public NdvrRecordingSummary ndvrRecordingSummary;
        public Actions actions;
        public ChromeCastSupports chromeCastSupports;
        public PelveZoPpvModel pelveZoPpvModel;
        public ThirdPartyModel thirdPartyModel;
        public ShowPageSummary showPageSummary;
        public List<String> tvodProductIds;
        public String productIds;
        public String itemTitle;
        public String currentVodType;
        public Boolean est;
        public EstModel estModel;
        public String studioName;
        public Long rentalEntitlementEnd;
        public Integer maxDownloadsPerAsset;
        public MediaType relatedItemMediaType;
        public String liveVideoContentLocator;
        public String videoContentLocator;
        public String imdbRating;
        public Integer seasonsAmount;
        public Boolean goPlayable;
        public BrandingAvailabilityDescription brandingAvailabilityDescription;
        public BrandingProviderModel brandingProviderModel;
        public ItemTrackInformation itemTrackInformation;
        public RecommendationsArguments recommendationArguments;
        public Boolean watershedCompliant;

        /**
         * Starts with every field null, so build() on a fresh builder fails and lists all 32
         * required names until each is set.
         */
        public Builder() {
        }

        /**
         * Throws ClassCastException when source is a ListingModel of another subclass. Primitives
         * box on assignment, so every required flag and number is already present, and build() on
         * an unmodified copy succeeds whenever the source's required objects are non-null. Maps,
         * lists and nested models are shared with the source, not copied.
         */
        public Builder(ListingModel source) {
            TitleCardDetailsModel model = (TitleCardDetailsModel) source;
            this.actualStartTime = model.actualStartTime;
            this.startTime = model.startTime;
            this.endTime = model.endTime;
            this.listingIdAsString = model.listingIdAsString;
            this.listingCridImiId = model.listingCridImiId;
            this.mediaItemIdAsString = model.mediaItemIdAsString;
            this.videoStream = model.videoStream;
            this.liveVideoStream = model.liveVideoStream;
            this.videoProtection = model.videoProtection;
            this.liveVideoProtection = model.liveVideoProtection;
            this.recordingId = model.recordingId;
            this.localRecordingId = model.localRecordingId;
            this.cpeId = model.cpeId;
            this.stationPrePadding = model.stationPrePadding;
            this.stationPostPadding = model.stationPostPadding;
            this.bookmarks = model.bookmarks;
            this.entitlements = model.entitlements;
            this.hasReplay = model.hasReplay;
            this.replayIcon = model.replayIcon;
            this.ndvrRecording = model.ndvrRecording;
            this.ldvrRecording = model.ldvrRecording;
            this.channelVisible = model.channelVisible;
            this.adult = model.adult;
            this.poster = model.poster;
            this.imageStreamUrl = model.imageStreamUrl;
            this.highResLandscapeProductionStillImageUrl = model.highResLandscapeProductionStillImageUrl;
            this.screenGrab1ImageUrl = model.screenGrab1ImageUrl;
            this.backgroundUrl = model.backgroundUrl;
            this.stillImageUrl = model.stillImageUrl;
            this.boxArtImageUrl = model.boxArtImageUrl;
            this.stillImage = model.stillImage;
            this.imageUrlLand = model.imageUrlLand;
            this.show = model.show;
            this.imageUrlPortrait = model.imageUrlPortrait;
            this.intentImageUrls = model.intentImageUrls;
            this.title = model.title;
            this.titleCardType = model.titleCardType;
            this.secondaryTitle = model.secondaryTitle;
            this.seriesNumber = model.seriesNumber;
            this.seriesEpisodeNumber = model.seriesEpisodeNumber;
            this.channelLogo = model.channelLogo;
            this.contentSource = model.contentSource;
            this.providerLogo = model.providerLogo;
            this.episodePosterImageUrl = model.episodePosterImageUrl;
            this.boxCoverImageUrl = model.boxCoverImageUrl;
            this.description = model.description;
            this.yearOfProduction = model.yearOfProduction;
            this.productionYearStart = model.productionYearStart;
            this.productionYearEnd = model.productionYearEnd;
            this.genres = model.genres;
            this.castAndCrew = model.castAndCrew;
            this.mediaType = model.mediaType;
            this.mergedId = model.mergedId;
            this.ageRating = model.ageRating;
            this.ageRatingDescription = model.ageRatingDescription;
            this.ageRatingShouldBeShown = model.ageRatingShouldBeShown;
            this.listingId = model.listingId;
            this.itemIdAsString = model.itemIdAsString;
            this.showPageLink = model.showPageLink;
            this.mediaGroupId = model.mediaGroupId;
            this.rootMediaGroupId = model.rootMediaGroupId;
            this.rootId = model.rootId;
            this.parentId = model.parentId;
            this.stationId = model.stationId;
            this.stationServiceId = model.stationServiceId;
            this.programId = model.programId;
            this.channelTitle = model.channelTitle;
            this.stationTitle = model.stationTitle;
            this.watchlistId = model.watchlistId;
            this.hasReminder = model.hasReminder;
            this.seriesAmount = model.seriesAmount;
            this.expirationDate = model.expirationDate;
            this.hd = model.hd;
            this.blackouts = model.blackouts;
            this.replaySource = model.replaySource;
            this.live = model.live;
            this.past = model.past;
            this.future = model.future;
            this.blackedOut = model.blackedOut;
            this.outOfHomeEnabled = model.outOfHomeEnabled;
            this.outOfCountry3GStreamingEnabled = model.outOfCountry3GStreamingEnabled;
            this.wifiOnlyEnabled = model.wifiOnlyEnabled;
            this.stationNdvrBlackout = model.stationNdvrBlackout;
            this.stationReplayEntitled = model.stationReplayEntitled;
            this.pelveZoChannel = model.pelveZoChannel;
            this.stationReplayAvailability = model.stationReplayAvailability;
            this.replayAvailabilityUntilMillis = model.replayAvailabilityUntilMillis;
            this.providerId = model.providerId;
            this.relatedId = model.relatedId;
            this.mediaGroupTitle = model.mediaGroupTitle;
            this.durationAsString = model.durationAsString;
            this.durationAsMinutes = model.durationAsMinutes;
            this.duration = model.duration;
            this.airingDate = model.airingDate;
            this.mainGenre = model.mainGenre;
            this.subGenre = model.subGenre;
            this.episodeIndicator = model.episodeIndicator;
            this.shareableLink = model.shareableLink;
            this.liveContentState = model.liveContentState;
            this.legacyRecordingModelList = model.legacyRecordingModelList;
            this.ndvrRecordingSummary = model.ndvrRecordingSummary;
            this.actions = model.actions;
            this.chromeCastSupports = model.chromeCastSupports;
            this.pelveZoPpvModel = model.pelveZoPpvModel;
            this.thirdPartyModel = model.thirdPartyModel;
            this.showPageSummary = model.showPageSummary;
            this.tvodProductIds = model.tvodProductIds;
            this.productIds = model.productIds;
            this.itemTitle = model.itemTitle;
            this.currentVodType = model.currentVodType;
            this.est = model.est;
            this.estModel = model.estModel;
            this.studioName = model.studioName;
            this.rentalEntitlementEnd = model.rentalEntitlementEnd;
            this.maxDownloadsPerAsset = model.maxDownloadsPerAsset;
            this.relatedItemMediaType = model.relatedItemMediaType;
            this.liveVideoContentLocator = model.liveVideoContentLocator;
            this.videoContentLocator = model.videoContentLocator;
            this.imdbRating = model.imdbRating;
            this.seasonsAmount = model.seasonsAmount;
            this.goPlayable = model.goPlayable;
            this.brandingAvailabilityDescription = model.brandingAvailabilityDescription;
            this.brandingProviderModel = model.brandingProviderModel;
            this.itemTrackInformation = model.itemTrackInformation;
            this.recommendationArguments = model.recommendationArguments;
            this.watershedCompliant = model.watershedCompliant;
        }

        /**
         * Boxes the primitive, so after this call hasReminder no longer counts as missing in
         * build().
         */
        @Override
        public ListingModel.Builder setHasReminder(boolean hasReminder) {
            this.hasReminder = hasReminder;
            return this;
        }

        @Override
        public ListingModel.Builder setSecondaryTitle(String secondaryTitle) {
            this.secondaryTitle = secondaryTitle;
            return this;
        }

        /**
         * Writes the actions field that getPlaybackOptions returns, and throws
         * NullPointerException with "Null actions" at once instead of deferring the failure to
         * build().
         */
        @Override
        public ListingModel.Builder setReplayAvailability(Actions actions) {
            this.actions = Objects.requireNonNull(actions, "Null actions");
            return this;
        }

        /**
         * Boxes into the Integer field; any int, including 0 or a negative, satisfies build()'s
         * required check.
         */
        @Override
        public ListingModel.Builder setSeriesAmount(int seriesAmount) {
            this.seriesAmount = seriesAmount;
            return this;
        }

        @Override
        public ListingModel.Builder setAdult(boolean adult) {
            this.adult = adult;
            return this;
        }

        /**
         * Boxes into the Long field that build() requires.
         */
        @Override
        public ListingModel.Builder setSeriesEpisodeNumber(long seriesEpisodeNumber) {
            this.seriesEpisodeNumber = seriesEpisodeNumber;
            return this;
        }

        /**
         * Writes ageRatingShouldBeShown, which isWatchable returns, and not watershedCompliant. On
         * a reference typed as this Builder, a primitive argument such as the literal true selects
         * this overload. A Boolean object or null selects setWatershedCompliant(Boolean) further
         * down.
         */
        @Override
        public ListingModel.Builder setWatershedCompliant(boolean ageRatingShouldBeShown) {
            this.ageRatingShouldBeShown = ageRatingShouldBeShown;
            return this;
        }

        /**
         * Writes seriesNumber, which getSeriesNumber returns; null is accepted.
         */
        @Override
        public ListingModel.Builder setDurationDisplay(Long seriesNumber) {
            this.seriesNumber = seriesNumber;
            return this;
        }

        /**
         * Writes hasReplay, which both hasReplay() and isListingIdPreferred() read on the built
         * model.
         */
        @Override
        public ListingModel.Builder setHasReplay(boolean hasReplay) {
            this.hasReplay = hasReplay;
            return this;
        }

        /**
         * Writes shareableLink, which getSeriesName returns.
         */
        @Override
        public ListingModel.Builder setShortTitle(String shareableLink) {
            this.shareableLink = shareableLink;
            return this;
        }

        @Override
        public ListingModel.Builder setAgeRatingDescription(String ageRatingDescription) {
            this.ageRatingDescription = ageRatingDescription;
            return this;
        }

        /**
         * Writes show, which isShow returns.
         */
        @Override
        public ListingModel.Builder setMovie(boolean show) {
            this.show = show;
            return this;
        }

        /**
         * Writes highResLandscapeProductionStillImageUrl, which getPartnerName returns.
         */
        @Override
        public ListingModel.Builder setBackgroundImageUrl(String highResLandscapeProductionStillImageUrl) {
            this.highResLandscapeProductionStillImageUrl = highResLandscapeProductionStillImageUrl;
            return this;
        }

        /**
         * Writes showPageLink, which getProviderName returns.
         */
        @Override
        public ListingModel.Builder setCustomTitle(String showPageLink) {
            this.showPageLink = showPageLink;
            return this;
        }

        @Override
        public ListingModel.Builder setImageUrlPortrait(String imageUrlPortrait) {
            this.imageUrlPortrait = imageUrlPortrait;
            return this;
        }

        @Override
        public ListingModel.Builder setShowPageSummary(ShowPageSummary showPageSummary) {
            this.showPageSummary = showPageSummary;
            return this;
        }

        /**
         * Writes only startTime; endTime and the padding fields are left as they are, and nothing
         * checks that the start precedes the end.
         */
        @Override
        public ListingModel.Builder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        @Override
        public ListingModel.Builder setIntentImageUrls(IntentImageUrls intentImageUrls) {
            this.intentImageUrls = intentImageUrls;
            return this;
        }

        /**
         * Writes stationId only; stationServiceId and stationTitle have their own setters and are
         * not kept in step.
         */
        @Override
        public ListingModel.Builder setStationId(String stationId) {
            this.stationId = stationId;
            return this;
        }

        /**
         * Writes itemIdAsString, which getTrailerUrl returns.
         */
        @Override
        public ListingModel.Builder setImageUrl(String itemIdAsString) {
            this.itemIdAsString = itemIdAsString;
            return this;
        }

        /**
         * Writes stationNdvrBlackout, which isReplayEnabled returns.
         */
        @Override
        public ListingModel.Builder setNdvrBlackout(boolean stationNdvrBlackout) {
            this.stationNdvrBlackout = stationNdvrBlackout;
            return this;
        }

        @Override
        public ListingModel.Builder setAirDate(String airingDate) {
            this.airingDate = airingDate;
            return this;
        }

        /**
         * Writes the field behind both getEndPadding and getEpisodeNumber.
         */
        @Override
        public ListingModel.Builder setStationPostPadding(Integer stationPostPadding) {
            this.stationPostPadding = stationPostPadding;
            return this;
        }

        /**
         * Throws NullPointerException with "Null itemTrackInformation" on null; otherwise the
         * value becomes the required field that equals and hashCode dereference.
         */
        @Override
        public ListingModel.Builder setTrackInformation(ItemTrackInformation itemTrackInformation) {
            this.itemTrackInformation = Objects.requireNonNull(itemTrackInformation, "Null itemTrackInformation");
            return this;
        }

        /**
         * Writes the field behind getStartPadding, getPlaybackOffsetSeconds and getSeasonNumber.
         */
        @Override
        public ListingModel.Builder setStationPrePadding(Integer stationPrePadding) {
            this.stationPrePadding = stationPrePadding;
            return this;
        }

        /**
         * Writes ldvrRecording, which isReplayAvailable and isLocalRecordingAvailable return.
         */
        @Override
        public ListingModel.Builder setListingDrateRenAvailable(boolean ldvrRecording) {
            this.ldvrRecording = ldvrRecording;
            return this;
        }

        @Override
        public ListingModel.Builder setImageStreamUrl(String imageStreamUrl) {
            this.imageStreamUrl = imageStreamUrl;
            return this;
        }

        @Override
        public ListingModel.Builder setBoxCoverImageUrl(String boxCoverImageUrl) {
            this.boxCoverImageUrl = boxCoverImageUrl;
            return this;
        }

        /**
         * Writes the nullable watershedCompliant field, which isSubscribed returns; null is
         * allowed and is not reported by build(). On a reference typed as this Builder, Java picks
         * this overload for a Boolean object or null, and picks the boolean overload above for a
         * primitive.
         */
        public ListingModel.Builder setWatershedCompliant(Boolean watershedCompliant) {
            this.watershedCompliant = watershedCompliant;
            return this;
        }

        /**
         * Writes stationReplayAvailability, which getRecordingEndTime returns.
         */
        @Override
        public ListingModel.Builder setStartTimeStamp(Long stationReplayAvailability) {
            this.stationReplayAvailability = stationReplayAvailability;
            return this;
        }

        /**
         * Writes legacyRecordingModelList, which getRecordings returns; the list is kept by
         * reference.
         */
        @Override
        public ListingModel.Builder setRecordings(List<RecordingModel> legacyRecordingModelList) {
            this.legacyRecordingModelList = legacyRecordingModelList;
            return this;
        }

        /**
         * Writes stationReplayEntitled, a required flag that no accessor in this class returns.
         */
        @Override
        public ListingModel.Builder setDrateRenEntitled(boolean stationReplayEntitled) {
            this.stationReplayEntitled = stationReplayEntitled;
            return this;
        }

        @Override
        public ListingModel.Builder setListingCridImiId(String listingCridImiId) {
            this.listingCridImiId = listingCridImiId;
            return this;
        }

        @Override
        public ListingModel.Builder setStationServiceId(String stationServiceId) {
            this.stationServiceId = stationServiceId;
            return this;
        }

        /**
         * Writes only the String id; the Long listingId is not derived from it and is left
         * unchanged.
         */
        @Override
        public ListingModel.Builder setListingIdAsString(String listingIdAsString) {
            this.listingIdAsString = listingIdAsString;
            return this;
        }

        /**
         * Writes stationTitle, which getStationTitle returns.
         */
        @Override
        public ListingModel.Builder setStationName(String stationTitle) {
            this.stationTitle = stationTitle;
            return this;
        }

        /**
         * Writes live, which isLive returns.
         */
        @Override
        public ListingModel.Builder setWithinTimeRange(boolean live) {
            this.live = live;
            return this;
        }

        /**
         * Writes stillImage, which getCurrencyCode returns.
         */
        @Override
        public ListingModel.Builder setStillImage(String stillImage) {
            this.stillImage = stillImage;
            return this;
        }

        @Override
        public ListingModel.Builder setAgeRating(String ageRating) {
            this.ageRating = ageRating;
            return this;
        }

        /**
         * Writes studioName, which getStudioName returns.
         */
        @Override
        public ListingModel.Builder setModuleType(String studioName) {
            this.studioName = studioName;
            return this;
        }

        /**
         * Writes liveContentState, which getShortDescription returns.
         */
        @Override
        public ListingModel.Builder setAvailability(String liveContentState) {
            this.liveContentState = liveContentState;
            return this;
        }

        /**
         * Writes subGenre only; mainGenre and genres are set separately and not reconciled.
         */
        @Override
        public ListingModel.Builder setSubGenre(String subGenre) {
            this.subGenre = subGenre;
            return this;
        }

        /**
         * Writes liveVideoProtection, which no accessor in this class returns.
         */
        @Override
        public ListingModel.Builder setRatingDescription(String liveVideoProtection) {
            this.liveVideoProtection = liveVideoProtection;
            return this;
        }

        /**
         * Writes thirdPartyModel, which getSchedule returns.
         */
        @Override
        public ListingModel.Builder setGrid(ThirdPartyModel thirdPartyModel) {
            this.thirdPartyModel = thirdPartyModel;
            return this;
        }

        /**
         * Validates, then constructs; no value is normalised or defaulted, so the model reflects
         * exactly what was set, nulls included, for every non-required field.
         */
        @Override
        public ListingModel build() {
            // Builds a list of unset required names, each with a leading space. A builder lacking
            // only title and hd yields " title HD", so the exception reads "Missing required
            // properties: title HD". The hd check prints "HD", the same label toString uses.
            String missing = ((bookmarks == null) ? " bookmarks" : "")
                    + ((hasReplay == null) ? " hasReplay" : "")
                    + ((replayIcon == null) ? " replayIcon" : "")
                    + ((ndvrRecording == null) ? " ndvrRecording" : "")
                    + ((ldvrRecording == null) ? " ldvrRecording" : "")
                    + ((channelVisible == null) ? " channelVisible" : "")
                    + ((adult == null) ? " adult" : "")
                    + ((show == null) ? " show" : "")
                    + ((title == null) ? " title" : "")
                    + ((seriesEpisodeNumber == null) ? " seriesEpisodeNumber" : "")
                    + ((ageRatingShouldBeShown == null) ? " ageRatingShouldBeShown" : "")
                    + ((hasReminder == null) ? " hasReminder" : "")
                    + ((seriesAmount == null) ? " seriesAmount" : "")
                    + ((hd == null) ? " HD" : "")
                    + ((live == null) ? " live" : "")
                    + ((past == null) ? " past" : "")
                    + ((future == null) ? " future" : "")
                    + ((blackedOut == null) ? " blackedOut" : "")
                    + ((outOfHomeEnabled == null) ? " outOfHomeEnabled" : "")
                    + ((outOfCountry3GStreamingEnabled == null) ? " outOfCountry3GStreamingEnabled" : "")
                    + ((wifiOnlyEnabled == null) ? " wifiOnlyEnabled" : "")
                    + ((stationNdvrBlackout == null) ? " stationNdvrBlackout" : "")
                    + ((stationReplayEntitled == null) ? " stationReplayEntitled" : "")
                    + ((pelveZoChannel == null) ? " pelveZoChannel" : "")
                    + ((actions == null) ? " actions" : "")
                    + ((chromeCastSupports == null) ? " chromeCastSupports" : "")
                    + ((est == null) ? " est" : "")
                    + ((rentalEntitlementEnd == null) ? " rentalEntitlementEnd" : "")
                    + ((maxDownloadsPerAsset == null) ? " maxDownloadsPerAsset" : "")
                    + ((goPlayable == null) ? " goPlayable" : "")
                    + ((brandingAvailabilityDescription == null) ? " brandingAvailabilityDescription" : "")
                    + ((itemTrackInformation == null) ? " itemTrackInformation" : "");
            // An empty string means every required property is set; any name in the list aborts
            // the build before the constructor runs.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Passes the values in constructor order. Every required boxed field was checked
            // non-null above, so unboxing into the constructor's primitive parameters cannot throw
            // here.
            return new TitleCardDetailsModel(this.actualStartTime, this.startTime, this.endTime,
                    this.listingIdAsString, this.listingCridImiId, this.mediaItemIdAsString, this.videoStream,
                    this.liveVideoStream, this.videoProtection, this.liveVideoProtection, this.recordingId,
                    this.localRecordingId, this.cpeId, this.stationPrePadding, this.stationPostPadding,
                    this.bookmarks, this.entitlements, this.hasReplay, this.replayIcon, this.ndvrRecording,
                    this.ldvrRecording, this.channelVisible, this.adult, this.poster, this.imageStreamUrl,
                    this.highResLandscapeProductionStillImageUrl, this.screenGrab1ImageUrl, this.backgroundUrl,
                    this.stillImageUrl, this.boxArtImageUrl, this.stillImage, this.imageUrlLand, this.show,
                    this.imageUrlPortrait, this.intentImageUrls, this.title, this.titleCardType, this.secondaryTitle,
                    this.seriesNumber, this.seriesEpisodeNumber, this.channelLogo, this.contentSource,
                    this.providerLogo, this.episodePosterImageUrl, this.boxCoverImageUrl, this.description,
                    this.yearOfProduction, this.productionYearStart, this.productionYearEnd, this.genres,
                    this.castAndCrew, this.mediaType, this.mergedId, this.ageRating, this.ageRatingDescription,
                    this.ageRatingShouldBeShown, this.listingId, this.itemIdAsString, this.showPageLink,
                    this.mediaGroupId, this.rootMediaGroupId, this.rootId, this.parentId, this.stationId,
                    this.stationServiceId, this.programId, this.channelTitle, this.stationTitle, this.watchlistId,
                    this.hasReminder, this.seriesAmount, this.expirationDate, this.hd, this.blackouts,
                    this.replaySource, this.live, this.past, this.future, this.blackedOut, this.outOfHomeEnabled,
                    this.outOfCountry3GStreamingEnabled, this.wifiOnlyEnabled, this.stationNdvrBlackout,
                    this.stationReplayEntitled, this.pelveZoChannel, this.stationReplayAvailability,
                    this.replayAvailabilityUntilMillis, this.providerId, this.relatedId, this.mediaGroupTitle,
                    this.durationAsString, this.durationAsMinutes, this.duration, this.airingDate, this.mainGenre,
                    this.subGenre, this.episodeIndicator, this.shareableLink, this.liveContentState,
                    this.legacyRecordingModelList, this.ndvrRecordingSummary, this.actions, this.chromeCastSupports,
                    this.pelveZoPpvModel, this.thirdPartyModel, this.showPageSummary, this.tvodProductIds,
                    this.productIds, this.itemTitle, this.currentVodType, this.est, this.estModel, this.studioName,
                    this.rentalEntitlementEnd, this.maxDownloadsPerAsset, this.relatedItemMediaType,
                    this.liveVideoContentLocator, this.videoContentLocator, this.imdbRating, this.seasonsAmount,
                    this.goPlayable, this.brandingAvailabilityDescription, this.brandingProviderModel,
                    this.itemTrackInformation, this.recommendationArguments, this.watershedCompliant);
        }

        /**
         * Rejects null at once with "Null title", so title can only be missing at build() when
         * this setter was never called.
         */
        @Override
        public ListingModel.Builder setTitle(String title) {
            this.title = Objects.requireNonNull(title, "Null title");
            return this;
        }

        public ListingModel.Builder setLiveVideoStream(String liveVideoStream) {
            this.liveVideoStream = liveVideoStream;
            return this;
        }

        /**
         * Writes titleCardType, which getTitleCardType returns.
         */
        @Override
        public ListingModel.Builder setSeasonLabel(Integer titleCardType) {
            this.titleCardType = titleCardType;
            return this;
        }

        @Override
        public ListingModel.Builder setMainGenre(String mainGenre) {
            this.mainGenre = mainGenre;
            return this;
        }

        /**
         * Writes tvodProductIds, which getTags returns; the list is kept by reference.
         */
        @Override
        public ListingModel.Builder setAudioLanguages(List<String> tvodProductIds) {
            this.tvodProductIds = tvodProductIds;
            return this;
        }

        /**
         * Writes maxDownloadsPerAsset, which getRank returns.
         */
        @Override
        public ListingModel.Builder setMaxDownloads(int maxDownloadsPerAsset) {
            this.maxDownloadsPerAsset = maxDownloadsPerAsset;
            return this;
        }

        /**
         * Writes videoProtection, which getProtectionKey returns.
         */
        @Override
        public ListingModel.Builder setTimeLabel(String videoProtection) {
            this.videoProtection = videoProtection;
            return this;
        }

        /**
         * Reads the builder's current ndvrRecordingSummary, which is null on a fresh builder and
         * holds the source's value after the copy constructor, and reflects any later
         * setRecordingSummary call.
         */
        @Override
        public NdvrRecordingSummary getRecording() {
            return this.ndvrRecordingSummary;
        }

        public ListingModel.Builder setVideoStream(String videoStream) {
            this.videoStream = videoStream;
            return this;
        }

        /**
         * Writes the blackedOut flag, which isBlackedOut returns; it does not touch the blackouts
         * text.
         */
        @Override
        public ListingModel.Builder setOrionBlackout(boolean blackedOut) {
            this.blackedOut = blackedOut;
            return this;
        }

        @Override
        public ListingModel.Builder setMediaGroupId(String mediaGroupId) {
            this.mediaGroupId = mediaGroupId;
            return this;
        }

        /**
         * Writes wifiOnlyEnabled, which isLocked returns.
         */
        @Override
        public ListingModel.Builder setStationWifiOnly(boolean wifiOnlyEnabled) {
            this.wifiOnlyEnabled = wifiOnlyEnabled;
            return this;
        }

        /**
         * Writes blackouts, which no accessor in this class returns.
         */
        @Override
        public ListingModel.Builder setBlackoutText(String blackouts) {
            this.blackouts = blackouts;
            return this;
        }

        /**
         * Writes mediaGroupTitle, which getMediaGroupTitle returns.
         */
        @Override
        public ListingModel.Builder setName(String mediaGroupTitle) {
            this.mediaGroupTitle = mediaGroupTitle;
            return this;
        }

        /**
         * Writes yearOfProduction only; productionYearStart and productionYearEnd have their own
         * setters.
         */
        @Override
        public ListingModel.Builder setYear(String yearOfProduction) {
            this.yearOfProduction = yearOfProduction;
            return this;
        }

        /**
         * Writes the bookmarks map, which getBookmarks returns; null throws NullPointerException
         * with "Null bookmarks".
         */
        @Override
        public ListingModel.Builder setEntitlementMap(Map<ActionType, Bookmark> bookmarks) {
            this.bookmarks = Objects.requireNonNull(bookmarks, "Null bookmarks");
            return this;
        }

        /**
         * Writes mediaItemIdAsString, which getAssetId and getFallbackContentId both return.
         */
        @Override
        public ListingModel.Builder setGroupType(String mediaItemIdAsString) {
            this.mediaItemIdAsString = mediaItemIdAsString;
            return this;
        }

        /**
         * Writes brandingAvailabilityDescription and rejects null with a message naming that
         * field.
         */
        @Override
        public ListingModel.Builder setPlaybackInfo(BrandingAvailabilityDescription brandingAvailabilityDescription) {
            this.brandingAvailabilityDescription = Objects.requireNonNull(brandingAvailabilityDescription, "Null brandingAvailabilityDescription");
            return this;
        }

        @Override
        public ListingModel.Builder setMediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        /**
         * Writes the nullable brandingProviderModel, which is not part of build()'s required set.
         */
        @Override
        public ListingModel.Builder setPlaybackType(BrandingProviderModel brandingProviderModel) {
            this.brandingProviderModel = brandingProviderModel;
            return this;
        }

        @Override
        public ListingModel.Builder setMergedId(String mergedId) {
            this.mergedId = mergedId;
            return this;
        }

        @Override
        public ListingModel.Builder setCastAndCrew(List<CastAndCrewItem> castAndCrew) {
            this.castAndCrew = castAndCrew;
            return this;
        }

        /**
         * Writes the pelveZoChannel flag, which isPelveZoChannel returns; the PPV model itself is
         * set by setPpvModel.
         */
        @Override
        public ListingModel.Builder setPpvAvailable(boolean pelveZoChannel) {
            this.pelveZoChannel = pelveZoChannel;
            return this;
        }

        /**
         * Writes channelLogo, which getChannelLogo returns.
         */
        @Override
        public ListingModel.Builder setLogo(String channelLogo) {
            this.channelLogo = channelLogo;
            return this;
        }

        @Override
        public ListingModel.Builder setPpvModel(PelveZoPpvModel pelveZoPpvModel) {
            this.pelveZoPpvModel = pelveZoPpvModel;
            return this;
        }

        @Override
        public ListingModel.Builder setChannelTitle(String channelTitle) {
            this.channelTitle = channelTitle;
            return this;
        }

        /**
         * Writes ndvrRecording, which isRecording and isPlayable return.
         */
        @Override
        public ListingModel.Builder setNdvrEnabled(boolean ndvrRecording) {
            this.ndvrRecording = ndvrRecording;
            return this;
        }

        /**
         * Writes channelVisible, which isEntitled and isChannelEnabled return.
         */
        @Override
        public ListingModel.Builder setRecordable(boolean channelVisible) {
            this.channelVisible = channelVisible;
            return this;
        }

        /**
         * Writes the same field that getRecording reads on this builder and that
         * getNdvrRecordingSummary returns on the model.
         */
        @Override
        public ListingModel.Builder setRecordingSummary(NdvrRecordingSummary summary) {
            this.ndvrRecordingSummary = summary;
            return this;
        }

        /**
         * Writes chromeCastSupports without a null check; a null here surfaces only at build() as
         * a missing property.
         */
        @Override
        public ListingModel.Builder setPlaybackRequest(ChromeCastSupports chromeCastSupports) {
            this.chromeCastSupports = chromeCastSupports;
            return this;
        }

        /**
         * Writes outOfCountry3GStreamingEnabled, which isDvrEnabled returns.
         */
        @Override
        public ListingModel.Builder setStationOutOfCountry(boolean outOfCountry3GStreamingEnabled) {
            this.outOfCountry3GStreamingEnabled = outOfCountry3GStreamingEnabled;
            return this;
        }

        /**
         * Writes contentSource, which getContentSource returns.
         */
        @Override
        public ListingModel.Builder setBitrate(Integer contentSource) {
            this.contentSource = contentSource;
            return this;
        }

        /**
         * Writes outOfHomeEnabled, which isOutOfHomeEnabled returns.
         */
        @Override
        public ListingModel.Builder setStationOutOfHome(boolean outOfHomeEnabled) {
            this.outOfHomeEnabled = outOfHomeEnabled;
            return this;
        }

        /**
         * Writes cpeId, which getCpeId returns.
         */
        @Override
        public ListingModel.Builder setLdvrId(String cpeId) {
            this.cpeId = cpeId;
            return this;
        }

        /**
         * Writes parentId, which getParentId returns.
         */
        @Override
        public ListingModel.Builder setParentIdentifier(String parentId) {
            this.parentId = parentId;
            return this;
        }

        /**
         * Writes currentVodType, which getGenreId returns.
         */
        @Override
        public ListingModel.Builder setTypeString(String currentVodType) {
            this.currentVodType = currentVodType;
            return this;
        }

        /**
         * Writes past, which isPast returns.
         */
        @Override
        public ListingModel.Builder setDrateRenPlayable(boolean past) {
            this.past = past;
            return this;
        }

        @Override
        public ListingModel.Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        @Override
        public ListingModel.Builder setPoster(String poster) {
            this.poster = poster;
            return this;
        }

        /**
         * Writes the Integer duration, which getDuration returns; durationAsString is set through
         * setDurationLabel instead.
         */
        @Override
        public ListingModel.Builder setDurationText(Integer duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Writes productionYearEnd, which getSeasonTitle returns.
         */
        @Override
        public ListingModel.Builder setChannelName(String productionYearEnd) {
            this.productionYearEnd = productionYearEnd;
            return this;
        }

        /**
         * Writes durationAsString, which getDurationText returns.
         */
        @Override
        public ListingModel.Builder setDurationLabel(String durationAsString) {
            this.durationAsString = durationAsString;
            return this;
        }

        /**
         * Writes productionYearStart, which getSlug returns.
         */
        @Override
        public ListingModel.Builder setPrimaryImage(String productionYearStart) {
            this.productionYearStart = productionYearStart;
            return this;
        }

        /**
         * Writes only endTime; no check against startTime.
         */
        @Override
        public ListingModel.Builder setEndTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        @Override
        public ListingModel.Builder setProgramId(String programId) {
            this.programId = programId;
            return this;
        }

        /**
         * Writes entitlements, which getStatus returns.
         */
        @Override
        public ListingModel.Builder setQualityOption(EntitlementsModel entitlements) {
            this.entitlements = entitlements;
            return this;
        }

        @Override
        public ListingModel.Builder setProviderId(String providerId) {
            this.providerId = providerId;
            return this;
        }

        /**
         * Writes episodeIndicator, which getEpisodeIndicator returns; getEpisodeNumber on the
         * model reads stationPostPadding and is unaffected.
         */
        @Override
        public ListingModel.Builder setEpisodeNumber(String episodeIndicator) {
            this.episodeIndicator = episodeIndicator;
            return this;
        }

        @Override
        public ListingModel.Builder setProviderLogo(String providerLogo) {
            this.providerLogo = providerLogo;
            return this;
        }

        /**
         * Writes est, which isEst returns.
         */
        @Override
        public ListingModel.Builder setDownloadable(boolean est) {
            this.est = est;
            return this;
        }

        /**
         * Stores the argument in the singular-named recommendationArguments field, which
         * getRecommendationsArguments returns.
         */
        @Override
        public ListingModel.Builder setRecommendationsArguments(RecommendationsArguments recommendationsArguments) {
            this.recommendationArguments = recommendationsArguments;
            return this;
        }

        @Override
        public ListingModel.Builder setEstModel(EstModel estModel) {
            this.estModel = estModel;
            return this;
        }

        /**
         * Writes recordingId, which getRecordingId returns; localRecordingId has no setter.
         */
        public ListingModel.Builder setRecordingId(String recordingId) {
            this.recordingId = recordingId;
            return this;
        }

        /**
         * Writes expirationDate, which getExpirationDate returns.
         */
        @Override
        public ListingModel.Builder setRentalExpiry(Long expirationDate) {
            this.expirationDate = expirationDate;
            return this;
        }

        /**
         * Writes relatedId, which getLanguageCode returns.
         */
        @Override
        public ListingModel.Builder setRelatedId(String relatedId) {
            this.relatedId = relatedId;
            return this;
        }

        /**
         * Writes future, which isFuture returns.
         */
        @Override
        public ListingModel.Builder setReplayOnDemand(boolean future) {
            this.future = future;
            return this;
        }

        /**
         * Writes rentalEntitlementEnd, which getDurationMillis returns; the long is boxed, so any
         * value satisfies build().
         */
        @Override
        public ListingModel.Builder setRentalEndTime(long rentalEntitlementEnd) {
            this.rentalEntitlementEnd = rentalEntitlementEnd;
            return this;
        }

        @Override
        public ListingModel.Builder setGenres(String genres) {
            this.genres = genres;
            return this;
        }

        /**
         * Rejects null with "Null replayIcon"; replayIcon is required and dereferenced by equals
         * and hashCode.
         */
        @Override
        public ListingModel.Builder setReplayIcon(ReplayIcon replayIcon) {
            this.replayIcon = Objects.requireNonNull(replayIcon, "Null replayIcon");
            return this;
        }

        @Override
        public ListingModel.Builder setGoPlayable(boolean goPlayable) {
            this.goPlayable = goPlayable;
            return this;
        }

        /**
         * Writes the nullable replaySource; it is not checked by build().
         */
        @Override
        public ListingModel.Builder setReplaySource(ReplaySource replaySource) {
            this.replaySource = replaySource;
            return this;
        }

        /**
         * Writes hd, which isHD returns; build() reports this property as "HD" when it is unset.
         */
        @Override
        public ListingModel.Builder setHd(boolean hd) {
            this.hd = hd;
            return this;
        }

        /**
         * Writes seasonsAmount, which getEpisodeCount returns; it does not change the model's
         * getSeasonNumber, which reads stationPrePadding.
         */
        @Override
        public ListingModel.Builder setSeasonNumber(Integer seasonsAmount) {
            this.seasonsAmount = seasonsAmount;
            return this;
        }
    }
}
