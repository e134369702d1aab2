/*
 * Holds the per-station values that getQueryStation reads from the Channel table.
 */
package com.ralrevex.orionandroid.viewmodel.search.model

data class ChannelRestriction(
    val drateRenVosdalAvailability: Long,
    val startOverAvailability: Long,
    val drateRenAvailability: Long,
    val drateRenEnabled: Boolean
)
