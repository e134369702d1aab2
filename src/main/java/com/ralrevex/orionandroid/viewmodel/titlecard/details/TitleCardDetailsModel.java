/*
 * Turns one database cursor row into an immutable title card detail model and also supplies
 * placeholder builders for adult and empty listings. fromCursor reads the row's columns and
 * derives the live, past and future flags, the duration, the titles, replay availability and the
 * watchlist id, then fills the builder; adult rows take a short path that keeps only identifiers,
 * station, times and channel. Every factory starts from builder(), and defaultBuilder adds false
 * and zero values for placeholders. Resource strings come from one lazily injected dependency held
 * in a static field. Builder.build copies the nDVR summary's recording id before the generated
 * build runs.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import by.eltafen.android.xcore.model.CursorModel;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralrevex.orionandroid.componentprovider.listing.IListingReplayRule;
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.IActions;
import com.ralrevex.orionandroid.interfaces.titlecard.IChromeCastSupports;
import com.ralrevex.orionandroid.interfaces.titlecard.IThirdPartyModel;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.tracking.utils.TimeRangeCheckerKt;
import com.ralrevex.orionandroid.viewmodel.formatter.DurationFormatter;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.viewmodel.recording.IRecordingModel;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary;
import com.ralrevex.orionandroid.viewmodel.titlecard.AiringDateFormatter;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.EpisodeIndicatorFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.format.SplitPair;
import kotlin.Lazy;

import static by.eltafen.android.xcore.utils.CursorUtils.getBoolean;
import static by.eltafen.android.xcore.utils.CursorUtils.getInt;
import static by.eltafen.android.xcore.utils.CursorUtils.getLong;
import static by.eltafen.android.xcore.utils.CursorUtils.getSafeInt;
import static by.eltafen.android.xcore.utils.CursorUtils.getSafeLong;
import static by.eltafen.android.xcore.utils.CursorUtils.getSafeString;
import static by.eltafen.android.xcore.utils.CursorUtils.getString;
import static com.ralrevex.orionandroid.extensions.util.StringUtil.isEmpty;
import static com.ralrevex.orionandroid.tracking.utils.TimeRangeCheckerKt.isFuture;
import static com.ralrevex.orionandroid.tracking.utils.TimeRangeCheckerKt.isLive;
import static org.koin.java.KoinJavaComponent.inject;

/**
 * AutoValue generates the concrete AutoValue_TitleCardDetailsModel, with its Builder and the Gson
 * type adapter returned by typeAdapter, so this class declares only factories and the builder's
 * abstract setters.
 */
@AutoValue
public abstract class TitleCardDetailsModel implements ITitleCardDetailsModel {

    /**
     * Koin resolves the dependency on the first getValue call, not at class load. Later calls
     * reuse that instance, so every builder here reads its adult, empty and episode format strings
     * from the same object.
     */
    private static Lazy<IResourceDependencies> resourceDependencies = inject(IResourceDependencies.class);

    /**
     * Returns the generated adapter so Gson can write and read whole models. The Gson instance is
     * passed in so the adapter can handle nested property types such as lists and interfaces.
     */
    public static TypeAdapter<TitleCardDetailsModel> typeAdapter(Gson gson) {
        return new AutoValue_TitleCardDetailsModel.GsonTypeAdapter(gson);
    }

    /**
     * Every call returns a new adult builder, with title and description read from resources.
     * Whatever a caller sets on it afterwards, such as the station and times in
     * adultListingFromCursor, stays on that instance only.
     */
    public static Builder getAdultListingModelBuilder() {
        // Title and description come only from resources here, and adultListingFromCursor never
        // overwrites them from the row, so an adult listing never shows its real title or
        // description.
        return defaultBuilder()
                .setAdult(true)
                .setTitle(resourceDependencies.getValue().getAdultTitle())
                .setDescription(resourceDependencies.getValue().getAdultDescription());
    }

