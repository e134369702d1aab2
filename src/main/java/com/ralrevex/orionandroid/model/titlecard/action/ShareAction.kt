/*
 * Holds the ids and flags needed to share a media item and moves them across a Parcel.
 * writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that same
 * order.
 */
package com.ralrevex.orionandroid.model.titlecard.action

import android.os.Parcel
import android.os.Parcelable
import com.ralrevex.orionandroid.model.model.MediaType
import java.io.Serializable

data class ShareAction(
        val mediaItemId: String? = "",
        val listingId: String? = "",
        val mediaType: MediaType? = MediaType.OTHER,
        val isLive: Boolean = false,
        val isAdult: Boolean = false
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mediaItemId)
        out.writeString(listingId)
        // A null mediaType is written as a 0 marker with no name after it. Otherwise a 1 marker is
        // followed by the enum name, so a reader must check the marker before reading a string.
        if (mediaType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(mediaType.name)
        }
        out.writeInt(if (isLive) 1 else 0)
        out.writeInt(if (isAdult) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareAction> = object : Parcelable.Creator<ShareAction> {
            override fun createFromParcel(parcel: Parcel): ShareAction {
                // Reads the fields in the order they were written. If the stored name matches no
                // MediaType constant, valueOf throws IllegalArgumentException.
                return ShareAction(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else MediaType.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ShareAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
