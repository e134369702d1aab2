/*
 * Bundles eight Int positions, named as columns for listing and station availability fields, so
 * callers can pass them together as one value.
 */
package com.ralrevex.orionandroid.model.replay

data class ReplayAvailabilityDataIndexHolder(
    val listingDrateRenAvailableColumn: Int,
    val stationDrateRenEnabledColumn: Int,
    val stationReplayAvailabilityColumn: Int,
    val stationStartoverAvailabilityColumn: Int,
    val stationVosdalAvailabilityColumn: Int,
    val listingReplaySourceColumn: Int,
    val listingReplayVodStartOffsetColumn: Int,
    val listingReplayVodEndOffsetColumn: Int
)
