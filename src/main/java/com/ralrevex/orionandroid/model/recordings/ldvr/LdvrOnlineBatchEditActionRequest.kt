/*
 * Packages a batch of edit details for one box as a Parcelable so it can be passed between Android
 * components. The parent receives the flag true and the whole list. writeToParcel and the private
 * Parcel constructor must handle the fields in the same order, and CREATOR is the entry point the
 * framework uses to rebuild the object.
 */
package com.ralrevex.orionandroid.model.recordings.ldvr

import android.os.Parcel
import android.os.Parcelable

import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo

data class LdvrOnlineBatchEditActionRequest(override val boxId: String, override val source: ActionSource, override val isSilent: Boolean, val batchDetails: List<LdvrEditActionDetails>, val multiDvrDeleteType: String, val itemInfo: RecordingTrackingInfo) : LdvrOnlineActionRequest(boxId, source, isSilent, true, batchDetails), Parcelable {

	/**
	 * Reads back in exactly the order writeToParcel wrote. A null string fails at !!, and a name
	 * that is not an ActionSource constant makes valueOf throw. The list is rebuilt by reading the
	 * count and then calling the details CREATOR that many times, so a count of 0 gives an empty
	 * list.
	 */
	private constructor(parcel: Parcel) : this(parcel.readString()!!,
	                                           ActionSource.valueOf(parcel.readString()!!),
	                                           parcel.readInt() != 0,
	                                           List(parcel.readInt()) { LdvrEditActionDetails.CREATOR.createFromParcel(parcel) },
	                                           parcel.readString()!!,
	                                           RecordingTrackingInfo.CREATOR.createFromParcel(parcel))

	override fun writeToParcel(dest: Parcel,
	                           flags: Int) {
		dest.writeString(boxId)
		// Stored by enum name, so renaming a constant breaks reading parcels that were written
		// with the old name.
		dest.writeString(source.name)
		// The flag travels as 1 or 0, and the reader treats any nonzero value as true.
		dest.writeInt(if (isSilent) 1 else 0)
		// list size first, then each entry
		dest.writeInt(batchDetails.size)
		for (details in batchDetails) {
			details.writeToParcel(dest,
			                      flags)
		}
		dest.writeString(multiDvrDeleteType)
		itemInfo.writeToParcel(dest,
		                       flags)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<LdvrOnlineBatchEditActionRequest> = object : Parcelable.Creator<LdvrOnlineBatchEditActionRequest> {
			override fun createFromParcel(parcel: Parcel) = LdvrOnlineBatchEditActionRequest(parcel)
			override fun newArray(size: Int): Array<LdvrOnlineBatchEditActionRequest?> = arrayOfNulls(size)
		}
	}

}
