/*
 * Holds a label and message pair that can be handed between Android components. It can travel
 * either as a Parcelable or through Java serialization.
 */
package com.ralrevex.orionandroid.model.titlecard

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class AppLinkMessage(val label: String, val message: String): Parcelable, Serializable {
    override fun describeContents() = 0
    /**
     * Writes the label, then the message. createFromParcel reads them back in this same order, so
     * the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(label)
        writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppLinkMessage> {
            override fun createFromParcel(parcel: Parcel) = AppLinkMessage(parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<AppLinkMessage>(size)
        }
    }
}
