/*
 * Channel id, name and logo read from the matching JSON keys, parcelable so Android components can
 * pass it along.
 */
package com.ralrevex.orionandroid.replaytvservice.data.entity.channel

import android.annotation.SuppressLint
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Only id is non-null; name and logo may be null.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class DrateRenChannelNetworkEntity(
        @SerializedName("id") val id: String = "",
        @SerializedName("name") val name: String? = "",
        @SerializedName("logo") val logo: String? = "") : Parcelable