    /**
     * Fills a new adult builder with identifiers, station, times and channel only. Missing
     * START_TIME or END_TIME defaults to 0 before the live, future and past flags are derived.
     */
    static Builder adultListingFromCursor(CursorModel c) {
        Builder builder = getAdultListingModelBuilder();
        // Only the columns read below reach the adult builder; description, images, streams and
        // ratings keep the placeholder defaults.
        String listingCridImiId = getString("LISTING_CRID_IMI_ID", c);
        long startTime = getLong("START_TIME", c, 0L);
        long endTime = getLong("END_TIME", c, 0L);
        String channelTitle = getString("CHANNEL_TITLE", c);
        String channelLogo = getString("LOGO", c);
        // Station id and service id fall back to "" here, while the full path below passes
        // getString's two-argument result, which may differ for a missing column.
        builder.setListingCridImiId(listingCridImiId)
                .setStationId(getString("STATION_ID", c, ""))
                .setStationServiceId(getString("STATION_SERVICE_ID", c, ""))
                .setStartTime(startTime)
                .setEndTime(endTime)
                .setLive(TimeRangeCheckerKt.isLive(startTime, endTime))
                .setFuture(TimeRangeCheckerKt.isFuture(startTime))
                .setPast(TimeRangeCheckerKt.isPast(endTime))
                .setChannelLogo(channelLogo)
                .setChannelTitle(channelTitle);
        return builder;
    }

    /**
     * Returns a new builder; -1 start and end times mark a placeholder listing that has no real
     * schedule. The resource's empty title is used as both title and description.
     */
    public static Builder getEmptyListingModelBuilder() {
        // The resource is read once and used for both fields, so the placeholder's title and
        // description always match.
        String emptyTitle = resourceDependencies.getValue().getEmptyTitle();
        // The live, future and past flags are not derived from the -1 times; they keep the false
        // values set by defaultBuilder.
        return defaultBuilder()
                .setStartTime(-1L)
                .setEndTime(-1L)
                .setTitle(emptyTitle)
                .setDescription(emptyTitle);
    }

    /**
     * A new builder, as getEmptyListingModelBuilder gives.
     */
    public static Builder getEmptyMediaItemModelBuilder() {
        // Media items and listings share one placeholder shape, so a change to
        // getEmptyListingModelBuilder changes both.
        return getEmptyListingModelBuilder();
    }

    /**
     * AutoValue's generated build throws IllegalStateException when a non-nullable property is
     * left unset. These defaults cover properties that some factories never set: fromCursor never
     * sets the recording flags or channel visibility, and the placeholder builders never set audio
     * tracks. The -1 rental end matches the fallback fromCursor uses when RENTAL_ENTITLEMENT_END
     * is missing.
     */
    public static Builder builder() {
        return new AutoValue_TitleCardDetailsModel.Builder()
                .setAudioTracksMain(Collections.<String>emptyList())
                .setAudioTracksDescription(Collections.<String>emptyList())
                .setRentalEntitlementEnd(-1L)
                .setMaxDownloadsPerAsset(0)
                .setNdvrRecording(false)
                .setLdvrRecording(false)
                .setChannelVisible(true);
    }

    /**
     * Starting point for placeholder models. All flags are false, counts are 0, and
     * seriesEpisodeNumber is -1 for no episode.
     */
    private static Builder defaultBuilder() {
        // Each call builds fresh ChromeCastSupports and Actions objects and a new mutable product
        // id list, so two placeholders never share a list that one of them later changes.
        return builder()
                .setWifiOnlyEnabled(false)
                .setAdult(false)
                .setHasReplay(false)
                .setReplayAvailable(false)
                .setHasReminder(false)
                .setHD(false)
                .setLive(false)
                .setSeriesAmount(0)
                .setPast(false)
                .setFuture(false)
                .setBlackedOut(false)
                .setOutOfHomeEnabled(false)
                .setOutOfCountry3GStreamingEnabled(false)
                .setStationReplayEntitled(false)
                .setChromeCastSupports(ChromeCastSupports.builder().build())
                .setPelveZoChannel(false)
                .setActions(Actions.builder().build())
                .setTvodProductCount(0)
                .setSeriesEpisodeNumber(-1L)
                .setTvodProductIds(new ArrayList<String>());
    }
    
