/*
 * Holds offline-viewing limits, entitlement flags and video and audio quality profile values,
 * mapped by Gson from the JSON keys in the annotations. The limit and count fields are nullable,
 * while the flags and profiles have constructor defaults.
 */
package com.ralrevex.orionandroid.model.settings

import com.google.gson.annotations.SerializedName

/**
 * Keys such as "VoD.offlineEnabled" are single literal names, not nested paths, so Gson matches
 * the whole dotted string. Each high-quality default is larger than its medium one, for example
 * 3_600_000 against 1_800_000 for video.
 */
data class OespOfflineViewingConfiguration(
        @SerializedName("minimalHeadroom")
        val minimalHeadroom: Long?,
        @SerializedName("maximumStorage")
        val maximumStorage: Long?,
        @SerializedName("totalDownloads")
        val totalDownloads: Int?,
        @SerializedName("totalMoviesDownloads")
        val totalMoviesDownloads: Int?,
        @SerializedName("VoD.offlineEnabled")
        val isVodEnabled: Boolean = false,
        @SerializedName("DrateRen.offlineEnabled")
        val isReplayEnabled: Boolean = false,
        @SerializedName("hQProfile")
        val highQualityVideoProfile: Int = 3_600_000,
        @SerializedName("mQProfile")
        val mediumQualityVideoProfile: Int = 1_800_000,
        @SerializedName("hQAudioProfile")
        val highQualityAudioProfile: Int = 96_000,
        @SerializedName("mQAudioProfile")
        val mediumQualityAudioProfile: Int = 50_000
)
