/*
 * Carries a channel's id and name, filled from JSON by Gson through the serialized names and
 * passed between Android components as a Parcelable.
 */
package com.ralrevex.orionandroid.model.sharedobjects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Channel(
   @field:SerializedName("channelId") val channelId: String = "",
   @field:SerializedName("channelName") val channelName: String = ""
) : Parcelable {
   override fun describeContents(): Int {
      return 0
   }

   override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(channelId)
      out.writeString(channelName)
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Channel> = object : Parcelable.Creator<Channel> {
         override fun createFromParcel(`in`: Parcel): Channel {
            // Reads the two strings in the same order writeToParcel wrote them; the !! throws if
            // either comes back null.
            return Channel(`in`.readString()!!, `in`.readString()!!)
         }

         override fun newArray(size: Int): Array<Channel?> {
            return arrayOfNulls(size)
         }
      }
   }
}