    /**
     * Returns an unbuilt builder, so the caller can add bookmark, entitlements or recording data
     * before build. The cursor must already sit on the wanted row, and it must have a
     * station_outOfCountry3GStreamingEnabled column, because getColumnIndexOrThrow throws
     * IllegalArgumentException without it. rule decides only the replay icon flag.
     */
    public static Builder fromCursor(CursorModel cursor, IListingReplayRule rule) {
        // IS_ADULT picks the path: an adult row returns early and never reaches the content
        // columns below.
        boolean isAdult = getBoolean("IS_ADULT", cursor);
        String listingIdAsString = getString("LISTING_ID_AS_STRING", cursor);
        if (isAdult) {
            // The adult path still gets real actions, built from the row's action data and marked
            // adult so they can reflect the adult state, and carrying REPLAY_TV_AVAILABLE as
            // replay availability.
            ActionDetails actionDetails = ActionDetails.fromCursor(cursor)
                    .setListingId(listingIdAsString)
                    .setAdult(true)
                    .setReplayAvailable(getBoolean("REPLAY_TV_AVAILABLE", cursor))
                    .build();
            // Starts from the resource titles and adds only the listing id string and those
            // actions.
            return adultListingFromCursor(cursor)
                    .setListingIdAsString(listingIdAsString)
                    .setActions(Actions.fromActionDetails(actionDetails, null));
        }

        int numberOfAllowedDownloads = getSafeInt("maxDownloadsPerAsset", cursor);
        String blackouts = getSafeString("BLACKOUTS", cursor);
        // The blackout check is a case-sensitive substring test on the raw text. For example,
        // "Orion,Other" gives true, "orion" gives false, and a null column gives false.
        boolean isBlackedOut = blackouts != null && blackouts.contains("Orion");
        boolean isOutOfHomeEnabled = getBoolean("STATION_IS_OUT_OF_HOME_ENABLED", cursor);
        // The station-level column wins; only when its value is null does the row-level
        // outOfCountry3GStreamingEnabled column decide.
        String colName = cursor.isNull(cursor.getColumnIndexOrThrow("station_outOfCountry3GStreamingEnabled")) ? "outOfCountry3GStreamingEnabled" : "station_outOfCountry3GStreamingEnabled";
        boolean isOutOfCountry3GStreamingEnabled = getBoolean(colName, cursor);
        boolean isWifiOnlyEnabled = getBoolean("STATION_IS_WIFI_ONLY_ENABLED", cursor);
        boolean isHD = getBoolean("STATION_IS_HD", cursor);
        boolean isPelveZoChannel = getBoolean("STATION_IS_PPV_PACKAGES_AVAILABLE", cursor);
        // 0 marks a missing actual time; the duration code below checks for 0 to skip these
        // values.
        long actualStartTime = getLong("ACTUAL_START_TIME", cursor, 0L);
        long actualEndTime = getLong("ACTUAL_END_TIME", cursor, 0L);

        long startTime = getLong("START_TIME", cursor, 0L);

        int seriesAmount = getSafeInt("SERIES_AMOUNT", cursor);
        long endTime = getLong("END_TIME", cursor, 0L);
        // Live uses the scheduled START_TIME and END_TIME, not the actual times, and each missing
        // time counts as 0.
        boolean isLive = TimeRangeCheckerKt.isLive(startTime, endTime);
        String mediaItemIdAsString = getString("MEDIAITEM_ID_AS_STRING", cursor);
        String listingCridImiId = getString("LISTING_CRID_IMI_ID", cursor);
        // The same REPLAY_TV_AVAILABLE column also feeds hasReplay below; here it goes only to the
        // replay rule.
        boolean drateRenAvailable = getBoolean("REPLAY_TV_AVAILABLE", cursor);
        String itemIdAsString = null;
        // The item id prefers the listing id and falls back to the media item id. When both are
        // empty, itemIdAsString stays null, and feature films then get a null watchlist id unless
        // LISTING_ROOT_MEDIAGROUP_ID is set.
        if (!isEmpty(listingIdAsString)) {
            itemIdAsString = listingIdAsString;
        } else if (!isEmpty(mediaItemIdAsString)) {
            itemIdAsString = mediaItemIdAsString;
            mediaItemIdAsString = itemIdAsString;
        }

        int tvodProductCount = getSafeInt("TVOD_PRODUCT_COUNT", cursor);
        String tvodProductIdsString = getSafeString("TVOD_PRODUCT_IDS", cursor);
        String productIds = getSafeString("CURRENT_PRODUCT_IDS", cursor);
        String currentVodType = getString("CURRENT_VOD_TYPE", cursor);
        // TVOD_PRODUCT_IDS is split on bare commas with no trimming. For example, "a,b" gives [a,
        // b], "a, b" gives [a, " b"], and an empty or null value leaves the list empty.
        List<String> tvodProductIds = new ArrayList<>();
        if (!isEmpty(tvodProductIdsString)) {
            String[] array = tvodProductIdsString.split(",");
            tvodProductIds.addAll(Arrays.asList(array));
        }

        boolean isFuture = TimeRangeCheckerKt.isFuture(startTime);
        String videoStream = getString("VIDEO_STREAM", cursor);
        String videoProtection = getString("VIDEO_PROTECTION", cursor);
        String liveVideoStream = getString("LIVE_VIDEO_STREAM", cursor);
        String liveVideoProtection = getString("LIVE_VIDEO_PROTECTION", cursor);
        // Used only when neither pair of times below is complete, so the stored DURATION column
        // has the lowest priority.
        Integer duration = getInt("DURATION", cursor);

        // The actual times come first, then the scheduled ones; each difference is divided by
        // 1000. For example, start 1,000,000 and end 4,600,000 give a duration of 3600. A pair
        // counts only if both ends are non-zero.
        if (actualStartTime != 0 && actualEndTime != 0) {
            duration = ((Long) ((actualEndTime - actualStartTime) / 1000)).intValue();
        } else if (startTime != 0 && endTime != 0) {
            duration = ((Long) ((endTime - startTime) / 1000)).intValue();
        } else if (duration == null) {
            duration = null;
        }

        String genres = getString("GENRES", cursor);
        // SplitPair gives the main and sub genre set further down through getFirst and getSecond.
        SplitPair genresFormatter = new SplitPair(genres);

        long seasonNumber = getSafeLong("SERIES_NUMBER", cursor);
        long episodeNumber = getSafeLong("SERIES_EPISODE_NUMBER", cursor);

        MediaType relatedItemMediaType = null;
        // RELATED_ITEM_TYPE is optional and leaves null when the column is absent. MEDIA_TYPE
        // below is read without that check.
        if (cursor.getColumnIndex("RELATED_ITEM_TYPE") != -1) {
            relatedItemMediaType = MediaType.fromValue(getString("RELATED_ITEM_TYPE", cursor));
        }

        MediaType mediaType  = MediaType.fromValue(getString("MEDIA_TYPE", cursor));
        boolean isPast = TimeRangeCheckerKt.isPast(endTime);
        // Replay is offered only when the global config enables it, the row says replay TV is
        // available, and the scheduled end is already past. A live or future listing therefore
        // never has hasReplay.
        boolean hasReplay = HorizonConfig.getInstance().isReplayEnabled() && getBoolean("REPLAY_TV_AVAILABLE", cursor) && isPast;
        // The live playback state depends on hasReplay, so it has to be computed after the line
        // above.
        String liveContentState = ServerTimeUtils.getLivePlaybackStateForVodControls(listingIdAsString, hasReplay, startTime, endTime);
        DurationFormatter durationFormatter = new DurationFormatter();

        String rootId = getString("ROOT_ID", cursor);
        String mediaGroupId = getString("MEDIA_GROUP_ID", cursor);
        String rootMediaGroupId = getString("LISTING_ROOT_MEDIAGROUP_ID", cursor);
        // The MEDIA_GROUP_TITLE column is optional; when it is absent, "" is stored as the media
        // group title and also decides the title choice below.
        String mediaGroupTitle = cursor.getColumnIndex("MEDIA_GROUP_TITLE") != -1 ? getString("MEDIA_GROUP_TITLE", cursor) : "";
        // Episodes show the media group title as the main title. Their own TITLE is moved to
        // secondaryTitle below and kept as itemTitle. If the MEDIA_GROUP_TITLE column is absent,
        // mediaGroupTitle is "" and the episode keeps its own TITLE.
        String title = mediaType == MediaType.EPISODE && mediaGroupId != null && !isEmpty(mediaGroupTitle)
                        ? mediaGroupTitle : getString("TITLE", cursor, "");

        // An episode that has a media item id and no SECONDARY_TITLE shows its own TITLE here. For
        // example, TITLE "Pilot" with an empty SECONDARY_TITLE gives secondaryTitle "Pilot", while
        // the main title becomes the group title.
        String secondaryTitle = getString("SECONDARY_TITLE", cursor);
        if (StringUtil.isEmpty(secondaryTitle) && mediaType == MediaType.EPISODE && StringUtil.isNotEmpty(mediaItemIdAsString)) {
            secondaryTitle = getString("TITLE", cursor);
        }
        // The indicator is built from the season and episode numbers and the secondary title,
        // using the resource short formats; non-episodes get "".
        String episodeIndicator = mediaType == MediaType.EPISODE
                ? new EpisodeIndicatorFormatter(resourceDependencies.getValue().getEpisodeSeasonShortFormat(),
                resourceDependencies.getValue().getEpisodeShortFormat())
                .formatEpisodeIndicator(seasonNumber, episodeNumber, secondaryTitle) : "";
        boolean stationReplayEntitled = getBoolean("STATION_REPLAY_TV_ENTITLED", cursor);
        Long replayAvailability = getLong("STATION_REPLAY_AVAILABILITY", cursor);
        Long startoverAvailability = getLong("STATION_STARTOVER_AVAILABILITY", cursor);
        Long vosdalAvailability = getLong("STATION_REPLAY_TV_VOSDAL_AVAILABILITY", cursor);
        // The replay rule decides first, using whether an nDVR recording id exists, the station's
        // replay entitlement, the row's replay flag, the scheduled times and the three station
        // availability windows.
        boolean isReplayAvailable = rule.displayReplayIcon(StringUtil.isNotEmpty(getString("NDVR_RECORDING_ID", cursor)),
                stationReplayEntitled, drateRenAvailable, startTime, endTime, replayAvailability, startoverAvailability, vosdalAvailability);

        // When the rule declines, the row's HAS_REPLAY flag still turns replay on, but only for
        // rows that carry a media item id.
        if (!isReplayAvailable) {
            isReplayAvailable = getBoolean("HAS_REPLAY", cursor) && StringUtil.isNotEmpty(mediaItemIdAsString);
        }
        String audioDescription = getString("AUDIO_DESCRIPTION", cursor, "");
        String audioTracks = getString("AUDIO_TRACKS", cursor, "");

        // STATION_PRE_PADDING feeds both the recording padding and the pre-padding properties
        // below, so the two always hold the same value.
        Integer prePaddingInMillis = getInt("STATION_PRE_PADDING", cursor);
        // This first chain sets identifiers, texts, images and station data. rootMediaGroupId is
        // stored here before the fallback below changes the local variable, so the model keeps the
        // row's own value while only the watchlist id gets the fallback.
        TitleCardDetailsModel.Builder builder = builder()
                .setTitle(title)
                .setSecondaryTitle(secondaryTitle)
                .setSeriesNumber(seasonNumber)
                .setSeriesAmount(seriesAmount)
                .setSeriesEpisodeNumber(episodeNumber)
                .setActualStartTime(actualStartTime)
                .setStartTime(startTime)
                .setEndTime(endTime)
                .setRelatedId(getString("relatedId", cursor))
                .setEpisodePosterImageUrl(getString("EPISODE_POSTER_IMAGE_URL", cursor))
                .setBoxCoverImageUrl(getString("BOX_COVER_IMAGE_URL", cursor))
                .setChannelLogo(getString("LOGO", cursor))
                .setDescription(getString("DESCRIPTION", cursor))
                .setYearOfProduction(getString("YEAR_OF_PRODUCTION", cursor))
                .setGenres(genres)
                .setDuration(duration)
                .setDirector(getString("DIRECTOR", cursor))
                .setCast(getString("CAST", cursor))
                .setMediaType(mediaType)
                .setRelatedItemMediaType(relatedItemMediaType)
                .setAgeRating(getString("AGE_RATING", cursor))
                .setImdbRating(getString("IMDB_RATING", cursor))
                .setListingId(getSafeLong("LISTING_ID", cursor))
                .setLocalRecordingId(getString("LDVR_ID", cursor))
                .setCpeId(getString("CPE_ID", cursor))
                .setListingIdAsString(listingIdAsString)
                .setListingCridImiId(listingCridImiId)
                .setMediaItemIdAsString(mediaItemIdAsString)
                .setMediaGroupId(mediaGroupId)
                .setRootMediaGroupId(rootMediaGroupId)
                .setRootId(rootId)
                .setItemIdAsString(itemIdAsString)
                .setParentId(getString("PARENT_ID", cursor))
                .setStationId(getString("STATION_ID", cursor))
                .setStationServiceId(getString("STATION_SERVICE_ID", cursor))
                .setStationRecordingPaddingInMillis(prePaddingInMillis)
                .setStationPrePadding(prePaddingInMillis)
                .setStationPostPadding(getInt("STATION_POST_PADDING", cursor))
                .setProgramId(getString("PROGRAM_ID", cursor))
                .setImageStreamUrl(getString("IMAGE_STREAM_URL", cursor))
                .setHighResLandscapeProductionStillImageUrl(getString("IMAGE_URL_LAND_PRODUCTION_STILL_URL", cursor))
                .setScreenGrab1ImageUrl(getString("IMAGE_URL_SCREEN_GRAB_1", cursor))
                .setBackgroundUrl(getString("BACKGROUND_IMAGE_URL", cursor))
                .setBoxArtImageUrl(getString("IMAGE_URL_BOX_ART", cursor))
                .setStillImageUrl(getString("IMAGE_URL_STILL", cursor))
                .setChannelTitle(getString("CHANNEL_TITLE", cursor))
                .setExternalAppName(getString("CHANNEL_EXTERNAL_APP_NAME", cursor))
                .setExternalAppStreamUrl(getString("CHANNEL_EXTERNAL_APP_STREAM_URL", cursor))
                .setStationTitle(getString("STATION_TITLE", cursor));

                // The watchlist id falls back to the item id for feature films and to the media
                // group id for everything else. For example, a feature film with listing id "L1"
                // and no root group gets "L1"; an episode gets its MEDIA_GROUP_ID, which may be
                // null.
                if (!StringUtil.isNotEmpty(rootMediaGroupId)) {
                    rootMediaGroupId = mediaType == MediaType.FEATURE_FILM ? itemIdAsString : mediaGroupId;
                }

                // The second chain adds streams, flags and formatted values. itemTitle always
                // keeps the raw TITLE even when title shows the group title. Audio track columns
                // split on commas, and an empty value gives an empty list. The provider id repeats
                // STATION_ID. The recording flags and channel visibility keep builder()'s
                // defaults.
                return builder.setWatchlistId(rootMediaGroupId)
                .setVideoStream(videoStream)
                .setVideoProtection(videoProtection)
                .setLiveVideoStream(liveVideoStream)
                .setLiveVideoProtection(liveVideoProtection)
                .setHasReminder(getBoolean("HAS_REMINDER", cursor))
                .setHasReplay(hasReplay)
                .setAdult(isAdult)
                .setPelveZoChannel(isPelveZoChannel)
                .setExpirationDate(getSafeLong("EXPIRATION_DATE", cursor))
                .setStationReplayEntitled(stationReplayEntitled)
                .setStationReplayAvailability(replayAvailability)
                .setHD(isHD)
                .setBlackouts(blackouts)
                .setProviderId(getString("STATION_ID", cursor))
                .setPoster(getString("POSTER", cursor))
                .setStillImage(getString("STILL_IMAGE", cursor))
                .setImageUrlPortrait(getString("IMAGE_URL_PORTRAIT", cursor))
                .setImageUrlLand(getString("IMAGE_URL_LAND", cursor))
                .setSubtitles(getString("SUBTITLES", cursor))
                .setAudioTracksDescription(isEmpty(audioDescription) ? Collections.<String>emptyList() : Arrays.asList(audioDescription.split(",")))
                .setAudioTracksMain(isEmpty(audioTracks) ? Collections.<String>emptyList() : Arrays.asList(audioTracks.split(",")))
                .setAlternativeProviders(getString("ALTERNATIVE_PROVIDERS", cursor))
                .setBlackedOut(isBlackedOut)
                .setOutOfHomeEnabled(isOutOfHomeEnabled)
                .setOutOfCountry3GStreamingEnabled(isOutOfCountry3GStreamingEnabled)
                .setWifiOnlyEnabled(isWifiOnlyEnabled)
                .setLive(isLive)
                .setPast(isPast)
                .setFuture(isFuture)
                .setMediaGroupTitle(mediaGroupTitle)
                .setLiveContentState(liveContentState)
                .setDurationAsString(durationFormatter.formatDuration(startTime, endTime, duration))
                .setDurationAsMinutes(durationFormatter.formatDurationToMinutes(duration))
                .setAiringDate(new AiringDateFormatter().formatAiringDate(startTime, endTime, duration, 2).second)
                .setMainGenre(genresFormatter.getFirst())
                .setSubGenre(genresFormatter.getSecond())
                .setEpisodeIndicator(episodeIndicator)
                .setTvodProductCount(tvodProductCount)
                .setTvodProductIds(tvodProductIds)
                .setProductIds(productIds)
                .setItemTitle(getString("TITLE", cursor, ""))
                .setCurrentVodType(currentVodType)
                .setRentalEntitlementEnd(getLong("RENTAL_ENTITLEMENT_END", cursor, -1L))
                .setReplayAvailable(isReplayAvailable)
                .setStudioName(getSafeString("studio", cursor))
                .setMaxDownloadsPerAsset(numberOfAllowedDownloads)
                .setVideoContentLocator(getSafeString("VIDEO_CONTENT_LOCATOR", cursor))
                .setLiveVideoContentLocator(getSafeString("LIVE_VIDEO_CONTENT_LOCATOR", cursor));
    }

