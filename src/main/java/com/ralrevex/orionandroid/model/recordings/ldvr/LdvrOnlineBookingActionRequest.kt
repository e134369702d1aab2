/*
 * Packages one booking action for one box as a Parcelable. The parent receives false and a
 * one-element list holding the booking details. Writing and the private Parcel constructor share a
 * fixed field order, and CREATOR is the entry point for rebuilding.
 */
package com.ralrevex.orionandroid.model.recordings.ldvr

import android.os.Parcel
import android.os.Parcelable

import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo

data class LdvrOnlineBookingActionRequest(override val boxId: String, override val source: ActionSource, override val isSilent: Boolean, val itemInfo: RecordingTrackingInfo, val bookingDetails: LdvrBookingActionDetails) : LdvrOnlineActionRequest(boxId, source, isSilent, false, listOf(bookingDetails)), Parcelable {

	/**
	 * Reads the box id, source name, silent flag, tracking info and then booking details, matching
	 * writeToParcel. A null string or an unknown source name throws.
	 */
	private constructor(parcel: Parcel) : this(parcel.readString()!!,
	                                           ActionSource.valueOf(parcel.readString()!!),
	                                           parcel.readInt() != 0,
	                                           RecordingTrackingInfo.CREATOR.createFromParcel(parcel),
	                                           LdvrBookingActionDetails.CREATOR.createFromParcel(parcel))

	override fun writeToParcel(dest: Parcel,
	                           flags: Int) {
		dest.writeString(boxId)
		dest.writeString(source.name)
		dest.writeInt(if (isSilent) 1 else 0)
		// The tracking info must come before the booking details because the constructor reads it
		// first. Changing the order on only one side misreads every later field.
		itemInfo.writeToParcel(dest,
		                       flags)
		bookingDetails.writeToParcel(dest,
		                             flags)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<LdvrOnlineBookingActionRequest> = object : Parcelable.Creator<LdvrOnlineBookingActionRequest> {
			override fun createFromParcel(parcel: Parcel) = LdvrOnlineBookingActionRequest(parcel)
			override fun newArray(size: Int): Array<LdvrOnlineBookingActionRequest?> = arrayOfNulls(size)
		}
	}
}
