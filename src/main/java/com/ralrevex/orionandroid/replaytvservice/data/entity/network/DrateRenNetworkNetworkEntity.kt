/*
 * Holds one network as a Gson-mapped, parcelable record: id, name, background image, logo and
 * type, all stored as strings.
 */
package com.ralrevex.orionandroid.replaytvservice.data.entity.network

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Only id is non-null; name, images and type default to empty strings but may still hold null.
 */
@Parcelize
data class DrateRenNetworkNetworkEntity(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("name")
    val name: String? = "",

    @SerializedName("backgroundImage")
    val backgroundImage: String? = "",

    @SerializedName("logo")
    val logo: String? = "",

    @SerializedName("type")
    val type: String? = ""

) : Parcelable
