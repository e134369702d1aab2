/*
 * Carries one feed, with its title, position, sort default and item list, across Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed sequence and CREATOR
 * reads them back in that same sequence, with the list prefixed by its size.
 */
package com.ralrevex.orionandroid.model.feeds

import android.os.Parcel
import android.os.Parcelable

data class FeedModel(
    val id: String,
    val title: String,
    val orderPosition: Int,
    val isExpandable: Boolean,
    val defaultSorting: String,
    val feedItems: List<IFeedItem>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeInt(orderPosition)
        // Parcel has no boolean writer here, so true becomes 1 and false 0; createFromParcel maps
        // any non-zero back to true.
        out.writeInt(if (isExpandable) 1 else 0)
        out.writeString(defaultSorting)
        // Item count first, then the items, in the order createFromParcel reads them.
        out.writeInt(feedItems.size)
        // writeParcelable stores each item's class name with it, so items of different IFeedItem
        // types come back as their own types.
        feedItems.forEach { out.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<FeedModel> {
            override fun createFromParcel(parcel: Parcel): FeedModel {
                return FeedModel(parcel.readString()!!, parcel.readString()!!,
                        parcel.readInt(), parcel.readInt() != 0, parcel.readString()!!,
                        ((1..parcel.readInt()).map {
                            // FeedModel's class loader is used to resolve each stored item class;
                            // a null item throws here.
                            parcel.readParcelable<IFeedItem>(FeedModel::class.java.classLoader)!! }).toMutableList())
            }

            override fun newArray(size: Int): Array<FeedModel?> {
                return arrayOfNulls(size)
            }

        }
    }
}
