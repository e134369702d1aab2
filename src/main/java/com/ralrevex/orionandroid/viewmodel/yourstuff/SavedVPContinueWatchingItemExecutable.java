/*
 * Builds one continue-watching entry for the active profile. It fetches the top continue-watching
 * item over HTTP through the xcore data source and processor, then maps the first returned row
 * into a SavedItem of type CONTINUE_WATCHING. The content type ("vod", "replay", "local-recording"
 * or "network-recording") decides which id is set, how the secondary title is formed and how
 * playback availability is judged. Null comes back when there is no active profile, no rows, or a
 * local recording whose station reports it is not entitled.
 */
package com.ralrevex.orionandroid.viewmodel.yourstuff;

import android.content.ContentValues;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.model.yourstuff.SavedType;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.utils.ContentValuesUtils;
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkModel;
import com.ralrevex.orionandroid.viewmodel.continuewatching.virtual.BaseVPExecutable;
import com.ralrevex.orionandroid.viewmodel.formatter.PriceFormatter;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.viewmodel.titlecard.AiringDateFormatter;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.CachedStationEntitlementsByStationServiceIdExecutable;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.EpisodeIndicatorFormatter;

import kotlin.Lazy;

import org.apache.commons.lang3.time.internal.FastDateFormat;
import org.koin.java.KoinJavaComponent;

public class SavedVPContinueWatchingItemExecutable extends BaseVPExecutable<ISavedModel.ISavedItem> {

    /**
     * Built once per instance in the constructor with the pattern "dd MMM, HH:mm". It is used only
     * to format the airing date when a positive start time is present.
     */
    private final FastDateFormat dateFormat;

    /**
     * Koin injections are wrapped in Lazy, so each dependency is resolved on its first getValue()
     * call rather than at construction.
     */
    private final Lazy<IResourceDependencies> resourceDependencies = KoinJavaComponent.inject(IResourceDependencies.class);
    private final Lazy<IActiveTeltaRelHolder> activeProfileHolder = KoinJavaComponent.inject(IActiveTeltaRelHolder.class);

    public SavedVPContinueWatchingItemExecutable() {
        dateFormat = TimeFormatUtils.createBaseDateFormat("dd MMM, HH:mm");
    }

