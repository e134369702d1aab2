/*
 * Bundles an order position with a list of trending items and parcels them as one unit, writing
 * the position, the count and then each item's fields through TrendingItem's own writer, so the
 * reader must consume them in exactly that sequence.
 */
package com.ralrevex.orionandroid.model.trending

import android.os.Parcel
import android.os.Parcelable

data class TrendingModel(val orderPosition: Int, val trendingItems: List<TrendingItem>) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with (parcel) {
            writeInt(orderPosition)
            // Item count, then each item's fields directly, without per-item presence markers
            writeInt(trendingItems.size)
            for (item in trendingItems) {
                item.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrendingModel> {
            override fun createFromParcel(parcel: Parcel): TrendingModel {
                val orderPosition = parcel.readInt()
                val size = parcel.readInt()
                val trendingItems = ArrayList<TrendingItem>(size)
                // Reads exactly size items back to back; a count of zero yields an empty list, and
                // the list is presized so it never regrows.
                repeat(size) { trendingItems.add(TrendingItem.CREATOR.createFromParcel(parcel)) }
                return TrendingModel(orderPosition, trendingItems)
            }
            override fun newArray(size: Int) = arrayOfNulls<TrendingModel?>(size)
        }
    }
}
