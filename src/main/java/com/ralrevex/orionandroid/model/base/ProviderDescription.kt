/*
 * Holds a provider identifier and a branding provider identifier, both empty strings by default,
 * and can travel through an Android Parcel or Java serialization.
 */
package com.ralrevex.orionandroid.model.base

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import java.io.Serializable

data class ProviderDescription @JvmOverloads constructor(

        val providerId: String = "",
        val brandingProviderId: String = "") : Parcelable, Serializable {


    override fun describeContents(): Int = 0

    /**
     * Writes the two fields in declaration order, and createFromParcel reads them back in that
     * same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(providerId)
        out.writeString(brandingProviderId)
    }

    companion object CREATOR : Creator<ProviderDescription> {
        override fun createFromParcel(parcel: Parcel) = ProviderDescription(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ProviderDescription?> = arrayOfNulls(size)
    }
}
