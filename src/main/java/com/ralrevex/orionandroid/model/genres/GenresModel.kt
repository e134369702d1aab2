/*
 * Pairs an order position with a list of GenreItem and parcels them as one block: the position,
 * then the item count, then each item's strings written inline with no type tag, so reading
 * depends on GenreItem.CREATOR and the count to find each item's bounds.
 */
package com.ralrevex.orionandroid.model.genres

import android.os.Parcel
import android.os.Parcelable

data class GenresModel(val orderPosition: Int,
                       val genreItems: List<GenreItem>) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GenresModel> {
        override fun createFromParcel(parcel: Parcel): GenresModel {
            val orderPosition = parcel.readInt()
            val size = parcel.readInt()
            val genreItems = ArrayList<GenreItem>(size)
            for (i in 0 until size) {
                genreItems.add(GenreItem.CREATOR.createFromParcel(parcel))
            }
            return GenresModel(orderPosition, genreItems)
        }

        override fun newArray(size: Int): Array<GenresModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(orderPosition)
        // The count goes first so createFromParcel knows how many items to read; two items give
        // position, 2, then six string entries.
        out.writeInt(genreItems.size)
        genreItems.forEach {
            it.writeToParcel(out, flags)
        }
    }
}
