/*
 * Builds a paged model of DVR recordings for subscribers. execute has DvrRecordingService load and
 * store one page starting at startRange, then createModel reads the stored rows back with SQL,
 * attaches seasons, drops items with pending actions and adds quota data. When the last regular
 * page is reached, adult recordings are also fetched page by page and one pin-locked adult item is
 * appended. handleUpdate reruns execute from offset zero when an observed table changes, and
 * onFilterChanged only swaps filter, sort and offsets for the next run, so startRange and
 * adultOffset are mutable state shared by both paths.
 */
package com.ralrevex.orionandroid.viewmodel.recording.dvr

import android.database.Cursor
import android.net.Uri

import by.eltafen.android.xcore.ContentProvider
import by.eltafen.android.xcore.utils.CursorUtils

import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager
import com.ralrevex.orionandroid.componentprovider.recordings.ldvr.ILdvrActionManager
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording
import com.ralrevex.orionandroid.dbentities.dvrrecording.NdvrRecordingSeason
import com.ralrevex.orionandroid.model.recordings.ndvr.IDvrRecordingSeason
import com.ralrevex.orionandroid.viewmodel.base.BaseObserverExecutable
import com.ralrevex.orionandroid.viewmodel.recording.DvrRecordingModelSql
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.Converter
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.NdvrRecordingSeasonImpl
import app.dvr.ndvr.SortOrder as RecordingSortOption
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.DvrRecordingItem
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.DvrRecordingModel
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.IDvrRecordingItem
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.IDvrRecordingModel
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.NdvrRecordingQuotaModel
import com.ralrevex.orionandroid.viewmodel.ralritec.bookmarks.model.VPViewStateBookmark
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse

