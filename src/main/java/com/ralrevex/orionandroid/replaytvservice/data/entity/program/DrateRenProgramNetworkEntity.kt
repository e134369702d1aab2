/*
 * Holds one program as parsed from JSON by Gson and made Parcelable through @Parcelize. Only id is
 * non-null; the other strings can be null, and a nested bookmark may be attached.
 */
package com.ralrevex.orionandroid.replaytvservice.data.entity.program

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrevex.orionandroid.replaytvservice.data.entity.bookmark.DrateRenBookmarkNetworkEntity
import kotlinx.android.parcel.Parcelize

/**
 * Every parameter has a default, so omitted fields become an empty string, false or null.
 */
@Parcelize
data class DrateRenProgramNetworkEntity(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("type") val type: String? = "",
    @SerializedName("channelId") val channelId: String? = "",
    @SerializedName("isAdult") val isAdult: Boolean = false,
    @SerializedName("image") val image: String? = "",
    @SerializedName("bookmark") val bookmark: DrateRenBookmarkNetworkEntity? = null,
) : Parcelable
