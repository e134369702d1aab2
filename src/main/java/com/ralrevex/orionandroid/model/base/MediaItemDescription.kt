/*
 * Identifies a media item by an item id and an asset instance id, and moves it through Parcels or
 * Java serialization, writing and reading both strings in the same order.
 */
package com.ralrevex.orionandroid.model.base

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class MediaItemDescription @JvmOverloads constructor(
        val mediaItemId: String = "",
        val assetInstanceId: String = ""
) : Parcelable, Serializable {

    fun isEmpty() = mediaItemId.isEmpty() && assetInstanceId.isEmpty()

    /**
     * Prefers the asset instance id when it is set: ("m1", "a7") gives "a7", while ("m1", "")
     * falls back to "m1".
     */
    val id get() = if (assetInstanceId.isNotEmpty()) assetInstanceId else mediaItemId

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mediaItemId)
        out.writeString(assetInstanceId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaItemDescription> {
            override fun createFromParcel(parcel: Parcel) = MediaItemDescription(
                    parcel.readString(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<MediaItemDescription?> {
                return arrayOfNulls(size)
            }
        }
    }
}
