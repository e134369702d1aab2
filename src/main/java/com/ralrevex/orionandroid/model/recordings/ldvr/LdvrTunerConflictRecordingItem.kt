/*
 * Carries one tuner-conflict recording entry through an Android Parcel. writeToParcel writes the
 * fields in constructor order and CREATOR reads them back in that same order, so adding, removing
 * or reordering a field means changing both sides together.
 */
package com.ralrevex.orionandroid.model.recordings.ldvr

import android.os.Parcel
import android.os.Parcelable

data class LdvrTunerConflictRecordingItem(
        val causeBoxId: String,
        val eventIds: List<String>,
        val stationServiceId: String,
        val seriesId: String,
        val startTime: Long,
        val endTime: Long,
        val title: String?,
        val isAdult: Boolean,
        val conflictingType: String) : Parcelable {


    override fun describeContents() = 0;

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(causeBoxId)
        // Written as a string list so that createStringArrayList on the read side can rebuild it
        // as an ArrayList.
        out.writeStringList(eventIds)
        out.writeString(stationServiceId)
        out.writeString(seriesId)
        out.writeLong(startTime)
        out.writeLong(endTime)
        out.writeString(title)
        // Stored as an int: 1 for true, 0 for false. On reading, any nonzero value maps back to
        // true.
        out.writeInt(if (isAdult) 1 else 0)
        out.writeString(conflictingType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LdvrTunerConflictRecordingItem> = object : Parcelable.Creator<LdvrTunerConflictRecordingItem> {
            override fun createFromParcel(parcel: Parcel) = LdvrTunerConflictRecordingItem(
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) false else true,
                    parcel.readString())

            override fun newArray(size: Int): Array<LdvrTunerConflictRecordingItem?> = arrayOfNulls(size)
        }
    }
}
