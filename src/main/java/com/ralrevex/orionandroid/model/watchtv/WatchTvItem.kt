/*
 * Holds one channel's live listing for the watch-TV screen and can travel between Android
 * components either through Java serialization or through a Parcel. writeToParcel writes the
 * fields in constructor order, and CREATOR reads them back in that same order. The two must
 * therefore change together: adding, removing or reordering a field on one side shifts every later
 * read. Nullable longs and the nested AppLinkModel are preceded by an int presence flag.
 */
package com.ralrevex.orionandroid.model.watchtv

import android.os.Parcel
import android.os.Parcelable
import com.ralrevex.orionandroid.model.replay.ReplayIcon
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel
import java.io.Serializable

data class WatchTvItem(
    val channelLogo: String?,
    val streamImage: String?,
    val smallStreamImage: String?,
    val currentListingStartTime: String?,
    val currentListingEndTime: String?,
    val startTime: Long?,
    val endTime: Long?,
    val listingIdAsString: String?,
    val isAdult: Boolean,
    val channelTitle: String,
    val currentProgramTitle: String,
    val isOutOfHomeEnabled: Boolean,
    val stationServiceId: String?,
    val stationId: String?,
    val streamingUrl: String?,
    val isEntitled: Boolean,
    val isStreamedViaExternalApp: Boolean,
    val externalAppLink: AppLinkModel?,
    val externalAppName: String?,
    val isHasReminder: Boolean,
    val recordingStatus: String?,
    val isVisibleChannel: Boolean,
    val replayIcon: ReplayIcon,
    val epgLivePos: Int,
    val epgFuturePos: Int,
    val stationVideo: String?
) : Serializable, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(channelLogo)
        writeString(streamImage)
        writeString(smallStreamImage)
        writeString(currentListingStartTime)
        writeString(currentListingEndTime)
        // nullable longs are written as a presence flag followed by the value
        if (startTime == null) writeInt(0)
        else {
            writeInt(1)
            writeLong(startTime)
        }
        if (endTime == null) writeInt(0)
        else {
            writeInt(1)
            writeLong(endTime)
        }
        writeString(listingIdAsString)
        // Each Boolean is written as 1 or 0, and the reader treats any non-zero int as true.
        writeInt(if (isAdult) 1 else 0)
        // The reader reads channelTitle and currentProgramTitle back with !!, so they are expected
        // to be non-null here.
        writeString(channelTitle)
        writeString(currentProgramTitle)
        writeInt(if (isOutOfHomeEnabled) 1 else 0)
        writeString(stationServiceId)
        writeString(stationId)
        writeString(streamingUrl)
        writeInt(if (isEntitled) 1 else 0)
        writeInt(if (isStreamedViaExternalApp) 1 else 0)
        // The flag goes first so the reader knows whether to call AppLinkModel.CREATOR at all; if
        // it did not, a null link would leave nothing to read.
        if (externalAppLink == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The link writes itself inline rather than through writeParcelable, so the reader
            // must read it with AppLinkModel.CREATOR.createFromParcel directly.
            externalAppLink.writeToParcel(this, flags)
        }
        writeString(externalAppName)
        writeInt(if (isHasReminder) 1 else 0)
        writeString(recordingStatus)
        writeInt(if (isVisibleChannel) 1 else 0)
        // The enum is stored by name, and the reader rebuilds it with ReplayIcon.valueOf, which
        // throws if the string matches no constant.
        writeString(replayIcon.name)
        writeInt(epgLivePos)
        writeInt(epgFuturePos)
        writeString(stationVideo)
    }


    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<WatchTvItem> = object : Parcelable.Creator<WatchTvItem> {
            // Reads the values back in write order. For example, a null startTime was written as a
            // single 0, so the reader gets 0, skips readLong, and its next readInt is endTime's
            // flag. A null string where the constructor needs a non-null value fails at the !!.
            override fun createFromParcel(parcel: Parcel) =
                WatchTvItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (0 == parcel.readInt()) null else parcel.readLong(),
                    if (0 == parcel.readInt()) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0)
                        AppLinkModel.CREATOR.createFromParcel(parcel)
                    else
                        null,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    ReplayIcon.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString())

            // Returns an array of nulls of the requested size, for the platform to fill when it
            // reads arrays of items.
            override fun newArray(size: Int) = arrayOfNulls<WatchTvItem?>(size)
        }
    }
}
