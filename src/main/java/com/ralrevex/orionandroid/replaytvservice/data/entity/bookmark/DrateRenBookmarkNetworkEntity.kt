/*
 * Bookmark data read from JSON (ids of the parent and event, integer position and duration) that
 * can be passed between Android components as a Parcelable.
 */
package com.ralrevex.orionandroid.replaytvservice.data.entity.bookmark

import android.annotation.SuppressLint
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Both ids may be null despite their empty-string defaults.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class DrateRenBookmarkNetworkEntity(
        val parentId: String? = "",
        @SerializedName("position") val position: Int = 0,
        @SerializedName("duration") val duration: Int = 0,
        @SerializedName("eventId") val eventId: String? = "") : Parcelable
