/*
 * Holds channel, program, show, season, episode and external app details as nullable strings that
 * every caller must pass.
 */
package com.ralrevex.orionandroid.model.tracking

data class ThirdPartyTrackModel(
        val channelId: String?,
        val channelName: String?,
        val programName: String?,
        val programId: String?,
        val showName: String?,
        val seasonNumber: String?,
        val episodeNumber: String?,
        val externalAppName: String?
)
