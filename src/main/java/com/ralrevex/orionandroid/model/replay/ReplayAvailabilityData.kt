/*
 * Carries a channel's and a listing's replay-related availability values, and can pass between
 * Android components as a Parcelable or through Java serialization. writeToParcel and
 * CREATOR.createFromParcel must mirror each other field for field in the same order. Booleans
 * travel as ints, each nullable Long as a presence flag and then the value, and the enum as its
 * name.
 */
package com.ralrevex.orionandroid.model.replay

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ReplayAvailabilityData @JvmOverloads constructor(
    val channelDrateRenEnabled: Boolean = false,
    val channelReplayAvailability: Long? = null,
    val channelStartOverAvailability: Long? = null,
    val channelVosdalAvailability: Long? = null,
    val isListingDrateRenAvailable: Boolean = false,
    val listingReplaySource: ReplaySource = ReplaySource.UNKNOWN,
    val listingDrateRenVodStartOffset: Long? = null,
    val listingDrateRenVodEndOffset: Long? = null,
) : Parcelable, Serializable {

    /**
     * No field holds a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (channelDrateRenEnabled) 1 else 0)
        // A null is written as a single int 0, while 3600 is written as int 1 then long 3600, so
        // the reader must check the flag before reading a long.
        if (channelReplayAvailability == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(channelReplayAvailability)
        }
        if (channelStartOverAvailability == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(channelStartOverAvailability)
        }
        if (channelVosdalAvailability == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(channelVosdalAvailability)
        }
        out.writeInt(if (isListingDrateRenAvailable) 1 else 0)
        // Written by constant name, so reading with valueOf fails if the reading side lacks that
        // ReplaySource constant.
        out.writeString(listingReplaySource.name)
        if (listingDrateRenVodStartOffset == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(listingDrateRenVodStartOffset)
        }
        if (listingDrateRenVodEndOffset == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(listingDrateRenVodEndOffset)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplayAvailabilityData> =
            object : Parcelable.Creator<ReplayAvailabilityData> {
                override fun createFromParcel(parcel: Parcel): ReplayAvailabilityData {
                    // Named arguments are evaluated in the order written here, matching the write
                    // order.
                    return ReplayAvailabilityData(
                        channelDrateRenEnabled = parcel.readInt() != 0,
                        channelReplayAvailability =
                            if (parcel.readInt() == 0) null else parcel.readLong(),
                        channelStartOverAvailability =
                            if (parcel.readInt() == 0) null else parcel.readLong(),
                        channelVosdalAvailability =
                            if (parcel.readInt() == 0) null else parcel.readLong(),
                        isListingDrateRenAvailable = parcel.readInt() != 0,
                        listingReplaySource =
                            ReplaySource.valueOf(parcel.readString()!!),
                        listingDrateRenVodStartOffset =
                            if (parcel.readInt() == 0) null else parcel.readLong(),
                        listingDrateRenVodEndOffset =
                            if (parcel.readInt() == 0) null else parcel.readLong()
                    )
                }

                // Returns an array of the given size with every slot null.
                override fun newArray(size: Int): Array<ReplayAvailabilityData?> = arrayOfNulls(size)
            }
    }
}
