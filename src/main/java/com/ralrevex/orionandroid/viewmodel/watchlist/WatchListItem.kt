/*
 * WatchListItem holds one watchlist entry and builds it from the current row of a database cursor.
 * fromCursor checks each column index in the index holder and reads the column only when the index
 * is not -1, otherwise it falls back to null, 0, false or an empty string. For single items it
 * loads a bookmark in the same call and takes the watched state and progress percent from it. The
 * update methods change the mutable fields in place and return the same instance, so every holder
 * of that reference sees the new values.
 */
package com.ralrevex.orionandroid.viewmodel.watchlist

import android.database.Cursor

import by.eltafen.android.xcore.utils.CursorUtils

import com.ralrevex.orionandroid.bookmarks.extensions.getProgress
import com.ralrevex.orionandroid.componentprovider.listing.IListingReplayRule
import com.ralrevex.orionandroid.componentprovider.viewmodel.IBookmarksModelFactory
import com.ralrevex.orionandroid.extensions.util.StringUtil
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig
import com.ralrevex.orionandroid.model.bookmarks.IBookmark
import com.ralrevex.orionandroid.model.bookmarks.IBookmarkRequestBundle
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkRequestBundle
import com.ralrevex.orionandroid.viewmodel.rented.IRentedItem
import com.ralrevex.orionandroid.viewmodel.watchlist.virtual.VPWatchlistProductType

/**
 * Because this is a data class, equals and hashCode include the var properties, so calling the
 * update methods changes the item's equality and hash while it may already sit in a set or map.
 */
