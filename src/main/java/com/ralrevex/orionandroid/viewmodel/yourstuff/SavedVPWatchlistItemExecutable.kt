/*
 * Builds one watchlist-type saved item from the first entry of the active profile's top-watchlist
 * response. execute fetches that response synchronously through Core, using the microservices data
 * source and a processor key. It then maps the entry's fields into a SavedItem builder: type
 * flags, bookmark-derived progress, second-to-millisecond conversions and a formatted airing date.
 * queryStationTitle supplies the provider title from the local Channel table. The result is null
 * whenever there is no profile, no response or no entries.
 */
package com.ralrevex.orionandroid.viewmodel.yourstuff

import by.eltafen.android.xcore.ContentProvider
import by.eltafen.android.xcore.ContextHolder
import by.eltafen.android.xcore.Core
import by.eltafen.android.xcore.source.DataSourceRequest
import by.eltafen.android.xcore.utils.CursorUtils

import com.ralrevex.orionandroid.DIApplication
import com.ralrevex.orionandroid.bookmarks.extensions.getProgress
import com.ralrevex.orionandroid.dbentities.channel.Channel
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel
import com.ralrevex.orionandroid.model.yourstuff.SavedType
import com.ralrevex.orionandroid.network.api.Api
import com.ralrevex.orionandroid.network.util.TimeFormatUtils
import com.ralrevex.orionandroid.utils.ContentValuesUtils
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkModel
import com.ralrevex.orionandroid.viewmodel.watchlist.virtual.BaseVPWatchlistExecutable
import com.ralrevex.orionandroid.viewmodel.watchlist.virtual.VPBookmarkWatchedState
import com.ralrevex.orionandroid.viewmodel.watchlist.virtual.VPWatchlistItemType
import com.ralrevex.orionandroid.viewmodel.watchlist.virtual.VPWatchlistProductType
import com.ralrevex.orionandroid.xcore.gson.response.VPWatchlistResponse

import org.apache.commons.lang3.time.internal.FastDateFormat

class SavedVPWatchlistItemExecutable : BaseVPWatchlistExecutable<ISavedModel.ISavedItem>() {

    init {
        // Injection runs in init so injected members such as activeTeltaRelHolder are set
        // before execute is called.
        DIApplication.mBaseComponent.inject(this)
    }

    /**
     * One formatter per instance, reused for every build; the pattern gives day, short month and
     * 24-hour time, e.g. "05 Mar, 14:30".
     */
    private val dateFormat: FastDateFormat = TimeFormatUtils.createBaseDateFormat("dd MMM, HH:mm")

