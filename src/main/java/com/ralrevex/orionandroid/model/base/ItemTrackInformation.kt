/*
 * Holds four lists of track labels for an item and carries them across Android Parcels or Java
 * serialization. writeToParcel and CREATOR must keep the same field order, since the parcel stores
 * the lists by position with no keys.
 */
package com.ralrevex.orionandroid.model.base

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class ItemTrackInformation(
        val audioTracksMain: List<String> = emptyList(),
        val audioTrackDescription: List<String> = emptyList(),
        val subtitleTracks: List<String> = emptyList(),
        val signLanguage: List<String> = emptyList()
) : Parcelable, Serializable {

    override fun describeContents() = 0

    /**
     * Writes the lists in constructor order, so adding, removing or reordering a field needs the
     * same change in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(audioTracksMain)
        out.writeStringList(audioTrackDescription)
        out.writeStringList(subtitleTracks)
        out.writeStringList(signLanguage)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemTrackInformation> {
            override fun createFromParcel(parcel: Parcel) = ItemTrackInformation(
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList()
            )

            override fun newArray(size: Int): Array<ItemTrackInformation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