    /**
     * Copies every property into a new builder so a caller can change fields, such as adding a
     * bookmark, and build a new model; the original model does not change.
     */
    public abstract Builder toBuilder();

    /**
     * Setters return this builder for chaining. Build through build(), not autoBuild, so the nDVR
     * recording id is synced before validation.
     */
    @AutoValue.Builder
    public static abstract class Builder {

        public abstract Builder setTitle(String title);

        public abstract Builder setDescription(String description);

        public abstract Builder setYearOfProduction(String yearOfProduction);

        public abstract Builder setDuration(Integer duration);

        public abstract Builder setDurationAsString(String durationAsString);

        public abstract Builder setDurationAsMinutes(String durationAsMinutes);

        public abstract Builder setBoxCoverImageUrl(String boxCoverImageUrl);

        public abstract Builder setEpisodePosterImageUrl(String episodePosterImageUrl);

        public abstract Builder setChannelLogo(String channelLogo);

        public abstract Builder setGenres(String genres);

        public abstract Builder setDirector(String director);

        public abstract Builder setCast(String cast);

        public abstract Builder setMainGenre(String mainGenre);

        public abstract Builder setSubGenre(String subGenre);

        public abstract Builder setAiringDate(String airingDate);

        public abstract Builder setRootId(String rootId);

