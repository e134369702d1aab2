/*
 * Identifies a recording by a remote id, a local id and a cpeId, all empty strings by default, and
 * carries them across Android Parcels or Java serialization.
 */
package com.ralrevex.orionandroid.model.base

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import java.io.Serializable

data class RecordingDescription @JvmOverloads constructor(

        val recordingId: String = "",

        val localRecordingId: String = "",

        val cpeId: String = "") : Parcelable, Serializable {

    /**
     * The check ignores cpeId, so a value with only cpeId set still counts as empty.
     */
    fun isEmpty(): Boolean = recordingId.isEmpty() && localRecordingId.isEmpty()

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(recordingId)
        out.writeString(localRecordingId)
        out.writeString(cpeId)
    }

    companion object CREATOR : Creator<RecordingDescription> {
        override fun createFromParcel(parcel: Parcel) = RecordingDescription(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<RecordingDescription?> = arrayOfNulls(size)
    }
}
