/*
 * Carries a stream URL and a store URL, either of which may be null. It can be passed between
 * Android components by Parcel or by Java serialization.
 */
package com.ralrevex.orionandroid.model.titlecard

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class AppLinkModel(val streamUrl: String?, val storeUrl: String? = null): Parcelable, Serializable {
    override fun describeContents() = 0
    /**
     * The stream URL is written first, then the store URL. This order must match the constructor
     * arguments read back in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(streamUrl)
        writeString(storeUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppLinkModel> {
            override fun createFromParcel(parcel: Parcel) = AppLinkModel(parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<AppLinkModel>(size)
        }
    }
}
