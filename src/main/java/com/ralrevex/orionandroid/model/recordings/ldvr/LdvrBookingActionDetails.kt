package com.ralrevex.orionandroid.model.recordings.ldvr

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrBookingDetails

/**
 * A booking of one event ("single") or a show ("show"), with the MQTT booking payload sent to the box.
 */
data class LdvrBookingActionDetails(override val actionType: LdvrActionType, override val eventId: String, override val sourceType: String,
                                    val bookingDetails: LdvrBookingDetails, val isNewBooking: Boolean) : LdvrActionDetails() {

	/** Field order must match CREATOR; the booking payload travels as its JSON. */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(actionType.name)
		dest.writeString(eventId)
		dest.writeString(sourceType)
		dest.writeString(Gson().toJson(bookingDetails))
		dest.writeInt(if (isNewBooking) 1 else 0)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<LdvrBookingActionDetails> = object : Parcelable.Creator<LdvrBookingActionDetails> {
			override fun createFromParcel(parcel: Parcel) = LdvrBookingActionDetails(
					LdvrActionType.valueOf(parcel.readString()!!), parcel.readString()!!, parcel.readString()!!,
					Gson().fromJson(parcel.readString(), LdvrBookingDetails::class.java), parcel.readInt() != 0)

			override fun newArray(size: Int): Array<LdvrBookingActionDetails?> = arrayOfNulls(size)
		}
	}
}
