/*
 * Holds the source and episode identifiers of a most-relevant item, with an optional branding
 * provider, in a form that can be passed through a Parcel.
 */
package com.ralrevex.orionandroid.model.drateren

import android.os.Parcel
import android.os.Parcelable

data class MostRelevantParams(
    val mostRelevantSourceId: String?,
    val mostRelevantEpisodeId: String?,
    val brandingProviderId: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mostRelevantSourceId)
        dest.writeString(mostRelevantEpisodeId)
        dest.writeString(brandingProviderId)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MostRelevantParams> = object : Parcelable.Creator<MostRelevantParams> {
            // Reads the three strings in the order writeToParcel wrote them, and null strings come
            // back as null.
            override fun createFromParcel(source: Parcel) =
                MostRelevantParams(source.readString(), source.readString(), source.readString())

            override fun newArray(size: Int): Array<MostRelevantParams?> = arrayOfNulls(size)
        }
    }
}
