/*
 * Describes one channel as immutable data, ids, images, stream fields, availability values and
 * flags, plus a title search pattern derived on demand.
 */
package com.ralrevex.orionandroid.model.channel

import util.makeNoAccentSensitiveStringPattern
import java.util.regex.Pattern

/**
 * As a data class, equals, hashCode and copy use only these constructor values, not the derived
 * pattern.
 */
data class ChannelItem(
        val channelDbId: Long?,
        val externalAppName: String?,
        val externalAppStreamUrls: String?,
        val externalAppStartoverUrls: String?,
        val isStreamedViaExternalApp: Boolean,
        val chromeCastSupportedLinear: Boolean,
        val smallStreamImage: String?,
        val streamImage: String?,
        val homeChannelLogo: String?,
        val outOfHomeEnabled: Boolean,
        val stationServiceId: String?,
        val stationId: String?,
        val channelTitle: String,
        val stationVideo: String?,
        val drateRenEnabled: Boolean,
        val drateRenAvailability: Long,
        val startOverAvailability: Long,
        val drateRenVosdalAvailability: Long,
        val isVisibleChannel: Boolean,
        val isEntitled: Boolean) {
    /**
     * Without a backing field, each read compiles a new Pattern from channelTitle via
     * makeNoAccentSensitiveStringPattern.
     */
    val channelTitleSearchPattern: Pattern
        get() = Pattern.compile(makeNoAccentSensitiveStringPattern(channelTitle))
}
