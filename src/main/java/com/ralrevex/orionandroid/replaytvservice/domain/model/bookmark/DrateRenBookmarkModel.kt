/*
 * Parcelable bookmark value pairing a nullable progress with a nullable event id.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.model.bookmark

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DrateRenBookmarkModel(
    val progress: Int?,
    val eventId: String?
) : Parcelable