        /**
         * The parameter is named seasonNumber, and fromCursor passes it the SERIES_NUMBER column.
         */
        public abstract Builder setSeriesNumber(Long seasonNumber);
        
        public abstract Builder setImageUrlLand(String imageUrlLand);

        public abstract Builder setImageUrlPortrait(String imageUrlPortrait);

        public abstract Builder setSecondaryTitle(String secondaryTitle);

        /**
         * int, not Integer, so the property can't be null; the placeholders use 0 and fromCursor
         * uses the row's SERIES_AMOUNT.
         */
        public abstract Builder setSeriesAmount(int i);

        /**
         * The placeholders use -1 for no episode; fromCursor passes SERIES_EPISODE_NUMBER as read.
         */
        public abstract Builder setSeriesEpisodeNumber(long episodeNumber);

        public abstract Builder setEpisodeIndicator(String episodeIndicator);

        public abstract Builder setStartTime(Long startTime);

        public abstract Builder setEndTime(Long endTime);

        public abstract Builder setActualStartTime(Long actualStartTime);

        public abstract Builder setAgeRating(String ageRating);

        public abstract Builder setImdbRating(String imdbRating);

        public abstract Builder setStationId(String stationId);

        /**
         * fromCursor fills this and setStationPrePadding from the same column.
         */
        public abstract Builder setStationRecordingPaddingInMillis(Integer prePaddingInMillis);