class DvrRecordingExecutable(
    private var recordingState: RecordingState?,
    private var sortOption: RecordingSortOption?,
    private var startRange: Int,
    private val permissionManager: IPermissionManager,
    private val loadAdultRecordings: Boolean
) : BaseObserverExecutable<IDvrRecordingModel>() {

    /**
     * Offset of the next adult page requested by unregisterObserver; both onFilterChanged and
     * handleUpdate reset it to zero so adult paging restarts.
     */
    private var adultOffset = 0

    /**
     * Stores values only and loads nothing, so the caller must call execute afterwards to get a
     * model for the new filter.
     */
    fun onFilterChanged(recordingState: RecordingState, sorting: RecordingSortOption, startRange: Int) {
        this.recordingState = recordingState
        sortOption = sorting
        this.startRange = startRange
        adultOffset = 0
    }

    override fun handleUpdate(selfChange: Boolean, uri: Uri) {
        try {
            // Stored data changed, so the model is rebuilt from the first page rather than the
            // last requested one.
            startRange = 0
            adultOffset = 0
            sendResultToSubscribers(execute())
        } catch (e: Exception) {
            sendErrorToSubscribers(e)
        }
    }

    /**
     * A change under any of these three URIs triggers handleUpdate.
     */
    override fun getObservableUris(): List<Uri> = mutableListOf(
        DvrRecording.URI,
        VPViewStateBookmark.URI,
        BookMark.URI
    )

    private fun createModel(response: DvrRecordingsResponse?): IDvrRecordingModel {
        val readableConnection = ContentProvider.readableConnection()
        val cursor = readableConnection.rawQuery(DvrRecordingModelSql.getRecordingsListSql(loadAdultRecordings), null)
        val recordingItems = mutableListOf<DvrRecordingItem>().apply {
            cursor?.use {
                addAll(it.readRecordings())
                // Example: startRange 100 and totalResults 180 give 100 + 100 >= 180, so adult
                // pages are fetched. This happens only when this instance is not already loading
                // adult recordings.
                if (response != null && startRange.endReached(response.totalResults) && !loadAdultRecordings) {
                    unregisterObserver()
                    addAll(loadAdultItems())
                }
            }
        }

        // With no rows the model reports the end of data and sets no loaded count.
        if (recordingItems.isEmpty()) {
            return DvrRecordingModel.builder()
                .setRecordingItems(emptyList())
                .setQuotaModel(response?.buildQuotaModel())
                .setDataEndReached(true)
                .build()
        }

        val availableRecordings = recordingItems.filterPendingItems()

        // The loaded count is startRange plus the page size, not the real row count. A null
        // response makes the total zero, so the end is always reported.
        return DvrRecordingModel.builder()
            .setRecordingItems(availableRecordings)
            .setQuotaModel(response?.buildQuotaModel())
            .setLoadedItemsCount(startRange + LOAD_LIMIT)
            .setDataEndReached(startRange.endReached(response?.totalResults ?: 0))
            .build()
    }

    /**
     * Quota is built only when the response carries quota data and the user lacks the ldvr
     * permission; otherwise this yields null.
     */
    private fun DvrRecordingsResponse.buildQuotaModel() = quotaResponse?.takeIf {
        !permissionManager.hasPermissions(PERMISSION_VALUE_LDVR)
    }?.run {
        NdvrRecordingQuotaModel
            .builder()
            .setFullAmountStorage(quota)
            .setOccupiedAmountStorage(occupied)
            .setUsedStoragePercent(quotaPercent)
            .build()
    }

    /**
     * Runs one extra season query for every recording read.
     */
    private fun Cursor.readRecordings() = readRecordingItems(true).apply {
        forEach { it.setRecordingSeasonsList(loadSeasons(it)) }
    }

    private fun loadSeasons(item: IDvrRecordingItem): MutableList<IDvrRecordingSeason> = mutableListOf<IDvrRecordingSeason>().apply {
        val seasonCursor = ContentProvider.core()
            .table(NdvrRecordingSeason.TABLE)
            .where(NdvrRecordingSeason.NDVR_RECORDING_ID + " = ?")
            .whereArgs(item.id)
            .cursor()
        seasonCursor?.use { sCursor ->
            do {
                add(NdvrRecordingSeasonImpl(sCursor, NdvrRecordingSeasonImpl.CursorIndexHolder.getDefaultHolder(sCursor)))
            } while (sCursor.moveToNext())
        }
    }

    private fun Cursor.readRecordingItems(skipHidden: Boolean) = ArrayList<DvrRecordingItem>(count)
        .apply {
            val indexHolder = DvrRecordingItem.CursorIndexHolder.getDefaultHolder(this@readRecordingItems)
            val hasPermissions = IPermissionManager.Impl.get().hasPermissions(PERMISSION_VALUE_LDVR)
            // The emptiness check and moveToFirst together make an empty cursor produce an empty
            // list.
            if (CursorUtils.isNotEmpty(this@readRecordingItems) && moveToFirst()) do {
                DvrRecordingItem(this@readRecordingItems, indexHolder, hasPermissions).takeIf {
                    // With skipHidden, a valid item is kept only if it is a single or has a
                    // nonzero episode count, so a show with 0 episodes is dropped.
                    it.isValidItem() && (!skipHidden || (it.numberOfEpisodes != 0 || it.type.compareTo(RECORDING_SINGLE) == 0))
                }?.let(this::add)
            } while (moveToNext())
        }

    /**
     * Because && binds tighter than ||, there are four alternatives. Seasons need a parent media
     * group id, shows need a show id, singles always pass, and adult items pass whatever their
     * type.
     */
    private fun DvrRecordingItem.isValidItem() = type == RECORDING_SEASON && !parentMediagroupId.isNullOrEmpty() ||
        type == RECORDING_SHOW && !recordingShowId.isNullOrEmpty() ||
        type == RECORDING_SINGLE ||
        isAdult

    // Loads and stores adult recordings page by page until the last page is reached.
    private fun unregisterObserver() {
        try {
            // Each call stores one adult page and recurses with the offset raised by 100 (0, 100,
            // 200…). It stops once offset + 100 >= total, on a null response, or silently on any
            // exception.
            val response = DvrRecordingService(
                Converter.RECORDING_STATE_TO_FILTER.apply(recordingState),
                Converter.RECORDING_SORT_TO_API_SORT.apply(sortOption),
                adultOffset,
                true
            ).loadAndStore()
            if (response != null && !adultOffset.endReached(response.totalResults)) {
                adultOffset += LOAD_LIMIT
                unregisterObserver()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Reads at most one adult row, marks it pin-locked and returns an empty list when no cursor is
     * returned.
     */
    private fun loadAdultItems() = ContentProvider.core()
        .table(DvrRecording.TABLE)
        .projection("is_adult")
        .where("is_adult = 1")
        .limit(1)
        .cursor()?.use {
            it.readRecordingItems(false).apply {
                forEach {
                    item ->
                    item.setPinLocked(true)
                }
            }
        } ?: listOf()

    private fun List<IDvrRecordingItem>.filterPendingItems() = ILdvrActionManager.Impl.get()
        .let { manager ->
            mutableListOf<IDvrRecordingItem>()
                .apply {
                    this@filterPendingItems.forEach {
                        // An item is dropped when its recording id or parent media group id is in
                        // a pending state; a null id never excludes it.
                        if (it.recordingId?.let(manager::isPendingState) != true && it.parentMediagroupId?.let(manager::isPendingState) != true) add(it)
                    }
                }
        }

    /**
     * The last argument tells the service whether to request adult recordings for this page.
     */
    override fun execute(): IDvrRecordingModel = createModel(
        DvrRecordingService(
            Converter.RECORDING_STATE_TO_FILTER.apply(recordingState),
            Converter.RECORDING_SORT_TO_API_SORT.apply(sortOption),
            startRange,
            loadAdultRecordings
        ).loadAndStore()
    )

    // True when the page starting at this offset covers the last of the total results.
    private fun Int.endReached(total: Int) = this + LOAD_LIMIT >= total

    private companion object {
        /**
         * Page size used both for startRange and adultOffset paging.
         */
        const val LOAD_LIMIT = 100
        const val PERMISSION_VALUE_LDVR = "ldvr"
        const val RECORDING_SEASON = "season"
        const val RECORDING_SHOW = "show"
        const val RECORDING_SINGLE = "single"
    }
}
