/*
 * Describes a remote device and makes it Parcelable, so writeToParcel and CREATOR must keep the
 * same field order and encodings or the fields would be read into the wrong properties.
 */
package com.ralrevex.orionandroid.model.boxes

import android.os.Parcel
import android.os.Parcelable
import ff0.e

data class RemoteDeviceModel(
  val id: String,
  val type: String,
  val name: String,
  val ip: String?,
  val status: String?,
  val isLocalDvrCapable: Boolean = false,
  val isAvailable: Boolean = false,
  val isPlaybackAvailable: Boolean = false,
  var paddings: e<Int, Int>? = null
) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(id)
    writeString(type)
    writeString(name)
    writeString(ip)
    writeString(status)
    // Booleans are stored as 1 or 0 and restored by readInt() != 0, so isAvailable true writes 1
    // and reads back true.
    writeInt(if (isLocalDvrCapable) 1 else 0)
    writeInt(if (isAvailable) 1 else 0)
    writeInt(if (isPlaybackAvailable) 1 else 0)
    writeSerializable(paddings)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<RemoteDeviceModel> {
      override fun createFromParcel(source: Parcel): RemoteDeviceModel = with(source) {
        // Arguments are read in write order, and the first three use !!, so a null id, type or
        // name in the parcel throws NullPointerException.
        RemoteDeviceModel(
          readString()!!,
          readString()!!,
          readString()!!,
          readString(),
          readString(),
          readInt() != 0,
          readInt() != 0,
          readInt() != 0,
          readSerializable() as e<Int, Int>?,
        )
      }

      // Returns an array of the requested size filled with nulls.
      override fun newArray(size: Int): Array<RemoteDeviceModel?> {
        return arrayOfNulls(size)
      }
    }
  }
}
