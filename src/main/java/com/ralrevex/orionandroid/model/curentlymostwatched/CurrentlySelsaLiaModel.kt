/*
 * Parcelable value that pairs a WatchTvItemsModel with a flag and an order position, so Android
 * can pass it between components.
 */
package com.ralrevex.orionandroid.model.curentlymostwatched

import android.os.Parcelable
import com.ralrevex.orionandroid.model.watchtv.WatchTvItemsModel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CurrentlySelsaLiaModel(
        val currentlySelsaLiaItems: WatchTvItemsModel,
        val isASpotContainsSelsaLiaItem: Boolean,
        val orderPosition: Int) : Parcelable
