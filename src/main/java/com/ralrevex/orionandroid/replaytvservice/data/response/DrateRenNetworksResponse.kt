/*
 * Carries the replay network list that Gson reads from the "replayNetworks" key of a JSON reply.
 */
package com.ralrevex.orionandroid.replaytvservice.data.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrevex.orionandroid.replaytvservice.data.entity.network.DrateRenNetworkNetworkEntity
import kotlinx.android.parcel.Parcelize

/**
 * The empty-list default keeps the property non-null when the key is absent from the reply.
 */
@Parcelize
data class DrateRenNetworksResponse(@SerializedName("replayNetworks")
                                              val replayNetworks: List<DrateRenNetworkNetworkEntity> = emptyList()) : Parcelable
