/*
 * Holds a genre entry as an id, a title and an optional image URL, and moves it through an Android
 * Parcel by writing and reading the three strings in one fixed order.
 */
package com.ralrevex.orionandroid.model.genres

import android.os.Parcel
import android.os.Parcelable

data class GenreItem(val realId: String,
                     val title: String,
                     val imageUrl: String?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GenreItem> {
        /**
         * Reads in writeToParcel's order; a null id or title fails on !!, and only imageUrl may
         * come back null.
         */
        override fun createFromParcel(parcel: Parcel): GenreItem = GenreItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
        )

        override fun newArray(size: Int): Array<GenreItem?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(realId)
        out.writeString(title)
        out.writeString(imageUrl)
    }
}
