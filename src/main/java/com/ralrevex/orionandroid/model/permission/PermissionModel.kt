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
