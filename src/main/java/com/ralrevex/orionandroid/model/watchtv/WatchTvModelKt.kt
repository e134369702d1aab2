/*
 * Extension helpers that return a changed copy of WatchTvModel, setting favourite channels
 * together with the entitlement flag, or TV items together with the listing finish time, while
 * leaving the receiver unchanged.
 */
package com.ralrevex.orionandroid.model.watchtv

fun WatchTvModel.updateFavoriteChannelsAndHasEntitled(
    favoriteChannels: List<String>,
    entitledChannels: Boolean
) = copy(
    favoriteChannels = favoriteChannels,
    isHasEntitledChannels = entitledChannels
)

fun WatchTvModel.updateWatchTvItemsAndListingTime(
    watchTvItems: List<WatchTvItem>,
    currentListingFinishTime: Long
) = copy(
    watchTvItems = watchTvItems,
    currentListingFinishTime = currentListingFinishTime
)
