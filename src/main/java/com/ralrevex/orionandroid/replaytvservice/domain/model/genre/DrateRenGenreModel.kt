/*
 * Parcelable genre value holding a non-null String id and name.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.model.genre

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DrateRenGenreModel(
    val id: String,
    val name: String
) : Parcelable
