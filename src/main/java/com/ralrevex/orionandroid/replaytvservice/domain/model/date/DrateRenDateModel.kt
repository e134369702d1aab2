/*
 * Parcelable date entry combining a Long time, a DAYS value and a non-null name.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.model.date

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DrateRenDateModel(
    val time: Long,
    val days: DAYS,
    val name: String
) : Parcelable
