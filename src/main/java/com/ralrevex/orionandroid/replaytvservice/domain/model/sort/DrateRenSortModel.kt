/*
 * Pairs a SortType with a display name as a parcelable value.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.model.sort

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class DrateRenSortModel(
        val type: SortType,
        val name: String
) : Parcelable