        public abstract Builder setStationPrePadding(Integer stationPrePadding);

        public abstract Builder setStationPostPadding(Integer stationPostPadding);

        public abstract Builder setListingId(Long listingId);

        public abstract Builder setChannelTitle(String channelTitle);

        public abstract Builder setHighResLandscapeProductionStillImageUrl(String highResLandscapeProductionStillImageUrl);

        public abstract Builder setScreenGrab1ImageUrl(String screenGrab1ImageUrl);

        public abstract Builder setExternalAppName(String externalAppName);

        public abstract Builder setExternalAppStreamUrl(String externalAppStreamUrl);

        public abstract Builder setActions(IActions actions);

        /**
         * build() overwrites any value set here whenever an nDVR recording summary is present.
         */
        public abstract Builder setNdvrRecordingId(String ndvrRecordingId);

        public abstract Builder setNdvrRecordingSummary(INdvrRecordingSummary ndvrRecordingSummary);

        public abstract Builder setLocalRecordingId(String localRecordingId);

        public abstract Builder setLdvrRecording(boolean ldvrRecording);

        public abstract Builder setNdvrRecording(boolean ndvrRecording);

        public abstract Builder setRelatedId(String relatedId);

        public abstract Builder setRelatedItemMediaType(MediaType relatedItemMediaType);

