/*
 * Carries the optional query values for a most-relevant lookup so they can be passed between
 * Android components as a Parcel. writeToParcel writes the eight strings and then the flag as an
 * int, and CREATOR reads them back in that same order, so the two must always be changed together.
 */
package com.ralrevex.orionandroid.model.drateren

import android.os.Parcel
import android.os.Parcelable

data class DrateRenMostRelevantRequestParams(
    val eventId: String? = null,
    val programId: String? = null,
    val type: String? = null,
    val channelId: String? = null,
    val dayStart: String? = null,
    val maxRes: String? = null,
    val cityId: String? = null,
    val profileId: String? = null,
    val isOnlyGoPlayable: Boolean = false
) : Parcelable {
    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventId)
        dest.writeString(programId)
        dest.writeString(type)
        dest.writeString(channelId)
        dest.writeString(dayStart)
        dest.writeString(maxRes)
        dest.writeString(cityId)
        dest.writeString(profileId)
        // The Boolean travels as 1 or 0, and createFromParcel treats any nonzero int as true.
        dest.writeInt(if (isOnlyGoPlayable) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DrateRenMostRelevantRequestParams> {
            override fun createFromParcel(source: Parcel) = DrateRenMostRelevantRequestParams(
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readInt() != 0
            )

            override fun newArray(size: Int): Array<DrateRenMostRelevantRequestParams?> = arrayOfNulls(size)
        }
    }
}
