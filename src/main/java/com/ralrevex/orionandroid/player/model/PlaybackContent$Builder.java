/*
 * Collects the playback details of one item through chained setters, each returning this same
 * builder. build passes the builder to the PlaybackContent constructor, which reads these fields
 * directly, so renaming or removing one means changing that constructor too. Unset object fields
 * arrive there as null and unset flags as false, apart from the identifiers, times and durations
 * given defaults here. Setters do no checking, and calling one twice simply keeps the last value.
 */
package com.ralrevex.orionandroid.player.model;

import com.ralrevex.orionandroid.player.OrionPlayerFactory$UrlType;

public class PlaybackContent$Builder {
    public String redirectedUrl;
    String stationServiceId;
    /**
     * Starts as the empty string rather than null, but setStationId can still store null.
     */
    String stationId = "";
    /**
     * Starts at 0; like the other Long fields with a zero default, its Long setter can put null
     * back in.
     */
    Long listingDBKeyId  =0L;
    String providerId;
    String seasonId;
    String listingId;
    String networkRecordingId;
    /**
     * Left null unless set, and PlaybackContent.getDuration then reports 0.
     */
    Double duration;
    String mediaType;
    String url;
    String channelId;
    String stationTitle;
    String mainGenre;
    String programTitle;
    String protectionKey;

    String contentLocator;
    String mediaItemId;
    String mediaGroupId;
    String assetType;
    String channelLogoUrl;
    /**
     * Filled by setActiveCloakUrlType; a null value is written to the parcel as "IIS" by
     * PlaybackContent.writeToParcel.
     */
    OrionPlayerFactory$UrlType urlType;
    boolean protectedContent;
    Long listingStartTime = 0L;
    Long listingEndTime = 0L;

    /**
     * Becomes the replay flag of the built content.
     */
    boolean canReplay = false;

    boolean chromeCastEnabled;
    Long availableDate = 0L;
    String secondaryTitle;
    String seriesNumber;
    String seasonNumber;
    String parentalRating;
    String vodType;
    boolean replayTitleCard;
    boolean recording;
    String titleCardType;
    boolean adult;
    /**
     * Holds an ordinal of the title card Type enum, which PlaybackContent.isLive compares against;
     * for example Type.LIVE.ordinal() marks live content.
     */
    int videoType;
    /**
     * Public and prefixed unlike its neighbours; the builder constructor of PlaybackContent reads
     * it as the bookmark offset.
     */
    public int mBookmarkOffset;
    public String posterUrl;
    /**
     * Starts at 0, and setTotalDuration takes a primitive, so this field cannot become null
     * through the setter.
     */
    public Long totalDuration = 0L;
    public boolean isStartOver;
    public boolean isHasScrubPermission;
    boolean streamedViaExternalApp;
    String externalAppName;
    String externalAppStreamUrl;

    String offlineAssetId;
    String mediaGroupName;
    String mediaItemName;


    /**
     * Each call creates a new content object from the builder's current values, so one builder can
     * produce several copies.
     */
    public PlaybackContent build() {
        return new PlaybackContent(this);
    }

    /**
     * The offline asset id travels into the content and through its parcel form.
     */
    public PlaybackContent$Builder setOfflineAssetId(String offlineAssetId) {
        this.offlineAssetId = offlineAssetId;
        return this;
    }

    public PlaybackContent$Builder setAssetType(String type) {
        assetType = type;
        return this;
    }
    public PlaybackContent$Builder setListingId(String listingId) {
        this.listingId = listingId;
        return this;
    }
    public PlaybackContent$Builder setNetworkRecordingId(String networkRecordingId) {
        this.networkRecordingId = networkRecordingId;
        return this;
    }

    public PlaybackContent$Builder setDuration(Double duration) {
        this.duration = duration;
        return this;
    }

    public PlaybackContent$Builder setUrl(String url) {
        this.url = url;
        return this;
    }

    public PlaybackContent$Builder setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public PlaybackContent$Builder setIsStreamedViaExternalApp(boolean streamedViaExternalApp) {
        this.streamedViaExternalApp = streamedViaExternalApp;
        return this;
    }

    public PlaybackContent$Builder setExternalAppName(String appName) {
        this.externalAppName = appName;
        return this;
    }

    public PlaybackContent$Builder setExternalAppStreamUrl(String appStreamUrl) {
        this.externalAppStreamUrl = appStreamUrl;
        return this;
    }

    public PlaybackContent$Builder setStationTitle(String stationTitle) {
        this.stationTitle = stationTitle;
        return this;
    }

    public PlaybackContent$Builder setMediaItemId(String mediaItemId) {
        this.mediaItemId = mediaItemId;
        return this;
    }

    public PlaybackContent$Builder setMediaGroupId(String mediaGroupId) {
        this.mediaGroupId = mediaGroupId;
        return this;
    }

    /**
     * The offset later comes back from PlaybackContent.getStartPosition, widened to long.
     */
    public PlaybackContent$Builder setBookmarkOffset(int bookmarkOffset) {
        mBookmarkOffset = bookmarkOffset;
        return this;
    }

    public PlaybackContent$Builder setSeasonId(String seasonId) {
        this.seasonId = seasonId;
        return this;
    }

