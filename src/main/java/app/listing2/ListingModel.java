/*
 * Turns rows of a listing cursor into program-item builders and declares the builder contract that
 * a concrete details builder fulfils. Every factory starts at newBuilder, which creates a
 * TitleCardDetailsModel.Builder with playback defaults. createDefaults adds flag defaults on top
 * of that, and fromCursor, createNamed and createDefaultNamed build further on createDefaults.
 * buildFromCursor is the main mapping: adult rows leave early through fromCursor, while other rows
 * are read column by column, combined with the injected account, replay and clock services, and
 * written onto a fresh newBuilder result. The static service holders are shared by all calls, and
 * callers finish with build() or buildWithRecording().
 */
package app.listing2;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.model.base.ItemTrackInformation;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.est.EstModel;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.model.recommendations.RecommendationsArguments;
import com.ralrevex.orionandroid.model.recordings.RecordingModel;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityDataMapper;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.model.titlecard.CastAndCrewItem;
import com.ralrevex.orionandroid.model.titlecard.ShowPageSummary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.playback.StringMapper;
import functional.Lazy;
import app.playback4.ProgressSource;
import app.permission.PermissionChecker;
import app.metrics.StringCatalog;
import apptypes.AppTypeResolver;
import app.session5.AccountCapabilities;
import app.replay3.ReplayAvailabilityPolicy;
import time.ClockService;
import app.activity.ActivityAccess;
import di.inject.DependencyResolver;
import app.format.DisplayLength;
import app.format.DurationFormatter;
import app.format.SplitPair;
import app.episodes.EpisodeNumberFormatter;
import app.query.util.StringUtils;
import ids.ListingIdFactory;
import app.theme2.CursorUtils;
import app.media.model.ProgramItem;
import app.media.model.BrandingAvailabilityDescription;
import app.media.model.BrandingProviderModel;
import app.media.model.ChromeCastSupports;
import app.media.model.IntentImageUrls;
import app.media.model.ThirdPartyModel;
import app.actions4.ActionType;
import app.actions4.Actions;
import entitlements.EntitlementsModel;
import app.cursor2.CursorWrapper2;
import app.details.viewmodel.BroadcastTimeRange;
import cursor.mapping.ListingRecordingMapper;
import app.errors.text.AppUtils;
import app.bookmarks.model.Bookmark;
import tracks.TrackParser;
import app.model.mappings.MappingsHolder;

/**
 * Subclasses hand back a Builder through builder(). The static factories here only return builders
 * and never call build, so the caller decides when to call build() or buildWithRecording() and can
 * set more fields first.
 */
public abstract class ListingModel implements ProgramItem {