        public abstract Builder setWatchlistId(String watchlistId);

        public abstract Builder setParentId(String parentId);

        public abstract Builder setProgramId(String programId);

        public abstract Builder setStationServiceId(String stationServiceId);

        public abstract Builder setStationTitle(String stationTitle);

        public abstract Builder setImageStreamUrl(String imageStreamUrl);

        public abstract Builder setBackgroundUrl(String backgroundUrl);

        public abstract Builder setBoxArtImageUrl(String boxArtImageUrl);

        public abstract Builder setStillImageUrl(String stillImageUrl);

        public abstract Builder setShareableLink(String shareableLink);

        public abstract Builder setStationReplayAvailability(Long stationReplayAvailability);

        public abstract Builder setAdult(boolean adult);

        public abstract Builder setListingCridImiId(String listingCridImiId);

        public abstract Builder setCpeId(String cpeId);

        public abstract Builder setListingIdAsString(String listingIdAsString);

        public abstract Builder setMediaItemIdAsString(String mediaItemIdAsString);

        public abstract Builder setMediaGroupId(String mediaGroupId);

        public abstract Builder setMediaGroupTitle(String mediaGroupTitle);

        public abstract Builder setRootMediaGroupId(String rootMediaGroupId);

        public abstract Builder setItemIdAsString(String itemIdAsString);

