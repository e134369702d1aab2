/*
 * Bundles a show page's availability with an optional series id so they can be sent in a Parcel.
 * Availability defaults to RESTRICTED.
 */
package com.ralrevex.orionandroid.model.titlecard

import android.os.Parcel
import android.os.Parcelable

data class ShowPageParams @JvmOverloads constructor(val availability: ShowPageAvailability = ShowPageAvailability.RESTRICTED,
                          val seriesId: String? = null) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The enum is written as its name. createFromParcel turns it back with valueOf, which
        // throws if that name no longer matches a constant.
        writeString(availability.name)
        writeString(seriesId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShowPageParams> {
            override fun createFromParcel(parcel: Parcel) = ShowPageParams(ShowPageAvailability.valueOf(parcel.readString()), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<ShowPageParams>(size)
        }
    }
}