    /**
     * These holders are static, so every factory call reads the same injected instances through
     * getValue(). This one turns the AGE_RATING column into the rating text that the watermark
     * decision tests. Field initializers run in textual order before the static block, so these
     * holders exist before the shared builders are made.
     */
    public static Lazy<StringMapper> ageRatingFormatter = DependencyResolver.inject(StringMapper.class, null, null, 6);
    /**
     * Passed together with accountModel to AppUtils.canShowRecommendationsCard to decide basic
     * access to recommendations.
     */
    public static Lazy<ProgressSource> entitlementsModel = DependencyResolver.inject(ProgressSource.class, null, null, 6);
    /**
     * Read both for canShowRecommendationsCard and for isBlocked in the
     * personalized-recommendation check. The account argument of buildFromCursor is a separate
     * object and is used only for isPinRequired.
     */
    public static Lazy<PermissionChecker> accountModel = DependencyResolver.inject(PermissionChecker.class, null, null, 6);
    /**
     * Source of the label strings: the adult title in fromCursor, the no-data label in both named
     * factories, and the episode prefix and suffix used for the episode indicator in
     * buildFromCursor.
     */
    public static Lazy<StringCatalog> channelModel = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    /**
     * This holder and the three below it are passed only to ListingRecordingMapper on the adult
     * path of buildFromCursor.
     */
    public static Lazy<AppTypeResolver> adultAccessFactory = DependencyResolver.inject(AppTypeResolver.class, null, null, 6);
    /**
     * Read for the personalization check and for the trailer and watchlist capabilities that
     * choose the watchlist id.
     */
    public static Lazy<AccountCapabilities> userPlaybackModel = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);
    public static Lazy<ReplayAvailabilityPolicy> replayAccessModel = DependencyResolver.inject(ReplayAvailabilityPolicy.class, null, null, 6);
    public static Lazy<ClockService> ppvPackageModel = DependencyResolver.inject(ClockService.class, null, null, 6);
    public static Lazy<ActivityAccess> tvodModel = DependencyResolver.inject(ActivityAccess.class, null, null, 6);

    /**
     * The three shared builders are created once here. The factories below are not handed them;
     * each builds a fresh builder set up the same way, so no call sees another call's fields.
     */
    public static final Builder defaultBuilder;
    public static final Builder blankBuilder;
    public static final Builder baseBuilder;

    static {
        // defaultBuilder writes startTime and endTime straight into the fields of the concrete
        // builder instead of calling setStartTime and setEndTime. The cast holds because
        // createDefaults gets its builder from newBuilder, which always creates a
        // TitleCardDetailsModel.Builder.
        defaultBuilder = createDefaults();
        ((TitleCardDetailsModel.Builder) defaultBuilder).startTime = (-1L);
        ((TitleCardDetailsModel.Builder) defaultBuilder).endTime = (-1L);
        // blankBuilder gets the same -1 start and end, but through the public setters, plus an
        // explicit empty title.
        blankBuilder = createDefaults();
        blankBuilder.setTitle("");
        blankBuilder.setStartTime((-1L));
        blankBuilder.setEndTime((-1L));
        // baseBuilder differs from a plain createDefaults result only in the adult flag.
        baseBuilder = createDefaults();
        baseBuilder.setAdult(true);
    }

    // Fills a fresh adult builder with the channel and timing data of the listing.
    public static Builder fromCursor(CursorWrapper2 wrapper, ClockService lastSyncTime) {
        // Each call starts from a fresh builder set up like baseBuilder, so adult rows do not
        // share an object.
        Builder builder = createDefaults().setAdult(true).setTitle(channelModel.getValue().getAdultTitle());
        // Missing times fall back to 0 through the 0L default. The start and end read here are
        // stored as the listing times and also feed the three clock checks below.
        String listingCridImiId = CursorUtils.getString("LISTING_CRID_IMI_ID", wrapper);
        long startTime = CursorUtils.getLong("START_TIME", wrapper, 0L);
        long endTime = CursorUtils.getLong("END_TIME", wrapper, 0L);
        String channelTitle = CursorUtils.getString("CHANNEL_TITLE", wrapper);
        String logo = CursorUtils.getString("LOGO", wrapper);
        String providerLogo = CursorUtils.getString("PROVIDER_LOGO", wrapper);

        // Station ids default to "" rather than null. Each flag comes from the passed
        // ClockService: within-range from isWithin(start, end), replay-playable from
        // isExpired(start), and replay on demand from isAfterNow(end). These are the same three
        // checks that buildFromCursor applies to the same columns for non-adult rows.
        builder.setListingCridImiId(listingCridImiId)
                .setStationId(CursorUtils.getStringOrDefault("STATION_ID", wrapper, ""))
                .setStationServiceId(CursorUtils.getStringOrDefault("STATION_SERVICE_ID", wrapper, ""))
                .setStartTime(startTime).setEndTime(endTime)
                .setWithinTimeRange(lastSyncTime.isWithin(startTime, endTime))
                .setDrateRenPlayable(lastSyncTime.isExpired(startTime))
                .setReplayOnDemand(lastSyncTime.isAfterNow(endTime))
                .setLogo(logo).setProviderLogo(providerLogo).setChannelTitle(channelTitle);
        // Everything not set here keeps its createDefaults value, such as replay icon NONE and HD
        // false. The adult branch of buildFromCursor adds the listing id string and the action
        // state afterwards.
        return builder;
    }

    /**
     * Layers the flag defaults over the playback defaults from newBuilder. ChromeCastSupports,
     * Actions and the audio language list are created anew on each call, so builders from separate
     * calls do not start with the same instances. The episode number starts at -1 rather than 0.
     */
    public static Builder createDefaults() {
        Builder builder = newBuilder();
        builder.setTitle("");
        builder.setWatershedCompliant(false);
        builder.setStationWifiOnly(false);
        builder.setAdult(false);
        builder.setListingDrateRenAvailable(false);
        builder.setReplayIcon(ReplayIcon.NONE);
        builder.setHasReminder(false);
        builder.setHd(false);
        builder.setWithinTimeRange(false);
        builder.setSeriesAmount(0);
        builder.setReplayOnDemand(false);
        builder.setDrateRenPlayable(false);
        builder.setOrionBlackout(false);
        builder.setStationOutOfCountry(false);
        builder.setStationOutOfHome(false);
        builder.setDrateRenEntitled(false);
        builder.setNdvrBlackout(false);
        builder.setPlaybackRequest(new ChromeCastSupports());
        builder.setPpvAvailable(false);
        builder.setReplayAvailability(new Actions());
        builder.setSeriesEpisodeNumber(-1L);
        builder.setAudioLanguages(new ArrayList<String>());
        return builder;
    }

    /**
     * The title and the name both get the same default name, set on a fresh builder with the
     * blank builder's defaults.
     */
    public static Builder createNamed() {
        // The no-data label is read when the method is called, not when the class loads.
        String name = channelModel.getValue().getNoDataLabel();
        Builder builder = createDefaults();
        // Start and end go through the setters here, as for blankBuilder, while createDefaultNamed
        // writes the fields directly, as for defaultBuilder.
        builder.setStartTime((-1L));
        builder.setEndTime((-1L));
        return builder.setTitle(name).setName(name);
    }

    /**
     * Differs from calling buildFromCursor directly only in forcing filterAudioTrack to true. As a
     * result, the AUDIO_TRACKS, AUDIO_DESCRIPTION, SUBTITLES and SIGN_LANGUAGE columns are parsed
     * into the track information.
     */
    public static Builder buildFromCursorWithTracks(CursorWrapper2 cursor, ReplayAvailabilityPolicy replayPolicy,
                                                    PermissionChecker account, ClockService lastSyncTime,
                                                    MappingsHolder holder, ActionType actionType) {
        return buildFromCursor(cursor, replayPolicy, account, lastSyncTime, holder, actionType, true);
    }

    /**
     * Same as createNamed, but on a fresh builder with the default builder's defaults.
     */
    public static Builder createDefaultNamed() {
        String name = channelModel.getValue().getNoDataLabel();
        Builder builder = createDefaults();
        ((TitleCardDetailsModel.Builder) builder).startTime = (-1L);
        ((TitleCardDetailsModel.Builder) builder).endTime = (-1L);
        return builder.setTitle(name).setName(name);
    }

    /**
     * The only place that creates the concrete builder. Every other factory, and every cast to
     * TitleCardDetailsModel.Builder in this class, depends on it returning that type. Items start
     * out recordable and go-playable, and the rental entitlement end starts at -1.
     */
    public static Builder newBuilder() {
        TitleCardDetailsModel.Builder builder = new TitleCardDetailsModel.Builder();
        builder.setWatershedCompliant(false);

        ((TitleCardDetailsModel.Builder) builder).rentalEntitlementEnd = -1L;
        // Zero downloads per asset until buildFromCursor reads maxDownloadsPerAsset from the row.
        builder.maxDownloadsPerAsset = 0;
        builder.setNdvrEnabled(false);
        builder.setHasReplay(false);
        builder.setMovie(false);
        builder.setRecordable(true);
        ((TitleCardDetailsModel.Builder) builder).setEntitlementMap(Collections.emptyMap());
        builder.setTrackInformation(new ItemTrackInformation());
        builder.setDownloadable(false);
        // Both availability flags of the playback info start false.
        builder.setPlaybackInfo(new BrandingAvailabilityDescription(false, false));
        builder.setTrackInformation(new ItemTrackInformation());
        // buildFromCursor replaces this true with its own computed go-playable value.
        builder.setGoPlayable(true);
        return builder;
    }

    /**
     * Maps the row the cursor is on into a builder. replayPolicy and lastSyncTime decide the
     * replay icon, replay window and go-playable state only when actionType is LISTING. account
     * supplies isPinRequired, and holder is used only on the adult path. Tracks are parsed only
     * when filterAudioTrack is true. The result is returned unbuilt.
     */
    public static Builder buildFromCursor(CursorWrapper2 cursor, ReplayAvailabilityPolicy replayPolicy,
                                          PermissionChecker account, ClockService lastSyncTime,
                                          MappingsHolder holder, ActionType actionType, boolean filterAudioTrack) {
        // IS_ADULT is read first because adult rows skip almost all later reads.
        int columnIndex = cursor.cursor.getColumnIndex("IS_ADULT");
        boolean isAdult = CursorUtils.getBoolean(columnIndex, cursor);
        // Read before the branch because both paths store the listing id string.
        String listingIdAsString = CursorUtils.getString("LISTING_ID_AS_STRING", cursor);
        // Adult rows take a short path. They get a fresh adult builder with channel and
        // timing data and add only the listing id and the action state. Description, images,
        // tracks, recommendations and watchlist data are not mapped for them.
        if (isAdult) {
            // The mapper receives the holder and four injected services and reads action details
            // from the same row. ActionAvailability, given a null second argument and false, turns
            // those details into the Actions that are stored as replay availability.
            ActionDetails details = new ListingRecordingMapper(holder, adultAccessFactory.getValue(), replayAccessModel.getValue(),
                    ppvPackageModel.getValue(), tvodModel.getValue())
                    .invoke(cursor);
            Actions actions = new ActionAvailability(details, null, false).buildState();
            // On this path the time flags come only from the clock checks in fromCursor with
            // lastSyncTime. replayPolicy, account and actionType play no part here.
            return fromCursor(cursor, lastSyncTime)
                    .setListingIdAsString(listingIdAsString)
                    .setReplayAvailability(actions);
        }
        int maxDownloads = CursorUtils.getInt("maxDownloadsPerAsset", cursor);
        String blackouts = CursorUtils.getString("BLACKOUTS", cursor);
        // A missing BLACKOUTS value becomes "", so the contains check below cannot throw and the
        // stored blackouts string is not null.
        if (blackouts == null) {
            blackouts = "";
        }
        // A plain, case-sensitive substring test: "Orion,Web" gives true, while "orion" gives
        // false.
        boolean orionBlackout = blackouts.contains("Orion");
        // The out-of-country read that follows uses getColumnIndexOrThrow on
        // station_outOfCountry3GStreamingEnabled, so a cursor without that column throws there.
        // The unprefixed column is tried only when the station column exists but holds null.
        boolean stationOutOfHome =
                CursorUtils.getBoolean(cursor.cursor.getColumnIndex("STATION_IS_OUT_OF_HOME_ENABLED"), cursor);
        // Falls back to the unprefixed column when the station column holds no value.
        boolean stationOutOfCountry3g = CursorUtils.getBoolean(cursor.cursor.getColumnIndex(cursor
                .isNull(cursor.cursor.getColumnIndexOrThrow("station_outOfCountry3GStreamingEnabled")) ? "outOfCountry3GStreamingEnabled" :
                "station_outOfCountry3GStreamingEnabled"), cursor);
        // These station flags are copied unchanged onto the builder near the end of the method.
        boolean stationIsWifiOnly = CursorUtils.getBoolean(cursor.cursor.getColumnIndex("STATION_IS_WIFI_ONLY_ENABLED"), cursor);
        boolean stationIsNDVRBlackout = CursorUtils.getBoolean(cursor.cursor.getColumnIndex("STATION_IS_NDVR_BLACKOUT"), cursor);
        boolean isHD = CursorUtils.getBoolean(cursor.cursor.getColumnIndex("STATION_IS_HD"), cursor);
        boolean stationPpvPackageAvailable = CursorUtils.getBoolean(cursor.cursor.getColumnIndex("STATION_IS_PPV_PACKAGES_AVAILABLE"), cursor);
        // Missing times default to 0. ACTUAL_START_TIME is only stored and takes no part in any
        // check.
        long actualStartTime = CursorUtils.getLong("ACTUAL_START_TIME", cursor, 0L);
        long startTime = CursorUtils.getLong("START_TIME", cursor, 0L);
        int seriesAmount = CursorUtils.getInt("SERIES_AMOUNT", cursor);
        long endTime = CursorUtils.getLong("END_TIME", cursor, 0L);
        // Computed once and used both for the stored within-range flag and in the LISTING
        // recommendation rule.
        boolean withinTimeRange = lastSyncTime.isWithin(startTime, endTime);
        String mediaItemId = CursorUtils.getString("MEDIAITEM_ID_AS_STRING", cursor);
        String listingCridImiId = CursorUtils.getString("LISTING_CRID_IMI_ID", cursor);
        // Gates both the episode secondary-title fallback and the HAS_REPLAY icon fallback below.
        boolean mediaItemIdAvailable = StringUtils.hasLength(mediaItemId);
        // Prefers the listing id string over the media item id. If isEmptyValue holds for both,
        // the value stays null. If only the listing id counts as empty, the media item id is used.
        String itemIdAsString = null;
        if (!StringUtils.isEmptyValue(listingIdAsString)) {
            itemIdAsString = listingIdAsString;
        } else if (!StringUtils.isEmptyValue(mediaItemId)) {
            itemIdAsString = mediaItemId;
        }
        // Missing product id columns become "", so neither string is null afterwards.
        String tvodProductIdsString = CursorUtils.getString("TVOD_PRODUCT_IDS", cursor);
        if (null == tvodProductIdsString) {
            tvodProductIdsString = "";
        }
        String productIds = CursorUtils.getString("CURRENT_PRODUCT_IDS", cursor);
        if (null == productIds) {
            productIds = "";
        }
        String currentVodType = CursorUtils.getString("CURRENT_VOD_TYPE", cursor);
        // For example, "p1,p2" gives [p1, p2]. Parts are not trimmed, so "p1, p2" keeps " p2" with
        // its space. String.split drops trailing empty parts, so "p1,p2," also gives two entries.
        // The list stays empty when isEmptyValue holds for the column value.
        List<String> tvodProductIdList = new ArrayList<>();
        if (!StringUtils.isEmptyValue(tvodProductIdsString)) {
            String[] split = tvodProductIdsString.split(",");
            tvodProductIdList.addAll(Arrays.asList(split));
        }
        // isExpired is applied to the start time. The result feeds setDrateRenPlayable and the
        // LISTING recommendation rule.
        boolean mediaItemExpired = lastSyncTime.isExpired(startTime);
        String videoStream = CursorUtils.getString("VIDEO_STREAM", cursor);
        String videoProtection = CursorUtils.getString("VIDEO_PROTECTION", cursor);
        String liveVideoStream = CursorUtils.getString("LIVE_VIDEO_STREAM", cursor);
        String liveProtection = CursorUtils.getString("LIVE_VIDEO_PROTECTION", cursor);
        // Boxed so that a missing duration stays null. The duration label code below turns null
        // into 0.
        Integer durationInSeconds = CursorUtils.getInteger("DURATION_IN_SECONDS", cursor);
        String genres = CursorUtils.getString("GENRES", cursor);
        // getFirst becomes mainGenre and getSecond becomes subGenre.
        SplitPair mainAndSubGenres = new SplitPair(genres);
        // Season and episode numbers feed both the stored fields and the episode indicator
        // formatter.
        long seasonNumber = CursorUtils.getLongValue("SERIES_NUMBER", cursor);
        long episodeNumber = CursorUtils.getLongValue("SERIES_EPISODE_NUMBER", cursor);
        // The code treats -1 from getColumnIndex as a missing column and then leaves the related
        // media type null instead of calling fromValue.
        MediaType relatedMediaType =
                cursor.cursor.getColumnIndex("RELATED_ITEM_TYPE") == -1 ? null : MediaType.fromValue(
                        CursorUtils.getString("RELATED_ITEM_TYPE", cursor));
        MediaType mediaType = MediaType.fromValue(CursorUtils.getString("MEDIA_TYPE", cursor));
        // isAfterNow on the end time. The result is stored as replay on demand and is also
        // required for listing replay availability.
        boolean drateRenOnDemandAvailable = lastSyncTime.isAfterNow(endTime);
        boolean pinRequired = account.isPinRequired();
        boolean listingDrateRenAvailable;
        // True only when all three hold: account.isPinRequired(), LISTING_REPLAY_TV_AVAILABLE set
        // on the row, and the end time passing isAfterNow. If any one is false, for example when
        // no PIN is required, the flag is false. That also changes the composed listing id and the
        // watchlist id.
        listingDrateRenAvailable = pinRequired && CursorUtils.getBoolean(cursor.cursor.getColumnIndex("LISTING_REPLAY_TV_AVAILABLE"), cursor)
                && drateRenOnDemandAvailable;
        // Combines the listing id string, the replay flag, both times and the last sync time. The
        // result is stored as liveContentState, not as listingId, which takes the LISTING_ID
        // column instead.
        String listingId = ListingIdFactory.createListingId(listingIdAsString, listingDrateRenAvailable, startTime, endTime, lastSyncTime.getLastSyncTime());
        DurationFormatter durationFormatter = new DurationFormatter();
        String rootId = CursorUtils.getString("ROOT_ID", cursor);
        String mediaGroupId = CursorUtils.getString("MEDIA_GROUP_ID", cursor);
        String rootMediaGroupId = CursorUtils.getString("LISTING_ROOT_MEDIAGROUP_ID", cursor);
        // Empty when the column is absent, so the title choice below can test it without a null
        // case.
        String mediaGroupTitle = cursor.cursor.getColumnIndex("MEDIA_GROUP_TITLE") != -1 ? CursorUtils.getString("MEDIA_GROUP_TITLE", cursor
        ) : "";
        // An episode that belongs to a media group with a non-empty group title shows the group
        // title. Every other row uses TITLE, or "" when that is missing.
        String title = mediaType == MediaType.EPISODE && mediaGroupId != null && StringUtils.hasLength(mediaGroupTitle) ? mediaGroupTitle
                : CursorUtils.getStringOrDefault("TITLE", cursor, "");
        String appSecondaryTitle = CursorUtils.getString("SECONDARY_TITLE", cursor);
        // For an episode with a media item id and no secondary title of its own, the episode's
        // TITLE becomes the secondary title. Together with the group title above, both the show
        // name and the episode name appear.
        if ((StringUtils.isEmptyValue(appSecondaryTitle) && mediaType == MediaType.EPISODE && mediaItemIdAvailable)) {
            appSecondaryTitle = CursorUtils.getString("TITLE", cursor);
        }
        String ndvrRecordingId = CursorUtils.getString("NDVR_RECORDING_ID", cursor);
        // The episode indicator is built for episodes and for any row with an NDVR recording id.
        // The null check turns a missing recording id into "" before hasLength. It joins season,
        // episode and secondary title using the channel labels. Other rows get "".
        String secondaryTitle = (mediaType == MediaType.EPISODE || ((StringUtils.hasLength(ndvrRecordingId == null ? "" : ndvrRecordingId)))) ? new EpisodeNumberFormatter(
                channelModel.getValue().getEpisodePrefix(), channelModel.getValue().getEpisodeSuffix()).formatWithColon(seasonNumber, episodeNumber, appSecondaryTitle)
                : "";
        boolean drateRenEntitled = CursorUtils.getBoolean(cursor.cursor.getColumnIndex("STATION_REPLAY_TV_ENTITLED"), cursor);
        Long stationDrateRenAvailability = CursorUtils.getLongOrNull("STATION_REPLAY_AVAILABILITY", cursor);
        // The replay source feeds the source check in the LISTING block and the watermark rule.
        ReplaySource replaySource = ReplaySource.getByValue(CursorUtils.getString("REPLAY_SOURCE", cursor));

        // These defaults stand for rows that are not mapped as LISTING.
        ReplayIcon replayIcon = ReplayIcon.NONE;
        // The starting value comes from SharedSQLKt. The LISTING block can only turn it from false
        // to true, never back.
        boolean goPlayable = SharedSQLKt.isGoPlayable(cursor);

        // These stay null and 0 unless actionType is LISTING. That is why the personalized
        // recommendation step checks replayData for null.
        ReplayAvailabilityData replayData = null;
        ListingTimeDetails timeDetails = null;
        long replayEndTime = 0;
        if (actionType == ActionType.LISTING) {
            timeDetails = new ListingTimeDetails(lastSyncTime.getLastSyncTime(), startTime, endTime);
            // The replay column indexes are resolved from this cursor and handed to the mapper,
            // which reads the replay data of the current row.
            replayData = new ReplayAvailabilityDataMapper(AppUtils.getReplayColumnIndexes(cursor)).invoke(cursor);
            replayIcon = replayPolicy.getReplayIcon(timeDetails, replayData);
            // If the policy gives no icon but HAS_REPLAY is set and a media item id exists, the
            // NORMAL icon is used instead.
            if (replayIcon == ReplayIcon.NONE && CursorUtils.getBoolean(cursor.cursor.getColumnIndex("HAS_REPLAY"), cursor) && mediaItemIdAvailable) {
                replayIcon = ReplayIcon.NORMAL;
            }
            // The window end is stored as replayAvailabilityUntilMillis.
            replayEndTime = replayPolicy.getReplayWindow(timeDetails, replayData);
            boolean replayEnabledForSource = replayPolicy.isReplayEnabledFor(replayData.isListingDrateRenAvailable(), timeDetails);
            boolean replaySourceAllowed = replayPolicy.isReplaySourceAllowed(replayData.isListingDrateRenAvailable(), replaySource, timeDetails.isLive());
            boolean replayAvailable = replayPolicy.isReplayAvailable(timeDetails, replayData);
            // Worked cases with isGoPlayable false. With replay enabled, source not allowed and
            // replay available: false || ((false && true) || false) = false. With replay
            // unavailable the result becomes true. With both enabled and allowed false the result
            // also becomes true.
            goPlayable = goPlayable || ((!replayEnabledForSource && !replaySourceAllowed) || !replayAvailable);
        }
        ItemTrackInformation info;
        // Without filterAudioTrack the track columns are not read at all and an empty
        // ItemTrackInformation is used. With it, missing columns are parsed as "".
        if (filterAudioTrack) {
            info = new ItemTrackInformation(TrackParser.parseTracks(CursorUtils.getStringOrDefault("AUDIO_TRACKS", cursor, "")),
                    TrackParser.parseTracks(CursorUtils.getStringOrDefault("AUDIO_DESCRIPTION", cursor, "")),
                    TrackParser.parseTracks(CursorUtils.getStringOrDefault("SUBTITLES", cursor, "")),
                    TrackParser.parseTracks(CursorUtils.getStringOrDefault("SIGN_LANGUAGE", cursor, "")));
        } else {
            info = new ItemTrackInformation();
        }
        Integer stationPrePadding = CursorUtils.getInteger("STATION_PRE_PADDING", cursor);
        String rating = ageRatingFormatter.getValue().resolve(CursorUtils.getString("AGE_RATING", cursor));
        boolean isWatershedCompliant = CursorUtils.getBoolean(cursor.cursor.getColumnIndex("WATERSHED_COMPLIANT"), cursor);
        // The watermark needs a non-empty rating, and then either a non-compliant row or the VOD
        // replay source. For example, a rated, compliant row with source VOD shows it; the same
        // row with another source does not; a row without a rating never shows it.
        boolean showWatermark = StringUtils.hasLength(rating) && (!isWatershedCompliant || ReplaySource.VOD == replaySource);
        String stationServiceId = CursorUtils.getString("STATION_SERVICE_ID", cursor);
        String groupType = CursorUtils.getString("GROUP_TYPE", cursor);
        // One of the two routes to recommendations; the other is personalizedStream below.
        boolean userHasBasicAccess = AppUtils.canShowRecommendationsCard(entitlementsModel.getValue(), accountModel.getValue());
        AccountCapabilities capabilities = userPlaybackModel.getValue();
        PermissionChecker account1 = accountModel.getValue();
        // All three must hold: recommendation cards enabled, account1.isBlocked(), and
        // personalization enabled. This uses the injected account, not the account argument.
        boolean personalizedStream = AppUtils.isRecommendationCardsEnabled() && account1.isBlocked() && capabilities.isPersonalizationEnabled();
        boolean showRecommendations = false;
        // For LISTING, the row needs a listing id string, one of replay availability, being within
        // its time range or the start-time expiry flag, and one of the two access routes. Other
        // action types need only a media item id and an access route.
        if (actionType == ActionType.LISTING) {
            if (StringUtils.hasLength(listingIdAsString) &&
                    ((listingDrateRenAvailable || withinTimeRange) || mediaItemExpired) && (userHasBasicAccess
                    || personalizedStream)) {
                showRecommendations = true;
            }
        } else if (StringUtils.hasLength(mediaItemId) && (userHasBasicAccess || personalizedStream)) {
            showRecommendations = true;
        }
        RecommendationsArguments recommendationsArguments = null;
        if (showRecommendations) {
            // Without personalization, the shared YouMayAlsoLike instance is used regardless of
            // which id exists.
            if (!personalizedStream) {
                recommendationsArguments = RecommendationsArguments.YouMayAlsoLike.INSTANCE;
            } else {
                // Always false outside LISTING, because replayData and timeDetails stay null
                // there.
                boolean listingDrateRenEnabled = replayData != null && (timeDetails != null && replayPolicy.isReplayEnabledFor(replayData.isListingDrateRenAvailable(), timeDetails));
                String itemId;
                // The listing id string wins over the media item id, the same order used for
                // itemIdAsString.
                if (StringUtils.hasLength(listingIdAsString)) {
                    itemId = listingIdAsString;
                } else {
                    itemId = mediaItemId;
                }
                if (StringUtils.hasLength(itemId)) {
                    boolean isShowOrSeries =
                            "show".equalsIgnoreCase(groupType) || "series".equalsIgnoreCase(groupType);
                    boolean isEpisodeMediaType = mediaType == MediaType.EPISODE;
                    VodType currentVodType1 = VodType.fromValue(currentVodType);
                    // The last argument is true only for a non-adult item that is not a show or
                    // series group, not an episode, and whose current VOD type passes
                    // isTvodOrSvod. The fourth argument is always null here.
                    recommendationsArguments = new RecommendationsArguments.MoreLikeThis(itemId, listingDrateRenEnabled, stationServiceId,
                            null,
                            !isAdult && !isShowOrSeries && !isEpisodeMediaType && currentVodType1.isTvodOrSvod());
                }
            }
        }
        String cast = CursorUtils.getString("CAST", cursor);
        String director = CursorUtils.getString("DIRECTOR", cursor);
        String relatedId = CursorUtils.getString("relatedId", cursor);
        String watchlistId;
        AccountCapabilities capabilities1 = userPlaybackModel.getValue();
        // With trailer and watchlist capabilities, the choice is: the CRID IMI id when listing
        // replay is available, else the media item id for an item outside a show or series group,
        // else the media group id. Without them, the choice is: the root media group id if
        // present, then itemIdAsString for feature films, the related id for previews and
        // trailers, else the media group id. For example, with capabilities off, no root group and
        // a FEATURE_FILM row, the preferred item id becomes the watchlist id.
        if (capabilities1.isTrailer() && capabilities1.getContentCapabilities().isWatchlistEnabled()) {
            boolean showOrSeries = "show".equalsIgnoreCase(groupType) || "series".equalsIgnoreCase(groupType);
            if (listingDrateRenAvailable) {
                watchlistId = listingCridImiId;
            } else if (StringUtils.hasLength(mediaItemId) && !showOrSeries) {
                watchlistId = mediaItemId;
            } else {
                watchlistId = mediaGroupId;
            }
        } else if (StringUtils.hasLength(rootMediaGroupId)) {
            watchlistId = rootMediaGroupId;
        } else if (mediaType == MediaType.FEATURE_FILM) {
            watchlistId = itemIdAsString;
        } else if (MediaType.isPreviewOrTrailer(mediaType)) {
            watchlistId = relatedId;
        } else {
            watchlistId = mediaGroupId;
        }
        // Starts from newBuilder, not createDefaults. Defaults that only createDefaults sets, such
        // as the replay availability Actions, audio languages and playback request, are therefore
        // not applied on this path.
        Builder builder = newBuilder();
        builder.setTitle(title);
        // Most values go straight into the concrete builder's fields through this cast rather than
        // through the abstract setters.
        TitleCardDetailsModel.Builder detailsBuilder = (TitleCardDetailsModel.Builder) builder;
        // The raw or fallback secondary title is stored here; the formatted episode text goes to
        // episodeIndicator.
        detailsBuilder.secondaryTitle = appSecondaryTitle;
        detailsBuilder.seriesNumber = seasonNumber;
        builder.setSeriesAmount(seriesAmount);
        builder.setSeriesEpisodeNumber(episodeNumber);
        detailsBuilder.actualStartTime = actualStartTime;
        detailsBuilder.startTime = startTime;
        detailsBuilder.endTime = endTime;
        // 0 for rows not mapped as LISTING.
        detailsBuilder.replayAvailabilityUntilMillis = replayEndTime;
        detailsBuilder.relatedId = relatedId;
        detailsBuilder.episodePosterImageUrl = CursorUtils.getString("EPISODE_POSTER_IMAGE_URL", cursor);
        detailsBuilder.boxCoverImageUrl = CursorUtils.getString("BOX_COVER_IMAGE_URL", cursor);
        detailsBuilder.channelLogo = CursorUtils.getString("LOGO", cursor);
        detailsBuilder.providerLogo = CursorUtils.getString("PROVIDER_LOGO", cursor);
        detailsBuilder.description = CursorUtils.getString("DESCRIPTION", cursor);
        detailsBuilder.yearOfProduction = CursorUtils.getString("YEAR_OF_PRODUCTION", cursor);
        detailsBuilder.genres = genres;
        detailsBuilder.duration = durationInSeconds;
        // Directors come first, followed by the cast.
        List<CastAndCrewItem> castAndCrew = new ArrayList<>();
        List<CastAndCrewItem> directors;
        // Names are split on "; " exactly: "A; B" gives two entries, while "A;B" stays one. Each
        // item gets a null second argument. A null column adds nothing to the list.
        if (director == null) {
            directors = Collections.emptyList();
        } else {
            ArrayList<CastAndCrewItem> parsedDirectors = new ArrayList<>();
            for (String name : director.split("; ")) {
                parsedDirectors.add(new CastAndCrewItem(name, null));
            }
            directors = parsedDirectors;
        }
        castAndCrew.addAll(directors);
        List<CastAndCrewItem> castMembers;
        if (cast == null) {
            castMembers = Collections.emptyList();
        } else {
            ArrayList<CastAndCrewItem> parsedCast = new ArrayList<>();
            castMembers = parsedCast;
            for (String name : cast.split("; ")) {
                parsedCast.add(new CastAndCrewItem(name, null));
            }
        }
        castAndCrew.addAll(castMembers);
        detailsBuilder.castAndCrew = castAndCrew;
        detailsBuilder.mediaType = mediaType;
        detailsBuilder.relatedItemMediaType = relatedMediaType;
        detailsBuilder.ageRating = rating;
        detailsBuilder.ageRatingDescription = CursorUtils.getString("AGE_RATING_DESCRIPTION", cursor);
        // The derived watermark value goes through setWatershedCompliant. The raw column value is
        // assigned to the watershedCompliant field as the last step before returning.
        builder.setWatershedCompliant(showWatermark);
        detailsBuilder.imdbRating = CursorUtils.getString("IMDB_RATING", cursor);
        // LISTING_ID is read as a long, separately from the string id columns.
        detailsBuilder.listingId = CursorUtils.getLongValue("LISTING_ID", cursor);
        detailsBuilder.localRecordingId = CursorUtils.getString("LDVR_ID", cursor);
        detailsBuilder.cpeId = CursorUtils.getString("CPE_ID", cursor);
        detailsBuilder.listingIdAsString = listingIdAsString;
        detailsBuilder.listingCridImiId = listingCridImiId;
        detailsBuilder.mediaItemIdAsString = mediaItemId;
        detailsBuilder.mediaGroupId = mediaGroupId;
        detailsBuilder.mergedId = CursorUtils.getString("MERGED_ID", cursor);
        detailsBuilder.rootMediaGroupId = rootMediaGroupId;
        detailsBuilder.rootId = rootId;
        // The preferred id chosen near the top of the method.
        detailsBuilder.itemIdAsString = itemIdAsString;
        detailsBuilder.parentId = CursorUtils.getString("PARENT_ID", cursor);
        // stationId and providerId are both read from STATION_ID.
        detailsBuilder.stationId = CursorUtils.getString("STATION_ID", cursor);
        detailsBuilder.stationServiceId = stationServiceId;
        detailsBuilder.stationPrePadding = stationPrePadding;
        detailsBuilder.stationPostPadding = CursorUtils.getInteger("STATION_POST_PADDING", cursor);
        detailsBuilder.programId = CursorUtils.getString("PROGRAM_ID", cursor);
        detailsBuilder.imageStreamUrl = CursorUtils.getString("IMAGE_STREAM_URL", cursor);
        detailsBuilder.highResLandscapeProductionStillImageUrl = CursorUtils.getString("IMAGE_URL_LAND_PRODUCTION_STILL_URL", cursor);
        detailsBuilder.screenGrab1ImageUrl = CursorUtils.getString("IMAGE_URL_SCREEN_GRAB_1", cursor);
        detailsBuilder.backgroundUrl = CursorUtils.getString("BACKGROUND_IMAGE_URL", cursor);
        detailsBuilder.boxArtImageUrl = CursorUtils.getString("IMAGE_URL_BOX_ART", cursor);
        detailsBuilder.stillImageUrl = CursorUtils.getString("IMAGE_URL_STILL", cursor);
        detailsBuilder.channelTitle = CursorUtils.getString("CHANNEL_TITLE", cursor);
        detailsBuilder.stationTitle = CursorUtils.getString("STATION_TITLE", cursor);
        detailsBuilder.watchlistId = watchlistId;
        detailsBuilder.videoStream = videoStream;
        detailsBuilder.videoProtection = videoProtection;
        detailsBuilder.liveVideoStream = liveVideoStream;
        detailsBuilder.liveVideoProtection = liveProtection;
        builder.setHasReminder(CursorUtils.getBoolean(cursor.cursor.getColumnIndex("HAS_REMINDER"), cursor));
        builder.setListingDrateRenAvailable(listingDrateRenAvailable);
        // Always false at this point, since adult rows returned earlier.
        builder.setAdult(isAdult);
        builder.setPpvAvailable(stationPpvPackageAvailable);
        detailsBuilder.expirationDate = CursorUtils.getLongValue("EXPIRATION_DATE", cursor);
        builder.setDrateRenEntitled(drateRenEntitled);
        detailsBuilder.stationReplayAvailability = stationDrateRenAvailability;
        builder.setNdvrBlackout(stationIsNDVRBlackout);
        builder.setHd(isHD);
        // Never null here, because of the earlier fallback to "".
        detailsBuilder.blackouts = blackouts;
        detailsBuilder.providerId = CursorUtils.getString("STATION_ID", cursor);
        detailsBuilder.poster = CursorUtils.getString("POSTER", cursor);
        detailsBuilder.stillImage = CursorUtils.getString("STILL_IMAGE", cursor);
        detailsBuilder.imageUrlPortrait = CursorUtils.getString("IMAGE_URL_PORTRAIT", cursor);
        detailsBuilder.imageUrlLand = CursorUtils.getString("IMAGE_URL_LAND", cursor);
        builder.setOrionBlackout(orionBlackout);
        builder.setStationOutOfCountry(stationOutOfCountry3g);
        builder.setStationOutOfHome(stationOutOfHome);
        builder.setStationWifiOnly(stationIsWifiOnly);
        builder.setWithinTimeRange(withinTimeRange);
        builder.setReplayOnDemand(drateRenOnDemandAvailable);
        // The isExpired(start) result is what marks the item as replay-playable.
        builder.setDrateRenPlayable(mediaItemExpired);
        detailsBuilder.mediaGroupTitle = mediaGroupTitle;
        // The composed id from ListingIdFactory.
        detailsBuilder.liveContentState = listingId;
        // Without a stored duration the label falls back to the listing's time span.
        int durationValue = durationInSeconds == null ? 0 : durationInSeconds;
        long durationForLabel;
        if (durationValue == 0) {
            durationForLabel = (endTime - startTime) / 1000L;
        } else {
            durationForLabel = durationValue;
        }
        String durationLabel;
        if (durationForLabel <= 0L) {
            durationLabel = "";
        } else {
            durationLabel = durationFormatter.formatDuration(durationForLabel, DisplayLength.SHORT);
        }
        detailsBuilder.durationAsString = durationLabel;
        // Uses durationValue, not the time-span fallback, so a null duration gives 0 minutes. Long
        // division truncates, so 5,430 seconds give 90.
        detailsBuilder.durationAsMinutes = durationFormatter.formatPart(durationValue / 60L, DisplayLength.SHORT);
        // Only the second element of the formatted pair is kept as the airing date.
        detailsBuilder.airingDate = new BroadcastTimeRange(0, 0, false).format(startTime, endTime, durationValue, 2).getSecond();
        detailsBuilder.mainGenre = mainAndSubGenres.getFirst();
        detailsBuilder.subGenre = mainAndSubGenres.getSecond();
        detailsBuilder.episodeIndicator = secondaryTitle;
        detailsBuilder.tvodProductIds = tvodProductIdList;
        detailsBuilder.productIds = productIds;
        // itemTitle keeps the row's own TITLE even when title above was replaced by the group
        // title.
        detailsBuilder.itemTitle = CursorUtils.getStringOrDefault("TITLE", cursor, "");
        detailsBuilder.currentVodType = currentVodType;
        // -1 when RENTAL_ENTITLEMENT_END is missing, the same value newBuilder sets.
        builder.setRentalEndTime(CursorUtils.getLong("RENTAL_ENTITLEMENT_END", cursor, -1L));
        builder.setReplayIcon(replayIcon);
        String studio = CursorUtils.getString("studio", cursor);
        // A missing studio, like the two locators below, becomes "" rather than null.
        detailsBuilder.studioName = studio == null ? "" : studio;
        builder.setMaxDownloads(maxDownloads);
        String videoContentLocator = CursorUtils.getString("VIDEO_CONTENT_LOCATOR", cursor);
        detailsBuilder.videoContentLocator = videoContentLocator == null ? "" : videoContentLocator;
        String liveVideoContentLocator = CursorUtils.getString("LIVE_VIDEO_CONTENT_LOCATOR", cursor);
        detailsBuilder.liveVideoContentLocator = liveVideoContentLocator == null ? "" : liveVideoContentLocator;
        // Empty track information when filterAudioTrack is false.
        builder.setTrackInformation(info);
        detailsBuilder.recommendationArguments = recommendationsArguments;
        // Replaces the true that newBuilder set.
        builder.setGoPlayable(goPlayable);
        detailsBuilder.watershedCompliant = isWatershedCompliant;
        return builder;
    }

    /**
     * Gives a builder for an existing model.
     */
    public abstract Builder builder();

    /**
     * Every setter returns the builder so calls can be chained; the factories above rely on that.
     */
    public static abstract class Builder {

        /**
         * If the builder holds an NDVR recording summary, its recording id replaces the media
         * group id before building. Without one, this behaves exactly like build().
         */
        public ListingModel buildWithRecording() {
            if (getRecording() != null) {
                setMediaGroupId(getRecording().getRecordingId());
            }
            return build();
        }

        public abstract Builder setHasReminder(boolean hasReminder);

        public abstract Builder setShortTitle(String shortTitle);

        public abstract Builder setReplayAvailability(Actions replayAvailability);

        public abstract Builder setSeriesAmount(int seriesAmount);

        public abstract Builder setAdult(boolean isAdult);

        public abstract Builder setSeriesEpisodeNumber(long seriesEpisodeNumber);

        public abstract Builder setWatershedCompliant(boolean mIsWatershedCompliant);

        public abstract Builder setRentalExpiry(Long expirationDate);

        public abstract Builder setListingDrateRenAvailable(boolean listingDrateRenAvailable);

        public abstract Builder setSecondaryTitle(String secondaryTitle);

        public abstract Builder setCustomTitle(String customTitle);

        public abstract Builder setMovie(boolean isMovie);

        public abstract Builder setAvailability(String availability);

        public abstract Builder setRelatedId(String relatedId);

        public abstract Builder setPrimaryImage(String primaryImage);

        public abstract Builder setShowPageSummary(ShowPageSummary show);

        public abstract Builder setStartTime(Long startTime);

        public abstract Builder setGrid(ThirdPartyModel grid);

        public abstract Builder setStationId(String stationId);

        public abstract Builder setParentIdentifier(String parentIdentifier);

        public abstract Builder setNdvrBlackout(boolean isNDVRBlackout);

        public abstract Builder setImageUrl(String imageUrl);

        public abstract Builder setStationPrePadding(Integer stationPrePadding);

        public abstract Builder setTrackInformation(ItemTrackInformation trackInformation);

        public abstract Builder setStationPostPadding(Integer stationPostPadding);

        public abstract Builder setHasReplay(boolean hasReplay);

        public abstract Builder setDurationDisplay(Long durationInSeconds);

        public abstract Builder setRecordings(List<RecordingModel> recordings);

        public abstract Builder setDrateRenEntitled(boolean drateRenEntitled);

        public abstract Builder setListingCridImiId(String listingCridImiId);

        public abstract Builder setStationServiceId(String stationServiceId);

        public abstract Builder setListingIdAsString(String listingIdAsString);

        public abstract Builder setImageUrlPortrait(String imageUrl);

        public abstract Builder setWithinTimeRange(boolean startedAndNotEnded);

        public abstract Builder setBoxCoverImageUrl(String boxCoverImageUrl);

        public abstract Builder setImageStreamUrl(String imageStreamUrl);

        public abstract Builder setChannelName(String stationTitle);

        public abstract Builder setProgramId(String programId);

        public abstract Builder setStillImage(String stillImage);

        public abstract Builder setMergedId(String mergedId);

        public abstract Builder setPlaybackType(BrandingProviderModel playbackType);

        /**
         * Produces the model; the static factories above never call it themselves.
         */
        public abstract ListingModel build();

        public abstract Builder setTitle(String title);

        public abstract Builder setLdvrId(String ldvrId);

        public abstract Builder setSeasonLabel(Integer seasonLabel);

        public abstract Builder setModuleType(String moduleType);

        public abstract Builder setAudioLanguages(List<String> audioLanguages);

        public abstract Builder setMaxDownloads(int maxDownloads);

        public abstract Builder setStationName(String stationName);

        /**
         * Read by buildWithRecording, where null means no recording is attached.
         */
        public abstract NdvrRecordingSummary getRecording();

        public abstract Builder setYear(String year);

        public abstract Builder setOrionBlackout(boolean orionBlackout);

        public abstract Builder setRatingDescription(String ratingDescription);

        public abstract Builder setStationWifiOnly(boolean stationWifiOnly);

        public abstract Builder setDescription(String description);

        public abstract Builder setBlackoutText(String blackoutText);

        public abstract Builder setTypeString(String typeString);

        public abstract Builder setEntitlementMap(Map<ActionType, Bookmark> entitlementMap);

        public abstract Builder setProviderId(String providerId);

        public abstract Builder setPlaybackInfo(BrandingAvailabilityDescription playbackInfo);

        public abstract Builder setMediaType(MediaType mediaType);

        public abstract Builder setIntentImageUrls(IntentImageUrls intentImageUrls);

        public abstract Builder setPoster(String poster);

        public abstract Builder setCastAndCrew(List<CastAndCrewItem> castAndCrew);

        public abstract Builder setPpvAvailable(boolean available);

        public abstract Builder setLogo(String logo);

        public abstract Builder setPpvModel(PelveZoPpvModel ppvModel);

        public abstract Builder setChannelTitle(String title);

        public abstract Builder setNdvrEnabled(boolean ndvrEnabled);

        public abstract Builder setRecordable(boolean recordable);

        public abstract Builder setRecordingSummary(NdvrRecordingSummary info);

        public abstract Builder setPlaybackRequest(ChromeCastSupports playbackRequest);

        public abstract Builder setStationOutOfHome(boolean stationOutOfHome);

        public abstract Builder setBitrate(Integer bitrate);

        public abstract Builder setStationOutOfCountry(boolean stationOutOfCountry);

        public abstract Builder setGenres(String genres);

        public abstract Builder setBackgroundImageUrl(String backgroundImageUrl);

        public abstract Builder setDurationLabel(String durationLabel);

        public abstract Builder setReplayOnDemand(boolean replayOnDemandAvailable);

        public abstract Builder setName(String name);

        public abstract Builder setTimeLabel(String timeLabel);

        public abstract Builder setDurationText(Integer durationText);

        public abstract Builder setAirDate(String airDate);

        public abstract Builder setAgeRating(String ageRating);

        public abstract Builder setAgeRatingDescription(String ageRatingDescription);

        public abstract Builder setEndTime(Long endTime);

        public abstract Builder setMainGenre(String mainGenre);

        public abstract Builder setQualityOption(EntitlementsModel qualityOption);

        public abstract Builder setSubGenre(String subGenre);

        public abstract Builder setProviderLogo(String providerLogo);

        public abstract Builder setDownloadable(boolean downloadable);

        public abstract Builder setRecommendationsArguments(RecommendationsArguments recommendationsArguments);

        public abstract Builder setEstModel(EstModel estModel);

        public abstract Builder setMediaGroupId(String mediaGroupId);

        public abstract Builder setStartTimeStamp(Long startTimeStamp);

        public abstract Builder setEpisodeNumber(String episodeNumber);

        public abstract Builder setDrateRenPlayable(boolean drateRenPlayable);

        public abstract Builder setRentalEndTime(long rentalExpiration);

        public abstract Builder setGroupType(String groupType);

        public abstract Builder setReplayIcon(ReplayIcon replayIcon);

        public abstract Builder setGoPlayable(boolean goPlayable);

        public abstract Builder setReplaySource(ReplaySource replaySource);

        public abstract Builder setHd(boolean isHd);

        public abstract Builder setSeasonNumber(Integer seasonNumber);
    }
}
