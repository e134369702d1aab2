/*
 * Holds one "most relevant" replay entry as Gson reads it from JSON. The entry names an event by
 * event id, TS TV event id, channel id and start time, all kept as strings, plus adult flags and a
 * minimum age. @Parcelize lets an instance be passed through an Android Bundle.
 */
package com.ralrevex.orionandroid.replaytvservice.data.entity.mostrelevant

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Only eventId is non-null; the other string fields default to "" but may still hold null, and
 * replayMinAge defaults to -1.
 */
@Parcelize
data class DrateRenMostRelevantNetworkEntity(
    @SerializedName("eventId")
    val eventId: String = "",

    @SerializedName("tsTvEventId")
    val tsTvEventId: String? = "",

    @SerializedName("channelId")
    val channelId: String? = "",

    @SerializedName("eventStartTime")
    val eventStartTime: String? = "",

    @SerializedName("isAdult")
    val isAdult: Boolean = false,

    @SerializedName("replayContainsAdult")
    val replayContainsAdult: Boolean = false,

    @SerializedName("replayMinAge")
    val replayMinAge: Int = -1
) : Parcelable