    /**
     * Returns null when there is no active profile model, no response, or a null or empty entries
     * list; otherwise only the first entry becomes an item.
     */
    override fun execute(): ISavedModel.ISavedItem? {
        return activeTeltaRelHolder.getActiveProfileModel()?.let {
            val response = Core
                    .with(ContextHolder.get())
                    .setDataSourceKey("xcore:microServicesHttpDataSource")
                    .setProcessorKey("xcore:VPTopWatchlistItemProcessor:processor")
                    .setDataSourceRequest(
                            DataSourceRequest(
                                    Api.MicroServices.getWatchlistServiceApi().getFetchTopWatchlistItemUri(it.profileId, it.isSharedProfile),
                                    "OKHTTP_CACHE_CONTROL_VERSION"))
                    .executeSync<VPWatchlistResponse>()

            response?.entries?.takeIf { it.isNotEmpty() }?.get(0)?.run {
                watchlistId = response.watchlistId
                ContentValuesUtils.getString(this, "type").let {
                    val isAsset = VPWatchlistItemType.ASSET.type == it
                    val isReplay = VPWatchlistItemType.REPLAY.type == it
                    val isSeries = VPWatchlistItemType.SERIES.type == it
                    val mostRelevantEpisode = getAsString("mostRelevantEpisode")
                    val seriesId = getAsString("seriesId")
                    // Assets use their own id and series use their most relevant episode; replays
                    // and any other type get null.
                    val mediaItemId = if (isAsset) ContentValuesUtils.getString(this, "id") else if (isSeries) mostRelevantEpisode else null
                    val duration = ContentValuesUtils.getInt(this, "duration")
                    val isAPV = VPWatchlistProductType.TVOD.type == ContentValuesUtils.getString(this, "productType")
                    // Defaults to -1 when absent, which later makes the airing date an empty
                    // string.
                    val latestBroadcastStartTime: Long = ContentValuesUtils.getLong(this, "earliestBroadcastStartTime", -1L)
                    val bookmarkState = ContentValuesUtils.getString(this, KEY_BOOKMARK_STATE)
                    // Both flags are set only for entries without a series id, so a series entry
                    // always has watched and watching false, whatever its viewed state.
                    val isWatched = VPBookmarkWatchedState.FULLY_WATCHED.state == bookmarkState && seriesId.isNullOrEmpty()
                    val isWatching = VPBookmarkWatchedState.PARTIALLY_WATCHED.state == bookmarkState && seriesId.isNullOrEmpty()
                    // The stored bookmark is in seconds and is scaled to milliseconds, e.g. 90
                    // becomes 90000; the same offset is passed to the item builder below.
                    val bookmark = BookmarkModel.getEmptyBookmarkBuilder()
                            .setCompleted(isWatched)
                            .setWatched(isWatching)
                            .setOffset(ContentValuesUtils.getLong(this, KEY_BOOKMARK) * 1000)
                            .build()
                    // Progress compares the bookmark offset with the duration, both in
                    // milliseconds.
                    val progress = bookmark.getProgress(
                            ContentValuesUtils.getLong(this, "duration") * 1000L,
                            0L)
                    // itemType is 1 for replays and 2 for every other type; zero or negative
                    // durations become 0, e.g. 1800 s becomes 1800000 ms; an airing date is
                    // formatted only for a positive start time.
                    val item = SavedItem.builder()
                            .setType(SavedType.WATCHLIST)
                            .setSeries(isSeries)
                            .setAdult(ContentValuesUtils.getBoolean(this, "isAdult"))
                            .setReplay(isReplay)
                            .setTitle(ContentValuesUtils.getString(this, "title"))
                            .setImageUrlPortrait(ContentValuesUtils.getString(this, "virtualWatchlistImageUrlPortrait"))
                            .setStationRecordingPaddingInMillis(0L)
                            .setProgress(progress)
                            .setItemType(if (isReplay) 1 else 2)
                            .setLatestBroadcastStartTime(latestBroadcastStartTime)
                            .setMediaItemId(mediaItemId)
                            .setListingId(getAsString("listingId"))
                            .setMediaGroupId(seriesId)
                            .setEpisodesCount(0)
                            .setExpirationDate(ContentValuesUtils.getLong(this, "expirationDate"))
                            .setLastUpdate(ContentValuesUtils.getLong(this, KEY_ADDED))
                            .setSeriesNumber(ContentValuesUtils.getInt(this, "seasonNumber").toString())
                            .setSeriesEpisodeNumber(ContentValuesUtils.getInt(this, "episodeNumber").toString())
                            .setDuration(if (duration > 0) duration * 1000L else 0L)
                            .setOffset(ContentValuesUtils.getLong(this, KEY_BOOKMARK) * 1000L)
                            .setWatched(bookmark.isCompleted())
                            .setTvod(isAPV)
                            .setPrice(ContentValuesUtils.getString(this, "PRICE"))
                            .setEntitlementState(ContentValuesUtils.getString(this, "ENTITLEMENT_STATE"))
                            .setEntitlementEnd(ContentValuesUtils.getLong(this, "entitlementEnd"))
                            .setCurrency(ContentValuesUtils.getString(this, "CURRENCY"))
                            .setProviderTitle(queryStationTitle(ContentValuesUtils.getString(this, "channelId")))
                            .setAiringDate(if (latestBroadcastStartTime > 0) dateFormat.format(latestBroadcastStartTime) else "")
                            .build()
                    // Leaves execute directly from inside the let and run lambdas; with no
                    // entries, run is skipped and execute returns null.
                    return item
                }
            }
        }
    }

    /**
     * Reads at most one row whose station_serviceId matches channelId; use closes the cursor, and
     * null is returned when no cursor comes back.
     */
    private fun queryStationTitle(channelId: String?): String? {
        ContentProvider.core().table(Channel.TABLE).projection(COLUMN_STATION_TITLE)
                .where("station_serviceId = ?")
                .whereArgs(channelId)
                .limit(1).cursor()?.use { return CursorUtils.getString(COLUMN_STATION_TITLE, it) }
        return null
    }

    /**
     * Keys read from each watchlist entry, plus the Channel column that holds the station title.
     */
    companion object {
        private const val KEY_BOOKMARK_STATE = "viewedState"
        private const val KEY_BOOKMARK = "bookmark"
        private const val KEY_ADDED = "added"
        private const val COLUMN_STATION_TITLE = "station_title"
    }
}
