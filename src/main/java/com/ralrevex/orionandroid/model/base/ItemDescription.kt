/*
 * Groups optional station, listing, media item, media group, recording, EST and provider
 * descriptions with time details and an optional content source into one value that can cross a
 * Parcel or Java serialization. writeToParcel and CREATOR.createFromParcel form a matched pair.
 * Each nullable field is written as a 0 or 1 presence flag, followed only after a 1 by the nested
 * object's own parcel data. The reader consumes the same flags in the same order, so adding,
 * removing or reordering a field means changing both sides together.
 */
package com.ralrevex.orionandroid.model.base

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ItemDescription @JvmOverloads constructor(
    val stationDescription: StationDescription? = null,
    val listingDescription: ListingDescription? = null,
    val mediaItemDescription: MediaItemDescription? = null,
    val mediaGroupDescription: MediaGroupDescription? = null,
    val recordingDescription: RecordingDescription? = null,
    val estDescription: EstDescription? = null,
    val providerDescription: ProviderDescription? = null,
    val timeDetails: ListingTimeDetails = ListingTimeDetails(0L, 0L, 0L),
    val contentSource: Int? = null) : Parcelable, Serializable {

    /**
     * Only the six description fields are checked, and providerDescription, timeDetails and
     * contentSource are ignored, so an item carrying only those still counts as empty.
     */
    fun isEmpty(): Boolean {
        return stationDescription.isNullOrEmpty()
                && listingDescription.isNullOrEmpty()
                && mediaGroupDescription.isNullOrEmpty()
                && mediaItemDescription.isNullOrEmpty()
                && recordingDescription.isNullOrEmpty()
                && estDescription.isNullOrEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (stationDescription == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            stationDescription.writeToParcel(dest, flags)
        }
        if (listingDescription == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            listingDescription.writeToParcel(dest, flags)
        }
        if (mediaItemDescription == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mediaItemDescription.writeToParcel(dest, flags)
        }
        if (mediaGroupDescription == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mediaGroupDescription.writeToParcel(dest, flags)
        }
        if (recordingDescription == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            recordingDescription.writeToParcel(dest, flags)
        }
        if (estDescription == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            estDescription.writeToParcel(dest, flags)
        }
        if (providerDescription == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            providerDescription.writeToParcel(dest, flags)
        }
        // Written with no presence flag because it is non-null, and the reader calls
        // ListingTimeDetails.CREATOR directly at this point.
        timeDetails.writeToParcel(dest, flags)
        // A present contentSource takes two ints, flag 1 and then the value, while an absent one
        // writes just 0.
        if (contentSource == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(contentSource)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemDescription> = object : Parcelable.Creator<ItemDescription> {
            // Kotlin evaluates these arguments left to right, so each flag is read just before its
            // object, matching the order used in writeToParcel.
            override fun createFromParcel(source: Parcel): ItemDescription = ItemDescription(
                if (0 == source.readInt()) null else StationDescription.CREATOR.createFromParcel(source),
                if (0 == source.readInt()) null else ListingDescription.CREATOR.createFromParcel(source),
                if (0 == source.readInt()) null else MediaItemDescription.CREATOR.createFromParcel(source),
                if (0 == source.readInt()) null else MediaGroupDescription.CREATOR.createFromParcel(source),
                if (0 == source.readInt()) null else RecordingDescription.CREATOR.createFromParcel(source),
                if (0 == source.readInt()) null else EstDescription.CREATOR.createFromParcel(source),
                if (0 == source.readInt()) null else ProviderDescription.CREATOR.createFromParcel(source),
                ListingTimeDetails.CREATOR.createFromParcel(source),
                if (0 == source.readInt()) null else source.readInt()
            )

            override fun newArray(size: Int): Array<ItemDescription?> = arrayOfNulls(size)
        }
    }
}
