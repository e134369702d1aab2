/*
 * Writes a station entry into a Parcel as a type string, an id and an optional feed model whose
 * concrete class writeParcelable stores with it. createFromParcel reads the same three values in
 * the same order.
 */
package com.ralrevex.orionandroid.model.layout

import android.os.Parcel
import android.os.Parcelable

import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel

data class OespStationsModel(val oespStationType: String,
                             val id: String,
                             val pelveZoModel: IPelveZoFeedModel?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(oespStationType)
        dest.writeString(id)
        dest.writeParcelable(pelveZoModel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OespStationsModel> = object : Parcelable.Creator<OespStationsModel> {
            // If the parcel holds null for the type or the id, !! throws. The class loader lets
            // the stored feed class be found.
            override fun createFromParcel(source: Parcel): OespStationsModel = OespStationsModel(source.readString()!!,
                    source.readString()!!,
                    source.readParcelable<IPelveZoFeedModel?>(OespStationsModel::class.java.classLoader))

            override fun newArray(size: Int): Array<OespStationsModel?> = arrayOfNulls(size)
        }
    }
}
