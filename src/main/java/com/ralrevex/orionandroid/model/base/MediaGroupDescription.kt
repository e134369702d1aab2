/*
 * Names a media group by its own id, a parent id and a root id, and passes it through Parcels or
 * Java serialization. writeToParcel and CREATOR keep the three strings in the same order because
 * the parcel has no field names.
 */
package com.ralrevex.orionandroid.model.base

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class MediaGroupDescription @JvmOverloads constructor(
        val mediaGroupId: String = "",
        val parentId: String = "",
        val rootId: String = ""
) : Parcelable, Serializable {

    /**
     * True only when all three ids are empty strings.
     */
    fun isEmpty() = mediaGroupId.isEmpty() && parentId.isEmpty() && rootId.isEmpty()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mediaGroupId)
        out.writeString(parentId)
        out.writeString(rootId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaGroupDescription> {
            override fun createFromParcel(parcel: Parcel) = MediaGroupDescription(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<MediaGroupDescription?> {
                return arrayOfNulls(size)
            }
        }
    }
}