    @Nullable
    @Override
    public ISavedModel.ISavedItem execute() throws Exception {
        // The profile id is part of the request URL, so a null or empty id returns null before any
        // network call is made.
        String currentProfileId = activeProfileHolder.getValue().getActiveProfileId();
        if (StringUtil.isEmpty(currentProfileId)) {
            return null;
        }
        String url =
                Api.MicroServices.
                        getContinueWatchingServiceApi().
                        getTopContinueWatchingItemUrl(currentProfileId);

        // Runs the request synchronously, so the caller's thread waits for the data source and
        // processor. The result is cast to a ContentValues array, and any other non-null type
        // would throw ClassCastException here.
        ContentValues[] items = (ContentValues[]) Core.with(ContextHolder.get()).
                setDataSourceRequest(new DataSourceRequest(url, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION")).
                setDataSourceKey("xcore:microServicesHttpDataSource").
                setProcessorKey("xcore:VPTopContinueWatchingItemProcessor:processor").
                executeSync();

        if (items != null && items.length > 0) {
            // Only the first row is mapped; any further rows are ignored.
            ContentValues item = items[0];

            SavedItem.Builder builder = SavedItem.builder();

            final String contentChannelId = ContentValuesUtils.getString(item, "CHANNEL_ID");
            final String contentType = ContentValuesUtils.getString(item, "CONTENT_TYPE", "");
            String viewState = ContentValuesUtils.getString(item, "VIEW_STATE", "");
            // A content type matching none of the cases sets no id, yet the item is still built
            // below.
            switch (contentType) {
                case "vod":
                    builder.setMediaItemId(ContentValuesUtils.getString(item, "ID", ""));
                    break;
                case "replay":
                    builder.setListingId(ContentValuesUtils.getString(item, "LISTING_ID", ""));
                    break;
                case "local-recording":
                case "network-recording": {
                    builder.setNdvrRecordingId(ContentValuesUtils.getString(item, "ID", ""));
                    // Both recording kinds share the recording id, but only local recordings get
                    // the station entitlement check.
                    if ("local-recording".equals(contentType)) {
                        IEntitlementsModel localRecordingsEntitlementsModel = getStationEntitlements(contentChannelId);
                        // A null model, whether there is no data or the lookup failed, does not
                        // block the item; only an explicit not-entitled answer drops it.
                        if (localRecordingsEntitlementsModel != null && !localRecordingsEntitlementsModel.isEntitled()) {
                            return null;
                        }
                    }
                    break;
                }
            }
            // BOOKMARK and DURATION are scaled by 1000 into the offset units, so a bookmark of 90
            // becomes an offset of 90000.
            long bookmarkOffset = ContentValuesUtils.getLong(item, "BOOKMARK") * 1000L;
            // "fullyWatched" marks the bookmark completed and "partiallyWatched" marks it watched;
            // any other view state leaves both flags false.
            IBookmark bookmark = BookmarkModel.getEmptyBookmarkBuilder().
                    setCompleted("fullyWatched".equals(viewState)).
                    setWatched("partiallyWatched".equals(viewState)).
                    setOffset(bookmarkOffset).
                    build();
            // Progress compares the scaled offset against the duration, which is scaled the same
            // way, so both values share one unit.
            int progress = BookMarkKt.getProgress(bookmark, ContentValuesUtils.getLong(item, "DURATION") * 1000L, 0L);

            String seasonId = ContentValuesUtils.getString(item, "SEASON_ID", "");
            // A missing start time becomes -1, which later yields an empty airing date because
            // only positive times are formatted.
            long startTime = ContentValuesUtils.getLong(item, "START_TIME", -1L);
            String entitlementState = ContentValuesUtils.getString(item, "ENTITLEMENT_STATE", "Entitled");
            String recordingState = ContentValuesUtils.getString(item, "RECORDING_STATE");
            // A missing EXPIRATION_DATE becomes Long.MAX_VALUE, while a missing start or end time
            // becomes -1.
            builder.
                    setAdult(ContentValuesUtils.getBoolean(item, "IS_ADULT")).
                    setType(SavedType.CONTINUE_WATCHING).
                    setExpirationDate(ContentValuesUtils.getLong(item, "EXPIRATION_DATE", Long.MAX_VALUE)).
                    setEntitlementEnd(ContentValuesUtils.getLong(item, "ENTITLEMENT_END")).
                    setStartTime(startTime).
                    setEndTime(ContentValuesUtils.getLong(item, "END_TIME", -1L)).
                    setImageUrlLand(ContentValuesUtils.getString(item, "PICTURE_URL")).
                    setPosterUrl(ContentValuesUtils.getString(item, "POSTER_URL")).
                    setChannelId(contentChannelId).
                    setDuration(ContentValuesUtils.getInt(item, "DURATION") * 1000L);
            String itemName = ContentValuesUtils.getString(item, "NAME", "");
            String showId = ContentValuesUtils.getString(item, "SHOW_ID", "");
            String showName = ContentValuesUtils.getString(item, "SHOW_NAME", "");
            // The show name is used only when both SHOW_ID and SHOW_NAME are non-empty. For
            // example, SHOW_ID "s1" with SHOW_NAME "Drama" gives "Drama"; if either is empty, NAME
            // is used.
            String title = (StringUtil.isNotEmpty(showId) && StringUtil.isNotEmpty(showName)) ? showName : itemName;
            builder.
                    setTitle(title);
            // The "Entitled" default means a row without entitlement info counts as entitled in
            // the playback check at the end.
            String entitlement = ContentValuesUtils.getString(item, "ENTITLEMENT_STATE", "Entitled");
            String secondaryTitle;
            switch (contentType) {
                case "vod": {
                    String price = ContentValuesUtils.getString(item, "PRICE", "");
                    String currency = ContentValuesUtils.getString(item, "CURRENCY", "");
                    // A price offer is shown only for NotEntitled VOD items that have both a price
                    // and a currency. A non-numeric PRICE makes parseDouble throw
                    // NumberFormatException out of execute.
                    if (entitlement.equals("NotEntitled") && StringUtil.isNotEmpty(price) && StringUtil.isNotEmpty(currency)) {
                        double priceValue = Double.parseDouble(price);
                        if (priceValue % 1 == 0) {
                            priceValue = Math.floor(priceValue);
                        }
                        secondaryTitle = new PriceFormatter().formatSimpleOffer(priceValue, currency);
                    } else if (StringUtil.isNotEmpty(ContentValuesUtils.getString(item, "SEASON_ID", ""))) {
                        int seasonNumber = ContentValuesUtils.getInt(item, "SEASON_NUMBER");
                        int episodeNumber = ContentValuesUtils.getInt(item, "EPISODE_NUMBER");
                        String episodeSeasonFormat = resourceDependencies.getValue().getEpisodeSeasonShortFormat();
                        String episodeFormat = resourceDependencies.getValue().getEpisodeShortFormat();
                        secondaryTitle = new EpisodeIndicatorFormatter(episodeSeasonFormat, episodeFormat).formatSeriesAndEpisodesIndicator(seasonNumber, episodeNumber);
                    } else {
                        secondaryTitle = "";
                    }
                    break;
                }
                case "replay": {
                    // Replay items show the second part of the formatted airing date pair, or an
                    // empty string when the formatter returns null.
                    Long startDate = ContentValuesUtils.getLong(item, "START_TIME");
                    Long endDate = ContentValuesUtils.getLong(item, "END_TIME");
                    Pair<String, String> airingDate = new AiringDateFormatter().formatAiringDate(startDate, endDate);
                    secondaryTitle = airingDate != null ? airingDate.second : "";
                    break;
                }
                default:
                    secondaryTitle = "";
                    break;
            }
            // The series number is filled only when a season id exists, while the series flag
            // depends only on EPISODE_NUMBER being non-empty. TVOD applies to VOD items that have
            // both a price and a currency, or that have any ENTITLEMENT_END; the Long.MIN_VALUE
            // default tells a missing column apart from a real value. The watched flag comes from
            // bookmark completion, that is, the "fullyWatched" state.
            builder.
                    setSecondaryTitle(secondaryTitle).
                    setReplay("replay".equals(contentType)).
                    setSeriesNumber(StringUtil.isNotEmpty(seasonId) ? ContentValuesUtils.getString(item, "SEASON_NUMBER") : "").
                    setSeriesEpisodeNumber(ContentValuesUtils.getString(item, "EPISODE_NUMBER")).
                    setSeries(StringUtil.isNotEmpty(ContentValuesUtils.getString(item, "EPISODE_NUMBER"))).
                    setProgress(progress).
                    setOffset(bookmarkOffset).
                    setWatched(bookmark.isCompleted()).
                    setLastUpdate(0L).
                    setTvod("vod".equals(contentType) &&
                            ((StringUtil.isNotEmpty(ContentValuesUtils.getString(item, "PRICE")) && StringUtil.isNotEmpty(ContentValuesUtils.getString(item, "CURRENCY"))) ||
                                    (ContentValuesUtils.getLong(item, "ENTITLEMENT_END", Long.MIN_VALUE) != Long.MIN_VALUE))).
                    setNdvrRecordingState(recordingState).
                    setAiringDate(startTime > 0 ? dateFormat.format(startTime) : "").
                    setStationRecordingPaddingInMillis(0L).
                    setItemType(0).
                    setEpisodesCount(0).
                    setEntitlementState(entitlementState).
                    setPrice(ContentValuesUtils.getString(item, "PRICE")).
                    setCurrency(ContentValuesUtils.getString(item, "CURRENCY"));
            boolean checkByState;
            switch (contentType) {
                case "local-recording":
                case "network-recording":
                    // Recordings also need a playable recording state. For example, an "Entitled"
                    // network recording in a non-playable state is marked unavailable, while other
                    // types need only "Entitled".
                    checkByState = entitlement.equals("Entitled") && RecordingState.isPlayableState(recordingState);
                    break;
                default:
                    checkByState = entitlement.equals("Entitled");
                    break;
            }
            builder.setPlaybackAvailable(checkByState);

            return builder.build();
        }

        // An empty or null result gives no item.
        return null;
    }

    @Nullable
    private static IEntitlementsModel getStationEntitlements(String channelId) {
        try {
            return new CachedStationEntitlementsByStationServiceIdExecutable(channelId).execute();
        } catch (Exception e) {
            return null;
        }
    }

}
