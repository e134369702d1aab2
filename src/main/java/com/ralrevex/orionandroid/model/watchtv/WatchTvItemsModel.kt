/*
 * Bundles the watch-TV item list with the finish time of the current listing so both can be passed
 * in one Parcel. The list is written as a count, then each item through WatchTvItem's own writer,
 * then the long, and createFromParcel reads them back in that order.
 */
package com.ralrevex.orionandroid.model.watchtv

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class WatchTvItemsModel(val watchTvItems: MutableList<WatchTvItem>,
                             val currentListingFinishTime: Long) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The count prefix tells the reader how many items to consume before the trailing long.
        // For example, two items are written as 2, item, item, finishTime.
        writeInt(watchTvItems.size)
        for (item in watchTvItems) {
            item.writeToParcel(this, flags)
        }
        writeLong(currentListingFinishTime)
    }

    companion object {

        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<WatchTvItemsModel> = object : Parcelable.Creator<WatchTvItemsModel> {
            override fun createFromParcel(parcel: Parcel): WatchTvItemsModel {
                val size = parcel.readInt()
                // The list is presized to the count read. A count of 0 skips the loop and yields
                // an empty list.
                val list = ArrayList<WatchTvItem>(size)
                repeat(size) {
                    list.add(WatchTvItem.CREATOR.createFromParcel(parcel))
                }
                // This readLong only lines up if every item has consumed exactly the bytes it
                // wrote.
                return WatchTvItemsModel(list, parcel.readLong())
            }

            override fun newArray(size: Int): Array<WatchTvItemsModel?> = arrayOfNulls(size)
        }
    }
}
