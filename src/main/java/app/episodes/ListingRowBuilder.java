/*
 * Builds one EpisodeUiModel from the cursor's current row, appends it to the shared episodes list,
 * and records per-row side results in the maps and set it was given. Station data comes from
 * stationIdToStationInformationMap, which is filled from the channel table the first time a
 * stationId appears, so later rows for that station reuse it. Times, replay flags, episode
 * numbering, labels, images, mobile playability and a share link are derived from the row's
 * columns, the station data and services reached through the ListingLoader. invoke reads columns
 * by name, so the cursor must sit on a valid row when it runs.
 */
package app.episodes;

import android.database.Cursor;

import app.actions2.ActionMapper.ActionItem.TextAction.PrimaryTextAction;
import app.cursor2.CursorWrapper2;
import app.details.viewmodel.BroadcastTimeRange;
import app.links.LinkUtils;
import app.model.media.IntentImageModel;
import app.model.media.ItemImageModel;
import app.model.media.ItemInformation;
import app.query.Query;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;

/**
 * The constructor only stores references; invoke writes to episodes,
 * stationIdToStationInformationMap, listingIdsByRowId, replayStates, stationIds and mediaTypes,
 * and only reads mediaGroupIdToText.
 */
public final class ListingRowBuilder extends rf0.Lambda implements Function0 {
    public final ArrayList episodes;
    public final Cursor cursor;
    public final StationInformationCache stationInformationCache;
    public final Map stationIdToStationInformationMap;
    public final Map listingIdsByRowId;
    public final ListingLoader executable;
    public final Map replayStates;
    public final Set stationIds;
    public final Map mediaTypes;
    public final BroadcastTimeRange broadcastTimeRange;
    public final EpisodeNumberFormatter episodeTitleFormatter;
    public final Map mediaGroupIdToText;

