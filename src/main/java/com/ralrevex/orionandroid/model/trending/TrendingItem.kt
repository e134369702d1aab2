/*
 * Holds one trending entry and flattens it into an Android Parcel; writeToParcel and
 * CREATOR.createFromParcel must handle the same seven fields in the same order, since the parcel
 * carries no field names.
 */
package com.ralrevex.orionandroid.model.trending

import android.os.Parcel
import android.os.Parcelable

data class TrendingItem(
    val id: String,
    val title: String,
    val isListing: Boolean,
    val isMediaItem: Boolean,
    val imageUri: String?,
    val stationId: String?,
    val providerTitle: String?,
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with (parcel) {
            writeString(id)
            writeString(title)
            // Booleans are written as 1 or 0; the reader treats any nonzero int as true.
            writeInt(if (isListing) 1 else 0)
            writeInt(if (isMediaItem) 1 else 0)
            writeString(imageUri)
            writeString(stationId)
            writeString(providerTitle)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrendingItem> = object : Parcelable.Creator<TrendingItem> {
            // id and title must be non-null in the parcel or !! throws, while the three optional
            // strings may come back null.
            override fun createFromParcel(parcel: Parcel)  = TrendingItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
            override fun newArray(size: Int) = arrayOfNulls<TrendingItem?>(size)
        }
    }
}
