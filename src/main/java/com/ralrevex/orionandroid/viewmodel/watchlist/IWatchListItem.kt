package com.ralrevex.orionandroid.viewmodel.watchlist

import com.ralrevex.orionandroid.viewmodel.rented.IRentedItem

/** One title on the watchlist, as the watchlist section shows it. */
interface IWatchListItem {
    val id: String?
    val realId: String?
    val mediaItemId: String?
    val listingId: String?
    val recordingId: String?
    val title: String?
    val showName: String?
    val providerTitle: String?
    val logo: String?
    val imageUrlPortrait: String?
    val durationInMillis: Long?
    val stationRecordingPaddingInMillis: Long?
    val startTime: Long?
    val endTime: Long?
    val expirationTime: Long?
    val entitlementEnd: Long
    val episodesCount: Int
    val position: Int
    val rentPrice: String
    val isReplay: Boolean
    val isSingleItem: Boolean
    val isSeries: Boolean
    val isAdult: Boolean
    val isTvod: Boolean
    val isAvailable: Boolean
    var isWatched: Boolean
    var progressPercent: Int
    var rentedItem: IRentedItem?

    fun updateProgressPercent(progressPercent: Int): IWatchListItem

    fun updateWatchedState(isWatched: Boolean): IWatchListItem

    fun updateRentedItem(rentedItem: IRentedItem?): IWatchListItem
}
