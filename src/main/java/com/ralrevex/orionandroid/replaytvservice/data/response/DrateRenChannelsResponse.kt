/*
 * Carries the list of replay channels that Gson reads from the "replayChannels" key of a JSON
 * reply.
 */
package com.ralrevex.orionandroid.replaytvservice.data.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrevex.orionandroid.replaytvservice.data.entity.channel.DrateRenChannelNetworkEntity
import kotlinx.android.parcel.Parcelize

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and an absent
 * key leaves an empty list rather than null.
 */
@Parcelize
data class DrateRenChannelsResponse(@SerializedName("replayChannels")
                                              val replayChannels: List<DrateRenChannelNetworkEntity> = emptyList()) : Parcelable