    public PlaybackContent$Builder setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
        return this;
    }

    public PlaybackContent$Builder setProtectionKey(String protectionKey) {
        this.protectionKey = protectionKey;
        return this;
    }

    /**
     * Stores the URL type that writeToParcel later turns into one of the names "IIS", "ENVELOPE"
     * or "HLS".
     */
    public PlaybackContent$Builder setActiveCloakUrlType(OrionPlayerFactory$UrlType urlType) {
        this.urlType = urlType;
        return this;
    }

    /**
     * Writes the same field as setProtected, so whichever of the two is called last wins.
     */
    public PlaybackContent$Builder setIsProtected(boolean protectedContent) {
        this.protectedContent = protectedContent;
        return this;
    }
    /**
     * Expects an ordinal of the title card Type enum rather than an arbitrary number.
     */
    public PlaybackContent$Builder setVideoType(int videoType) {
        this.videoType = videoType;
        return this;
    }

    public PlaybackContent$Builder setMainGenre(String mainGenre) {
        this.mainGenre = mainGenre;
        return this;
    }

    public PlaybackContent$Builder setProviderId(String providerId) {
        this.providerId = providerId;
        return this;
    }

    public PlaybackContent$Builder setMediaType(String mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /**
     * Same effect as setIsProtected.
     */
    public PlaybackContent$Builder setProtected(boolean aProtected) {
        protectedContent = aProtected;
        return this;
    }

    public PlaybackContent$Builder setChannelLogoUrl(String channelLogoUrl) {
        this.channelLogoUrl = channelLogoUrl;
        return this;
    }

    /**
     * A null here reaches the content object and is written to the parcel as 0.
     */
    public PlaybackContent$Builder setListingStartTime(Long listingStartTime) {
        this.listingStartTime = listingStartTime;
        return this;
    }

    public PlaybackContent$Builder setListingEndTime(Long listingEndTime) {
        this.listingEndTime = listingEndTime;
        return this;
    }

    public PlaybackContent$Builder setStationServiceId(String stationServiceId) {
        this.stationServiceId = stationServiceId;
        return this;
    }

    public PlaybackContent$Builder setSecondaryTitle(String secondaryTitle) {
        this.secondaryTitle = secondaryTitle;
        return this;
    }

    public PlaybackContent$Builder setSeriesNumber(String seriesNumber) {
        this.seriesNumber = seriesNumber;
        return this;
    }

    public PlaybackContent$Builder setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
        return this;
    }

    public PlaybackContent$Builder setParentalRating(String parentalRating) {
        this.parentalRating = parentalRating;
        return this;
    }

    /**
     * Passing null replaces the empty default; the parcel form writes null back out as "".
     */
    public PlaybackContent$Builder setStationId(String stationId) {
        this.stationId = stationId;
        return this;
    }
    public PlaybackContent$Builder setListingDBKeyId(Long listingDBKeyId) {
        this.listingDBKeyId = listingDBKeyId;
        return this;
    }
    /**
     * Stored as canReplay, and the content exposes it through isReplay.
     */
    public PlaybackContent$Builder setIsCanReplay(boolean canReplay) {
        this.canReplay = canReplay;
        return this;
    }

    public PlaybackContent$Builder setChromeCastEnabled(boolean chromeCastEnabled) {
        this.chromeCastEnabled = chromeCastEnabled;
        return this;
    }

    public PlaybackContent$Builder setAvailableDate(Long availableDate) {
        this.availableDate = availableDate;
        return this;
    }

    public PlaybackContent$Builder setVodType(String vodType) {
        this.vodType = vodType;
        return this;
    }

    public PlaybackContent$Builder setIsReplayTitlecard(boolean replayTitleCard) {
        this.replayTitleCard = replayTitleCard;
        return this;
    }

    public PlaybackContent$Builder setIsRecording(boolean recording) {
        this.recording = recording;
        return this;
    }

    public PlaybackContent$Builder setTitlecardType(String titleCardType) {
        this.titleCardType = titleCardType;
        return this;
    }

    public PlaybackContent$Builder setIsAdult(boolean adult) {
        this.adult = adult;
        return this;
    }
    public PlaybackContent$Builder setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
        return this;
    }

    /**
     * The primitive argument is boxed into the Long field.
     */
    public PlaybackContent$Builder setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
        return this;
    }

    public PlaybackContent$Builder setContentLocator(String contentLocator) {
        this.contentLocator = contentLocator;
        return this;
    }

    public PlaybackContent$Builder setIsStartOver(boolean startOver) {
        isStartOver = startOver;
        return this;
    }

    /**
     * A null argument counts as permission granted: null and true store true, and only false
     * stores false.
     */
    public PlaybackContent$Builder setIsHasScrubPermission(Boolean hasScrubPermission) {
        isHasScrubPermission = hasScrubPermission == null || hasScrubPermission;
        return this;
    }

    public PlaybackContent$Builder setMediaGroupName(String mediaGroupName) {
        this.mediaGroupName = mediaGroupName;
        return this;
    }

    public PlaybackContent$Builder setMediaItemName(String mediaItemName) {
        this.mediaItemName = mediaItemName;
        return this;
    }
}
