/*
 * Packages a single edit of one recording as a Parcelable. The parent receives false and a
 * one-element list holding the edit details. Its parcel layout matches the booking request except
 * for the type of the last entry.
 */
package com.ralrevex.orionandroid.model.recordings.ldvr

import android.os.Parcel
import android.os.Parcelable

import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo

data class LdvrOnlineSingleEditActionRequest(override val boxId: String, override val source: ActionSource, override val isSilent: Boolean, val itemInfo: RecordingTrackingInfo, val singleEditDetails: LdvrEditActionDetails) : LdvrOnlineActionRequest(boxId, source, isSilent, false, listOf(singleEditDetails)), Parcelable {

	/**
	 * Mirrors writeToParcel field for field. A null string fails at !!, and an unknown
	 * ActionSource name makes valueOf throw.
	 */
	private constructor(parcel: Parcel) : this(parcel.readString()!!,
	                                           ActionSource.valueOf(parcel.readString()!!),
	                                           parcel.readInt() != 0,
	                                           RecordingTrackingInfo.CREATOR.createFromParcel(parcel),
	                                           LdvrEditActionDetails.CREATOR.createFromParcel(parcel))

	override fun writeToParcel(dest: Parcel,
	                           flags: Int) {
		dest.writeString(boxId)
		dest.writeString(source.name)
		dest.writeInt(if (isSilent) 1 else 0)
		// Written before the edit details because the constructor reads the tracking info fourth
		// and the details last.
		itemInfo.writeToParcel(dest, flags)
		singleEditDetails.writeToParcel(dest, flags)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<LdvrOnlineSingleEditActionRequest> = object : Parcelable.Creator<LdvrOnlineSingleEditActionRequest> {
			override fun createFromParcel(parcel: Parcel) = LdvrOnlineSingleEditActionRequest(parcel)
			override fun newArray(size: Int): Array<LdvrOnlineSingleEditActionRequest?> = arrayOfNulls(size)
		}
	}
}