    @Override
    public final Object invoke() {
        Collection collection = this.episodes;
        Cursor cursor = this.cursor;
        String stationId = CommonExtensionsKt.getNullableStringByName(cursor, "stationId");
        // A null stationId is replaced by the empty string, so all rows without a station share
        // one cache entry and one channel lookup under that key.
        if (stationId == null) {
            stationId = "";
        }
        StationInformationCache stationInformationCache = this.stationInformationCache;
        Map map = this.stationIdToStationInformationMap;
        // Load and cache the station information on first use.
        if (map.get(stationId) == null) {
            Query query = CursorUtils.newQuery();
            query.table = Channel.TABLE;
            String[] columns = stationInformationCache.columns;
            // Arrays.copyOf gives the query its own array, so anything done to query.columns
            // cannot alter the cache's column list.
            query.columns = Arrays.copyOf(columns, columns.length);
            query.selection = "STATION_ID_FROM_CHANNEL = ?";
            // The station id is bound as a selection argument, not written into the SQL text.
            query.selectionArgs(stationId);
            CursorWrapper2 it = query.first();
            StationInformation loadedInformation;
            if (it == null) {
                loadedInformation = null;
            } else {
                // The mapper runs inside try so the row wrapper is passed to CloseableKt.closeFinally together with
                // the throwable before the throwable is rethrown. On success it is passed with
                // null.
                try {
                    loadedInformation = stationInformationCache.stationInformationMapper.invoke(it);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(it, th);
                    }
                }
                CloseableKt.closeFinally(it, null);
            }
            // When no channel row matches or the mapper returns null, a placeholder is built from
            // the cache's stationReference with false and zero arguments. The map therefore always
            // gets a non-null value, and the query is not repeated for the same stationId.
            if (loadedInformation == null) {
                StationDescription stationReference = stationInformationCache.stationReference;
                loadedInformation = new StationInformation(stationReference, null, null, null, false, false, false, false, false, false, false, 0L, 0L, null, 0L, 32766);
            }
            map.put(stationId, loadedInformation);
        }
        String listingId = CommonExtensionsKt.getNullableStringByName(cursor, "id_as_string");
        if (listingId == null) {
            listingId = "";
        }
        Map map2 = this.listingIdsByRowId;
        String rowId = CommonExtensionsKt.getNullableStringByName(cursor, "_id");
        // Duplicate _id values overwrite earlier entries, and a null _id is stored under the empty
        // key.
        map2.put(rowId == null ? "" : rowId, listingId);
        String mediaGroupId = CommonExtensionsKt.getNullableStringByName(cursor, "program_mediaGroupId");
        if (mediaGroupId == null) {
            mediaGroupId = "";
        }
        // Read back from the map instead of using loadedInformation, which only exists when this
        // row did the lookup.
        StationInformation stationInformation = (StationInformation) this.stationIdToStationInformationMap.get(stationId);
        String programIdValue = CommonExtensionsKt.getNullableStringByName(cursor, "program_id_as_string");
        String programId = programIdValue == null ? "" : programIdValue;
        // The clock is read once per row, so rows of the same cursor may carry slightly different
        // current times in their ListingTimeDetails.
        long currentTime = ListingLoader.access$getClock(this.executable).getCurrentTime();
        Long startTimeValue = CommonExtensionsKt.getNullableLongByName(cursor, "startTime");
        // Missing start or end times become 0 and are passed to ListingTimeDetails as is.
        long startTime = startTimeValue == null ? 0L : startTimeValue.longValue();
        Long endTimeValue = CommonExtensionsKt.getNullableLongByName(cursor, "endTime");
        long endTime = endTimeValue == null ? 0L : endTimeValue.longValue();
        ListingTimeDetails listingTimeDetails = new ListingTimeDetails(currentTime, startTime, endTime);
        MediaGroupDescription mediaGroupDescription = new MediaGroupDescription(mediaGroupId);
        String cridValue = CommonExtensionsKt.getNullableStringByName(cursor, "scCridImi");
        String crid = cridValue == null ? "" : cridValue;
        ListingDescription listingDescription = new ListingDescription(listingId, crid, programId);
        StationDescription stationDescription = stationInformation == null ? null : stationInformation.stationDescription;
        ProviderDescription providerDescription = new ProviderDescription(stationId);
        ItemDescription itemDescription = new ItemDescription(stationDescription, listingDescription, null, mediaGroupDescription, null, null, providerDescription, listingTimeDetails);
        // Station-level replay settings come from the cached StationInformation; the per-listing
        // drateRen flag, offsets and replay source come from the row's own columns.
        boolean isStationReplayEnabled = stationInformation == null ? false : stationInformation.isReplayEnabled;
        // getByValue receives the raw, possibly null replaySource string; the result is used again
        // in the source check below and is stored in the EpisodeUiModel.
        ReplaySource byValue = ReplaySource.Companion.getByValue(CommonExtensionsKt.getNullableStringByName(cursor, "replaySource"));
        Long replayAvailability = stationInformation != null ? Long.valueOf(stationInformation.replayAvailability) : null;
        Long startOverAvailability = stationInformation == null ? null : Long.valueOf(stationInformation.startOverAvailability);
        Long vosdalAvailability = stationInformation == null ? null : Long.valueOf(stationInformation.vosdalAvailability);
        Boolean drateRenAvailableValue = CommonExtensionsKt.getNullableBooleanByName(cursor, "drateRenAvailable");
        boolean isDrateRenAvailable = drateRenAvailableValue == null ? false : drateRenAvailableValue.booleanValue();
        Long drateRenStartOffset = CommonExtensionsKt.getNullableLongByName(cursor, "drateRenStartOffset");
        Long drateRenEndOffset = CommonExtensionsKt.getNullableLongByName(cursor, "drateRenEndOffset");
        // This one object feeds the replay state map, the replay icon and all three
        // content-provider checks below, so they all see the same inputs.
        ReplayAvailabilityData replayAvailabilityData = new ReplayAvailabilityData(isStationReplayEnabled, replayAvailability, startOverAvailability, vosdalAvailability, isDrateRenAvailable, byValue, drateRenStartOffset, drateRenEndOffset);
        Map map3 = this.replayStates;
        // Keyed by listingId, so a later row with the same listing id replaces the earlier state;
        // the mobile flag is stored as read, possibly null.
        map3.put(listingId, new ListingReplayState(CommonExtensionsKt.getNullableBooleanByName(cursor, "REPLAY_ENABLED_ON_MOBILE_CLIENTS"), replayAvailabilityData));
        // The set keeps each distinct stationId seen, including the empty string for rows without
        // one.
        this.stationIds.add(stationId);
        Long durationValue = CommonExtensionsKt.getNullableLongByName(cursor, "DURATION_IN_MILLIS");
        long duration = durationValue == null ? 0L : durationValue.longValue();
        ListingLoader executable = this.executable;
        Integer maxEpisodeNumber = ListingLoader.access$getListingRepository(executable).getEpisodeNumberThreshold();
        Long nullableLongByName = CommonExtensionsKt.getNullableLongByName(cursor, "program_seriesEpisodeNumber");
        // -1 marks an absent episode number and is passed as such to the formatter and to
        // ItemInformation.
        long episodeNumber = nullableLongByName != null ? nullableLongByName.longValue() : -1L;
        // Numbers above the repository's threshold are treated like a missing number. With a
        // threshold of 500, a stored 12 stays 12 while 9001 becomes -1; a null threshold keeps
        // every value.
        if (maxEpisodeNumber != null) {
            if (episodeNumber > maxEpisodeNumber.intValue()) {
                episodeNumber = -1;
            }
        }
        MediaType fromValue = MediaType.fromValue(CommonExtensionsKt.getNullableStringByName(cursor, "program_mediaType"));
        // Stores whatever fromValue returned for this listingId, replacing any earlier row with
        // the same id.
        this.mediaTypes.put(listingId, fromValue);
        ListingTimeDetails timeDetails = itemDescription.getTimeDetails();
        String title = CommonExtensionsKt.getNullableStringByName(cursor, "program_title");
        if (title == null) {
            title = "";
        }
        // The cast keeps durations exact up to Integer.MAX_VALUE ms, about 24.8 days. Only the
        // label of the returned pair is used.
        String formattedTime = this.broadcastTimeRange.format(timeDetails.getStartTime(), timeDetails.getEndTime(), (int) duration, 2).getSecond();
        // The second and third content-provider results are reused later: both gate
        // isAllowedOnMobile, and the second also decides whether intent images are requested.
        ReplayIcon replayIcon = ListingLoader.access$getContentProvider(this.executable).getReplayIcon(listingTimeDetails, replayAvailabilityData);
        boolean isReplayAvailableOrStartOver = ListingLoader.access$getContentProvider(this.executable).isReplayEnabledFor(replayAvailabilityData.isListingDrateRenAvailable(), listingTimeDetails);
        // Holds the isReplaySourceAllowed result, computed from the listing's drateRen flag, the
        // replay source and whether the listing is live.
        boolean isListingDrateRenAvailable = ListingLoader.access$getContentProvider(this.executable).isReplaySourceAllowed(replayAvailabilityData.isListingDrateRenAvailable(), byValue, listingTimeDetails.isLive());
        Long seriesNumberValue = CommonExtensionsKt.getNullableLongByName(cursor, "program_seriesNumber");
        // A missing series number becomes 0, unlike the episode number, which defaults to -1.
        long seriesNumber = seriesNumberValue != null ? seriesNumberValue.longValue() : 0L;
        String episodeIndicator;
        // Only EPISODE items get a formatted label. The formatter receives the episode number
        // after the threshold step, so it may be -1, plus a possibly null secondary title.
        if (fromValue == MediaType.EPISODE) {
            episodeIndicator = this.episodeTitleFormatter.formatLabel(episodeNumber, CommonExtensionsKt.getNullableStringByName(cursor, "program_secondaryTitle"), title);
        } else {
            episodeIndicator = "";
        }
        String descriptionValue = CommonExtensionsKt.getNullableStringByName(cursor, "DESCRIPTION");
        String description = descriptionValue == null ? "" : descriptionValue;
        // Lookup only: a mediaGroupId with no entry gives an empty string.
        String mediaGroupTextValue = (String) this.mediaGroupIdToText.get(mediaGroupId);
        String mediaGroupText = mediaGroupTextValue == null ? "" : mediaGroupTextValue;
        PrimaryTextAction primaryTextAction;
        // A null or empty time label gives no primary text action rather than an empty one.
        if (formattedTime != null && formattedTime.length() > 0) {
            primaryTextAction = new PrimaryTextAction(formattedTime, null, null, 6);
        } else {
            primaryTextAction = null;
        }
        boolean isChannelVisible = stationInformation == null ? false : stationInformation.isChannelVisible;
        ItemInformation itemInformation = new ItemInformation(title, episodeIndicator, null, null, mediaGroupText, description, seriesNumber, episodeNumber, isChannelVisible, replayIcon, primaryTextAction, 12);
        String productionStillUrl = CommonExtensionsKt.getNullableStringByName(cursor, "IMAGE_URL_LAND_PRODUCTION_STILL_URL");
        StationInformation liveStationInformation;
        String liveImageUrl;
        // The station's stream image is used only while the listing is live and the cached station
        // has an imageStreamUrl; otherwise liveImageUrl is empty, which makes the image chain
        // below pass over it.
        if (!timeDetails.isLive() || (liveStationInformation = (StationInformation) this.stationIdToStationInformationMap.get(stationId)) == null || (liveImageUrl = liveStationInformation.imageStreamUrl) == null) {
            liveImageUrl = "";
        }
        String boxArtUrl = CommonExtensionsKt.getNullableStringByName(cursor, "IMAGE_URL_BOX_ART");
        String listingLandImage = CommonExtensionsKt.getNullableStringByName(cursor, "LISTING_IMAGE_LAND");
        String listingPortraitImage = CommonExtensionsKt.getNullableStringByName(cursor, "LISTING_IMAGE_PORTRAIT");
        String stillUrl = CommonExtensionsKt.getNullableStringByName(cursor, "IMAGE_URL_STILL");
        String listingStillImage = CommonExtensionsKt.getNullableStringByName(cursor, "LISTING_STILL_IMAGE");
        String screenGrabUrl = CommonExtensionsKt.getNullableStringByName(cursor, "IMAGE_URL_SCREEN_GRAB_1");
        IntentImageModel intentImageModel;
        // Intent images of the episodeStill and posterTile types are requested only when the ids
        // repository is enabled and isReplayEnabledFor returned true; otherwise the image model
        // gets null.
        if (this.executable.getListingIdsRepository().isEnabled() && isReplayAvailableOrStartOver) {
            List imageTypes = ArraysKt.asList(new String[]{"episodeStill", "posterTile"});
            intentImageModel = new IntentImageModel(listingId, imageTypes);
        } else {
            intentImageModel = null;
        }
        ListingLoader imageExecutable = this.executable;
        // Three URLs go through buildLabel with 4 and the portrait through buildTitle with 2,
        // while the raw still URL, box art and listing still image are used exactly as read.
        String resolvedProductionStill = imageExecutable.getRecordingStore().buildLabel(4, productionStillUrl);
        String resolvedScreenGrab = imageExecutable.getRecordingStore().buildLabel(4, screenGrabUrl);
        String resolvedLandImage = imageExecutable.getRecordingStore().buildLabel(4, listingLandImage);
        String resolvedPortraitImage = imageExecutable.getRecordingStore().buildTitle(2, listingPortraitImage);
        String portraitOrStill;
        // A non-null resolved portrait wins even when empty; otherwise the raw still URL is used,
        // otherwise the empty string.
        if (resolvedPortraitImage == null) {
            if (stillUrl == null) {
                portraitOrStill = "";
            } else {
                portraitOrStill = stillUrl;
            }
        } else {
            portraitOrStill = resolvedPortraitImage;
        }
        // The chain checks, in order, the resolved production still, the live image, the resolved
        // screen grab, the raw still URL, the resolved landscape listing image, the resolved
        // portrait and the box art, and takes the first that is neither null nor empty. The first
        // constructor argument is false for the first four and true for the last three. If all are
        // empty, the URL is null. For example, an empty production still on a listing that is not
        // live with screen grab "s" picks "s" with false.
        String str15 = portraitOrStill;
        // Pick the first available image, landscape sources first.
        ItemImageModel itemImageModel = (resolvedProductionStill == null || resolvedProductionStill.length() == 0) ? (liveImageUrl.length() == 0) ? (resolvedScreenGrab == null || resolvedScreenGrab.length() == 0) ? (stillUrl == null || stillUrl.length() == 0) ? (resolvedLandImage == null || resolvedLandImage.length() == 0) ? (resolvedPortraitImage == null || resolvedPortraitImage.length() == 0) ? (boxArtUrl == null || boxArtUrl.length() == 0) ? new ItemImageModel(false, null, str15, listingStillImage == null ? "" : listingStillImage, null, intentImageModel, 19) : new ItemImageModel(true, boxArtUrl, str15, listingStillImage == null ? "" : listingStillImage, null, intentImageModel, 16) : new ItemImageModel(true, resolvedPortraitImage, str15, listingStillImage == null ? "" : listingStillImage, null, intentImageModel, 16) : new ItemImageModel(true, resolvedLandImage, str15, listingStillImage == null ? "" : listingStillImage, null, intentImageModel, 16) : new ItemImageModel(false, stillUrl, str15, listingStillImage == null ? "" : listingStillImage, null, intentImageModel, 17) : new ItemImageModel(false, resolvedScreenGrab, str15, listingStillImage == null ? "" : listingStillImage, null, intentImageModel, 17) : new ItemImageModel(false, liveImageUrl, str15, listingStillImage == null ? "" : listingStillImage, null, intentImageModel, 17) : new ItemImageModel(false, resolvedProductionStill, str15, listingStillImage == null ? "" : listingStillImage, null, intentImageModel, 17);
        // Only an explicit false disables mobile replay here; null and true both count as enabled.
        boolean isReplayEnabledOnMobile = rf0.Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "REPLAY_ENABLED_ON_MOBILE_CLIENTS"), Boolean.FALSE) ^ true;
        boolean isReplayAvailable = ListingLoader.access$getContentProvider(this.executable).isReplayAvailable(listingTimeDetails, replayAvailabilityData);
        // False only when isGoPlayable returns false, either replay check passed,
        // isReplayAvailable is true and mobile replay is explicitly disabled. A replay-available
        // row with REPLAY_ENABLED_ON_MOBILE_CLIENTS false is therefore not allowed, while the same
        // row with that column null is allowed.
        boolean isAllowedOnMobile = !(!SharedSQLKt.isGoPlayable(cursor) && (isReplayAvailableOrStartOver || isListingDrateRenAvailable) && isReplayAvailable && !isReplayEnabledOnMobile);
        Boolean isAdultValue = CommonExtensionsKt.getNullableBooleanByName(cursor, "program_isAdult");
        boolean isAdult = isAdultValue == null ? false : isAdultValue.booleanValue();
        PaddingModel stationPaddingModel;
        if (stationInformation == null) {
            stationPaddingModel = null;
        } else {
            stationPaddingModel = stationInformation.paddingModel;
        }
        // A station without a padding model falls back to a new default PaddingModel, so the
        // EpisodeUiModel never receives null padding.
        PaddingModel paddingModel = stationPaddingModel == null ? new PaddingModel() : stationPaddingModel;
        StationDescription linearStationDescription;
        String linearStationId;
        if (stationInformation != null && (linearStationDescription = stationInformation.stationDescription) != null) {
            linearStationId = linearStationDescription.getStationId();
        } else {
            linearStationId = null;
        }
        // The link combines the cached station description's id, which may be null, with the
        // program id, the listing id and the repository's share URL.
        String linearLink = LinkUtils.getLinearLink(linearStationId, programId, listingId, ListingLoader.access$getListingRepository(this.executable).getShareUrl());
        String mergedId = CommonExtensionsKt.getNullableStringByName(cursor, "mergedId");
        // Items are appended in cursor order, so the episodes list follows the order of the query
        // rows.
        collection.add(new EpisodeUiModel(isAdult, itemDescription, itemInformation, itemImageModel, null, null, paddingModel, byValue, null, linearLink, duration, 0, null, isAllowedOnMobile, null, mergedId, false, 86320));
        return Unit.INSTANCE;
    }

    public ListingRowBuilder(ArrayList arrayList, Cursor cursor, StationInformationCache stationInformationCache, Map map, Map map2, ListingLoader executable, Map map3, Set set, Map map4, BroadcastTimeRange broadcastTimeRange, EpisodeNumberFormatter episodeNumberFormatter, Map map5) {
        super(0);
        this.episodes = arrayList;
        this.cursor = cursor;
        this.stationInformationCache = stationInformationCache;
        this.stationIdToStationInformationMap = map;
        this.listingIdsByRowId = map2;
        this.executable = executable;
        this.replayStates = map3;
        this.stationIds = set;
        this.mediaTypes = map4;
        this.broadcastTimeRange = broadcastTimeRange;
        this.episodeTitleFormatter = episodeNumberFormatter;
        this.mediaGroupIdToText = map5;
    }
}
