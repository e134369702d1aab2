/*
 * Covers exactly the JSON keys of the two Oesp settings classes together, in one Gson-mapped
 * class. Several properties have Kotlin names that differ from their keys, so any code that works
 * with the JSON names must follow the annotations rather than the property names.
 */
package com.ralrevex.orionandroid.model.settings

import com.google.gson.annotations.SerializedName

/**
 * Unlike the Oesp offline class, minimalHeadroom and maximumStorage default to 512 and -1.
 * totalDownloads and maximumMoviesPerDevice have no default and must be passed to every
 * constructor call. The key appKey maps to publicKey, appSignature to privateKey, and
 * totalMoviesDownloads to maximumMoviesPerDevice.
 */
data class OfflineViewingConfiguration(
        @SerializedName("minimalHeadroom")
        val minimalHeadroom: Long = 512,
        @SerializedName("maximumStorage")
        val maximumStorage: Long = -1,
        @SerializedName("totalDownloads")
        val totalDownloads: Int,
        @SerializedName("totalMoviesDownloads")
        val maximumMoviesPerDevice: Int,
        @SerializedName("VoD.offlineEnabled")
        val isVodOfflineEntitled: Boolean = false,
        @SerializedName("DrateRen.offlineEnabled")
        val isReplayOfflineEntitled: Boolean = false,
        @SerializedName("hQProfile")
        val highQualityVideoProfile: Int = 3_600_000,
        @SerializedName("mQProfile")
        val mediumQualityVideoProfile: Int = 1_800_000,
        @SerializedName("hQAudioProfile")
        val highQualityAudioProfile: Int = 96_000,
        @SerializedName("mQAudioProfile")
        val mediumQualityAudioProfile: Int = 50_000,

        @SerializedName("backplaneUrl")
        val backplaneUrl: String?,
        @SerializedName("appKey")
        val publicKey: String?,
        @SerializedName("appSignature")
        val privateKey: String?,
        @SerializedName("userId")
        val userId: String?
)