data class WatchListItem(
    override val durationInMillis: Long?,
    override val stationRecordingPaddingInMillis: Long? = null,
    override val startTime: Long?,
    override val endTime: Long? = null,
    override val isReplay: Boolean,
    override val isSingleItem: Boolean,
    override val mediaItemId: String?,
    override val listingId: String?,
    override val realId: String?,
    val watchListBookmark: IBookmark? = null,
    val productType: String?,
    override val isSeries: Boolean,
    override val title: String?,
    override val episodesCount: Int,
    override val expirationTime: Long?,
    override val providerTitle: String?,
    override val logo: String? = null,
    override val isAdult: Boolean,
    override val imageUrlPortrait: String?,
    override val position: Int,
    override var isWatched: Boolean,
    override var progressPercent: Int,
    override val isTvod: Boolean,
    override val id: String? = null,
    override val isAvailable: Boolean = true,
    override val rentPrice: String = "",
    override val entitlementEnd: Long = 0,
    override var rentedItem: IRentedItem? = null,
    override val recordingId: String? = null,
    override val showName: String? = null
) : IWatchListItem {


    /**
     * Returns this rather than a copy, so callers can chain calls and all references see the new
     * percent.
     */
    override fun updateProgressPercent(progressPercent: Int): IWatchListItem {
        this.progressPercent = progressPercent

        return this
    }


    /**
     * Like the other updaters, this mutates in place and returns the same object.
     */
    override fun updateWatchedState(isWatched: Boolean): IWatchListItem {
        this.isWatched = isWatched

        return this
    }

    /**
     * A null argument clears the rented item.
     */
    override fun updateRentedItem(rentedItem: IRentedItem?): IWatchListItem {
        this.rentedItem = rentedItem

        return this
    }


    companion object {

        /**
         * Reads only the row the cursor is currently on, so the caller must position the cursor
         * first; an index of -1 in the holder means the column is absent from the query.
         */
        @JvmStatic
        fun fromCursor(
            cursor: Cursor,
            indexHolder: WatchListCursorIndexHolder,
            pListingReplayRule: Lazy<IListingReplayRule>
        ): IWatchListItem {
            val duration =
                if (indexHolder.durationIndex == -1) null else  cursor.getLong(indexHolder.durationIndex)
            val stationRecordingPadding =
                if (indexHolder.stationRecordingPaddingIndex == -1) null else cursor.getLong(indexHolder.stationRecordingPaddingIndex)
            val startTime = if (indexHolder.startTimeIndex == -1) {
                null
            } else {
                cursor.getLong(indexHolder.startTimeIndex)
            }
            val endTime = if (indexHolder.endTimeIndex == -1) {
                null
            } else {
                cursor.getLong(indexHolder.endTimeIndex)
            }
            // listing-based items ask the replay rule, others read the stored flag
            val isReplay = if(indexHolder.listingIdIndex!= -1){
                // The replay rule receives the stored flags together with the start and end times,
                // and each replay window bound or padding becomes null when its column is missing.
                pListingReplayRule.value.displayReplayIcon(
                    false,
                    CursorUtils.getBoolean(indexHolder.replayFlagIndex, cursor),
                    CursorUtils.getBoolean(indexHolder.isReplayIndex, cursor),
                    startTime,
                    endTime,
                    if (indexHolder.replayAvailableFromIndex == -1) {
                    null
                } else {
                    cursor.getLong(indexHolder.replayAvailableFromIndex)
                },
                    if (indexHolder.replayAvailableToIndex == -1) {
                        null
                    } else {
                        cursor.getLong(indexHolder.replayAvailableToIndex)
                    },
                    if (indexHolder.replayPaddingIndex == -1) {
                        null
                    } else {
                        cursor.getLong(indexHolder.replayPaddingIndex)
                    }
                )
            }else{
                CursorUtils.getBoolean(indexHolder.isReplayIndex, cursor)
            }
            // True only when the column exists and holds exactly 1; a value such as 2 or 0 gives
            // false.
            val isSingleItem = indexHolder.isSingleItemIndex != -1 && cursor.getInt(indexHolder.isSingleItemIndex) == 1
            val mediaItemId =
                if (indexHolder.mediaItemIdIndex == -1) null else cursor.getString(indexHolder.mediaItemIdIndex)
            val listingId = if (indexHolder.listingIdIndex == -1) {
                null
            } else {
                cursor.getString(indexHolder.listingIdIndex)
            }
            val realId =
                if (indexHolder.realIdIndex == -1) null else cursor.getString(indexHolder.realIdIndex)

            // Only single items get a bookmark. The id falls back to realId when mediaItemId is
            // empty, e.g. mediaItemId "" and realId "abc" sends "abc" to the lookup, while
            // listingId is passed as the replay id.
            val bookmark: IBookmark? =
                if (isSingleItem) loadBookmark(
                    isReplay,
                    if (StringUtil.isEmpty(mediaItemId)) realId else mediaItemId,
                    listingId
                )
                else null

            // Kept non-null so the TVOD comparison below never receives null; "" is the default
            // given to CursorUtils.
            val productType: String = if (indexHolder.productTypeIndex == -1) {
                ""
            } else {
                CursorUtils.getString(indexHolder.productTypeIndex, cursor, "")
            }
            // isSeries is true when the series column exists and holds a non-empty string.
            // isWatched is false whenever no bookmark was loaded, and progress then depends only
            // on what getProgress returns for a null bookmark.
            return WatchListItem(
                durationInMillis = duration,
                stationRecordingPaddingInMillis = stationRecordingPadding,
                startTime = startTime,
                endTime = endTime,
                isReplay = isReplay,
                isSingleItem = isSingleItem,
                mediaItemId = mediaItemId,
                listingId = listingId,
                realId = realId,
                watchListBookmark = bookmark,
                productType = productType,
                isSeries = indexHolder.seriesIndex != -1 && !StringUtil.isEmpty(
                    cursor.getString(indexHolder.seriesIndex)
                ),
                title = if (indexHolder.titleIndex == -1) null else cursor.getString(
                    indexHolder.titleIndex
                ),
                episodesCount = if (indexHolder.episodesCountIndex == -1) 0 else cursor.getInt(
                    indexHolder.episodesCountIndex
                ),
                expirationTime = if (indexHolder.expirationTimeIndex == -1) null else cursor.getLong(
                    indexHolder.expirationTimeIndex
                ),
                providerTitle = if (indexHolder.providerTitleIndex == -1) null else cursor.getString(
                    indexHolder.providerTitleIndex
                ),
                logo = if (indexHolder.logoIndex == -1) null else cursor.getString(
                    indexHolder.logoIndex
                ),
                isAdult = indexHolder.isAdultIndex != -1 && cursor.getInt(indexHolder.isAdultIndex) == 1,
                imageUrlPortrait = if (indexHolder.imageUrlPortraitIndex == -1) null else cursor.getString(
                    indexHolder.imageUrlPortraitIndex
                ),
                position = if (indexHolder.positionIndex == -1) 0 else cursor.getInt(indexHolder.positionIndex),
                isWatched = bookmark != null && bookmark.isCompleted,
                progressPercent = calculateProgressPercent(
                    duration,
                    stationRecordingPadding,
                    bookmark
                ),
                isTvod = VPWatchlistProductType.TVOD.type == productType
            )
        }

        /**
         * Picks the bookmark request. If the item is a replay and replayItemId is non-empty, it
         * asks for type 1 with that id; otherwise it asks for type 0 with itemId. For example,
         * isReplay true, replayItemId null and itemId "m1" leads to a type 0 request for "m1".
         * When both ids are empty, no call is made and the result is null.
         */
        private fun loadBookmark(
            isReplay: Boolean,
            itemId: String?,
            replayItemId: String?
        ): IBookmark? {
            val requestBookmarkBundle: IBookmarkRequestBundle? = if (isReplay && StringUtil.isNotEmpty(replayItemId)) {
                BookmarkRequestBundle.builder().setBookmarkType(1)
                    .setItemId(replayItemId).build()
            } else if (StringUtil.isNotEmpty(itemId)) {
                BookmarkRequestBundle.builder().setBookmarkType(0)
                    .setItemId(itemId).build()
            } else {
                null
            }

            return requestBookmarkBundle?.let {
                try {
                    // execute runs the call on the calling thread, so fromCursor blocks on it for
                    // every single item. The factory is chosen by the config flag, and any
                    // exception turns into a null bookmark, so the row is still built without
                    // watched state.
                    IBookmarksModelFactory.get(HorizonConfig.getInstance().isVPBookmarksAvailable)
                        .getCachedViewStateBookmarkCall(it)
                        .execute()
                } catch (e: Exception) {
                    null
                }
            }
        }

        /**
         * Null duration or padding is passed to getProgress as 0, and the bookmark may be null.
         */
        @JvmStatic
        fun calculateProgressPercent(
            duration: Long?, recordingPadding: Long?,
            bookmark: IBookmark?
        ) = getProgress(
                bookmark, duration ?: 0, recordingPadding ?: 0
            )
    }
}
