/*
 * Immutable watch-TV state in which every field has a default, with the current listing finish
 * time defaulting to Long.MAX_VALUE.
 */
package com.ralrevex.orionandroid.model.watchtv

data class WatchTvModel @JvmOverloads constructor(
    val watchTvItems: List<WatchTvItem> = emptyList(),
    val favoriteChannels: List<String> = emptyList(),
    val isHasEntitledChannels: Boolean = false,
    val currentListingFinishTime: Long = Long.MAX_VALUE
)
