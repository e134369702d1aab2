/*
 * Identifies a station by station id, service id and channel id, each an empty string by default,
 * and moves it through Parcels or Java serialization.
 */
package com.ralrevex.orionandroid.model.base

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import java.io.Serializable

data class StationDescription @JvmOverloads constructor(

    val stationId: String = "",

    val stationServiceId: String = "",

    val channelId: String = "") : Parcelable, Serializable {


    /**
     * Returns true only when all three ids are empty strings.
     */
    fun isEmpty(): Boolean = stationId.isEmpty() &&
            stationServiceId.isEmpty() &&
            channelId.isEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(stationId)
        out.writeString(stationServiceId)
        out.writeString(channelId)
    }

    companion object CREATOR : Creator<StationDescription> {
        /**
         * Reads the fields in the order writeToParcel wrote them, and turns any null read into an
         * empty string, so a restored value always has non-null fields.
         */
        override fun createFromParcel(parcel: Parcel) = StationDescription(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")

        override fun newArray(size: Int): Array<StationDescription?> = arrayOfNulls(size)
    }
}
