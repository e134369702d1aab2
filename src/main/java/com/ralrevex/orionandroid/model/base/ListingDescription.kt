/*
 * Identifies a listing by three ids plus a context string and moves it through Parcels or Java
 * serialization. writeToParcel and CREATOR write and read the four strings in one fixed order.
 */
package com.ralrevex.orionandroid.model.base

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class ListingDescription @JvmOverloads constructor(
        val listingId: String = "",
        val listingCridId: String = "",
        val programId: String = "",
        val listingContext: String = ""
) : Parcelable, Serializable {

    /**
     * True only when all three ids are blank. listingContext is not checked, so a description that
     * carries only a context still counts as empty.
     */
    fun isEmpty() = listingId.isEmpty() && listingCridId.isEmpty() && programId.isEmpty()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(listingId)
        out.writeString(listingCridId)
        out.writeString(programId)
        out.writeString(listingContext)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListingDescription> {
            override fun createFromParcel(parcel: Parcel) = ListingDescription(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<ListingDescription?> {
                return arrayOfNulls(size)
            }
        }
    }
}
