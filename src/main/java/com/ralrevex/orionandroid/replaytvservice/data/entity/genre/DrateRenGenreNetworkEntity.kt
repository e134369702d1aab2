/*
 * Genre id and name read from JSON, parcelable for passing between Android components.
 */
package com.ralrevex.orionandroid.replaytvservice.data.entity.genre

import android.annotation.SuppressLint
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * The lint CREATOR warning is suppressed because Parcelize generates it.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class DrateRenGenreNetworkEntity(
        @SerializedName("id") val id: String = "",
        @SerializedName("name") val name: String? = "") : Parcelable
