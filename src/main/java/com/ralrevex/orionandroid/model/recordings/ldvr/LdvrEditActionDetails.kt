package com.ralrevex.orionandroid.model.recordings.ldvr

import android.os.Parcel
import android.os.Parcelable
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrEditDetails

/**
 * An edit (delete or cancel) of one local recording ("single", by recording id) or of a show
 * ("show", by show id), with the MQTT edit payload sent to the box.
 */
class LdvrEditActionDetails(override val actionType: LdvrActionType, override val eventId: String, override val sourceType: String,
                            val editDetails: LdvrEditDetails) : LdvrActionDetails() {

	/**
	 * Field order must match the parcel constructor.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(actionType.name)
		dest.writeString(eventId)
		dest.writeString(sourceType)
		dest.writeString(editDetails.type)
		dest.writeString(editDetails.recordingId)
		dest.writeString(editDetails.showId)
		dest.writeString(editDetails.stationServiceId)
		dest.writeString(editDetails.conflictMode)
	}

	override fun describeContents() = 0

	companion object {
		/** The recording id for a single recording, otherwise the show id. */
		fun resolveEventId(details: LdvrEditDetails): String = details.recordingId ?: details.showId.orEmpty()

		/** "single" when the edit names a recording, "show" when it names a show. */
		fun resolveSourceType(details: LdvrEditDetails): String = if (details.recordingId != null) "single" else "show"

		@JvmField
		val CREATOR: Parcelable.Creator<LdvrEditActionDetails> = object : Parcelable.Creator<LdvrEditActionDetails> {
			override fun createFromParcel(parcel: Parcel) = LdvrEditActionDetails(
					LdvrActionType.valueOf(parcel.readString()!!), parcel.readString()!!, parcel.readString()!!,
					LdvrEditDetails(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), null,
							parcel.readString(), null, 0, null))

			override fun newArray(size: Int): Array<LdvrEditActionDetails?> = arrayOfNulls(size)
		}
	}
}
