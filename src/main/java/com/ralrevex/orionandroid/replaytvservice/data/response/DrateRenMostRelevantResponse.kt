/*
 * Pairs the list of most relevant instances with an optional bookmarked instance; Gson reads both
 * from one JSON reply, and the result can be passed through a Parcel.
 */
package com.ralrevex.orionandroid.replaytvservice.data.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ralrevex.orionandroid.replaytvservice.data.entity.bookmark.DrateRenBookmarkNetworkEntity
import com.ralrevex.orionandroid.replaytvservice.data.entity.mostrelevant.DrateRenMostRelevantNetworkEntity
import kotlinx.android.parcel.Parcelize

/**
 * The Kotlin property names differ from the JSON keys, which the annotations map; unlike the list,
 * the bookmark defaults to null, so callers must handle a reply without a bookmarked instance.
 */
@Parcelize
data class DrateRenMostRelevantResponse(@SerializedName("mostRelevantInstances")
                                                  val instances: List<DrateRenMostRelevantNetworkEntity> = emptyList(),
                                                  @SerializedName("bookmarkedInstance")
                                                  val bookmark: DrateRenBookmarkNetworkEntity? = null) : Parcelable