        public abstract Builder setMediaType(MediaType mediaType);

        public abstract Builder setOutOfCountry3GStreamingEnabled(boolean outOfCountry3GStreamingEnabled);

        public abstract Builder setOutOfHomeEnabled(boolean outOfHomeEnabled);

        public abstract Builder setHasReminder(boolean hasReminder);

        public abstract Builder setHasReplay(boolean hasReplay);

        public abstract Builder setHD(boolean isHD);

        public abstract Builder setLive(boolean isLive);

        public abstract Builder setPast(boolean isPast);

        public abstract Builder setFuture(boolean isFuture);

        public abstract Builder setPelveZoChannel(boolean isPelveZoChannel);

        public abstract Builder setExpirationDate(Long expirationDate);

        public abstract Builder setStationReplayEntitled(boolean isReplayEntitled);

        public abstract Builder setChromeCastSupports(IChromeCastSupports chromeCastSupports);

        public abstract Builder setBlackedOut(boolean isBlackedOut);

        public abstract Builder setWifiOnlyEnabled(boolean isWifiOnlyEnabled);

        public abstract Builder setBlackouts(String blackouts);

        public abstract Builder setProviderId(String providerId);

        public abstract Builder setPoster(String poster);

        public abstract Builder setStillImage(String stillImage);

        public abstract Builder setVideoStream(String videoStream);

        public abstract Builder setVideoProtection(String videoProtection);

        public abstract Builder setLiveVideoStream(String liveVideoStream);

        public abstract Builder setLiveVideoProtection(String liveVideoProtection);

        public abstract Builder setAudioTracksDescription(List<String> audioTracksDescription);

        public abstract Builder setAudioTracksMain(List<String> audioTracksMain);

        public abstract Builder setSubtitles(String subtitles);

        public abstract Builder setAlternativeProviders(String alternativeProviders);

        public abstract Builder setBookmark(IBookmark bookmark);

        public abstract Builder setThirdPartyModel(IThirdPartyModel thirdPartyModel);

        public abstract Builder setEntitlements(IEntitlementsModel entitlements);

        public abstract Builder setPelveZoPpvModel(PelveZoPpvModel pelveZoPpvModel);

        public abstract Builder setTvodProductCount(Integer tvodProductCount);

        public abstract Builder setTvodProductIds(List<String> tvodProductIds);

        public abstract Builder setProductIds(String productIds);

        public abstract Builder setItemTitle(String itemTitle);

        public abstract Builder setCurrentVodType(String currentVodType);

        /**
         * -1 is both the builder default and the fromCursor fallback when RENTAL_ENTITLEMENT_END
         * is missing.
         */
        public abstract Builder setRentalEntitlementEnd(long rentalEntitlementEnd);

        public abstract Builder setLiveContentState(String liveContentState);

        public abstract Builder setReplayAvailable(boolean replayAvailable);

        public abstract Builder setStudioName(String studioName);

        public abstract Builder setMaxDownloadsPerAsset(int maxDownloadsPerAsset);

        public abstract Builder setVideoContentLocator(String videoContentLocator);

        public abstract Builder setLiveVideoContentLocator(String liveVideoContentLocator);

        /**
         * Returns the summary currently set on this builder; build() reads it to decide whether to
         * copy the recording id.
         */
        abstract INdvrRecordingSummary getNdvrRecordingSummary();

        /**
         * Defaults to true in builder(), and fromCursor does not change it.
         */
        public abstract Builder setChannelVisible(boolean channelVisible);

        public abstract Builder setLegacyRecordingModelList(List<IRecordingModel> recordingList);

        /**
         * A summary set on the builder takes priority: its recording id replaces any earlier
         * setNdvrRecordingId value. Without a summary, the id stays as set, or unset.
         */
        public TitleCardDetailsModel build() {
            if (getNdvrRecordingSummary() != null) {
                setNdvrRecordingId(getNdvrRecordingSummary().getRecordingId());
            }
            // The generated build checks the properties that must be set and creates the immutable
            // model.
            return autoBuild();
        }

        /**
         * Generated by AutoValue; package-private so callers go through build() and its id sync.
         */
        abstract TitleCardDetailsModel autoBuild();
    }
}
