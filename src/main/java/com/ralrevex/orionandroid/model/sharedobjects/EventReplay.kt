/*
 * Holds an event's replay availability window and age-rating flags, read from JSON via Gson and
 * passed between Android components as a Parcelable. Every property is nullable, so writeToParcel
 * and CREATOR put a presence marker ahead of each field to tell null apart from a real value.
 */
package com.ralrevex.orionandroid.model.sharedobjects

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EventReplay(
   @field:SerializedName("replayAvailabilityStart") val replayAvailabilityStartInSeconds: Long?,
   @field:SerializedName("replayAvailabilityEnd") val replayAvailabilityEndInSeconds: Long?,
   @field:SerializedName("replayContainsAdult") val replayContainsAdult: Boolean?,
   @field:SerializedName("replayMinAge") val replayMinAge: Int?,
   @field:SerializedName("isGoPlayable") val isGoPlayable: Boolean?,
   @field:SerializedName("displayAgeRating") val displayAgeRating: Boolean?,
   @field:SerializedName("isDrateRenAvailable") val isDrateRenAvailable: Boolean?
) : Parcelable {
   override fun describeContents(): Int {
      return 0
   }

   /**
    * Writes each field as an int marker, 0 for null and 1 for present, followed by the value only
    * when present; for example replayMinAge = 18 writes 1 then 18, while a null writes just 0.
    */
   override fun writeToParcel(dest: Parcel, flags: Int) {
      val replayAvailabilityStartInSeconds = replayAvailabilityStartInSeconds
      if (replayAvailabilityStartInSeconds == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         dest.writeLong(replayAvailabilityStartInSeconds)
      }

      var replayAvailabilityEndInSeconds = replayAvailabilityEndInSeconds
      if (replayAvailabilityEndInSeconds == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         dest.writeLong(replayAvailabilityEndInSeconds)
      }

      var replayContainsAdult = replayContainsAdult
      if (replayContainsAdult == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         // Booleans go out as ints, 1 for true and 0 for false, because createFromParcel reads
         // them back with readInt() != 0.
         dest.writeInt(if (replayContainsAdult) 1 else 0)
      }

      var replayMinAge: Int? = replayMinAge
      if (replayMinAge == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         dest.writeInt(replayMinAge)
      }

      var isGoPlayable = isGoPlayable
      if (isGoPlayable == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         dest.writeInt(if (isGoPlayable) 1 else 0)
      }

      var displayAgeRating = displayAgeRating
      if (displayAgeRating == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         dest.writeInt(if (displayAgeRating) 1 else 0)
      }

      var isDrateRenAvailable = isDrateRenAvailable
      if (isDrateRenAvailable == null) {
         dest.writeInt(0)
      } else {
         dest.writeInt(1)
         dest.writeInt(if (isDrateRenAvailable) 1 else 0)
      }
   }

   companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<EventReplay> = object : Parcelable.Creator<EventReplay> {
         override fun createFromParcel(`in`: Parcel): EventReplay {
            // Arguments are evaluated left to right, so each marker and value pair is read in
            // exactly the order writeToParcel wrote the fields; reordering either side would
            // misread every later field.
            return EventReplay(
               if (`in`.readInt() == 0) null else `in`.readLong(),
               if (`in`.readInt() == 0) null else `in`.readLong(),
               if (`in`.readInt() == 0) null else `in`.readInt() != 0,
               if (`in`.readInt() == 0) null else `in`.readInt(),
               if (`in`.readInt() == 0) null else `in`.readInt() != 0,
               if (`in`.readInt() == 0) null else `in`.readInt() != 0,
               if (`in`.readInt() == 0) null else `in`.readInt() != 0
            )
         }

         // The new array starts filled with nulls, which is why its element type is nullable.
         override fun newArray(size: Int): Array<EventReplay?> {
            return arrayOfNulls(size)
         }
      }
   }
}
