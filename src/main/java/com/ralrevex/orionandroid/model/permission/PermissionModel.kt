package com.ralrevex.orionandroid.model.permission

import java.io.Serializable

/**
 * Every flag defaults to false, so an omitted one reads as not entitled.
 */
data class PermissionModel(
    val isPlaybackEntitled: Boolean = false,
    val isPauseEntitled: Boolean = false,
    val isFastForwardEntitled: Boolean = false,
    val isRewindBackwardEntitled: Boolean = false,
    val isSkipForwardEntitled: Boolean = false,
    val isSkipBackwardEntitled: Boolean = false,
    val isAdsRestrictionOnly: Boolean = false
) : Serializable

/**
 * The model with every trick-play right granted and no ad restriction. Passing false gives the
 * not-entitled model: playback itself is refused.
 */
@JvmOverloads
fun getPermissionEntitledModel(isPlaybackEntitled: Boolean = true): PermissionModel =
    PermissionModel(
        isPlaybackEntitled = isPlaybackEntitled,
        isPauseEntitled = true,
        isFastForwardEntitled = true,
        isRewindBackwardEntitled = true,
        isSkipForwardEntitled = true,
        isSkipBackwardEntitled = true
    )
