/*
 * Describes one recommendation entry and lets it travel through an Android Parcel. writeToParcel
 * writes each field in constructor order, with booleans as 1 or 0 ints. CREATOR reads them back by
 * position in that same order, so both lists must change together.
 */
package com.ralrevex.orionandroid.model.recommendations

import android.os.Parcel
import android.os.Parcelable

data class RecommendationItem(
        val listingId: String?,
        val mediaItemId: String? = null,
        val mediaGroupId: String?,
        val title: String,
        val startTime: Long,
        val isAdult: Boolean,
        val provider: String?,
        val episodePoster: String?,
        val imagePortrait: String?,
        val rentEntitlementEnd: Long,
        val isSeries: Boolean,
        val episodesCount: Int,
        val duration: Int,
        val isLinear: Boolean,
        val isReplay: Boolean,
        val rootId: String = "",
        val groupType: String = "",
        val isWatched: Boolean = false,
        val progressPercent: Int = -1,
        val isGoPlayable: Boolean = true,
        val isBoxSet: Boolean = false) : Parcelable {

    /**
     * Reports no special content flags, since the parcel holds only strings, longs and ints.
     */
    override fun describeContents(): Int = 0

    /**
     * Fields are written strictly in constructor order, because the reader matches them by
     * position alone. Swapping two string writes, for example mediaItemId and mediaGroupId, would
     * silently put each value into the other property.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(listingId)
        out.writeString(mediaItemId)
        out.writeString(mediaGroupId)
        out.writeString(title)
        out.writeLong(startTime)
        out.writeInt((if (isAdult) 1 else 0))
        out.writeString(provider)
        out.writeString(episodePoster)
        out.writeString(imagePortrait)
        out.writeLong(rentEntitlementEnd)
        out.writeInt((if (isSeries) 1 else 0))
        out.writeInt(episodesCount)
        out.writeInt(duration)
        out.writeInt((if (isLinear) 1 else 0))
        out.writeInt((if (isReplay) 1 else 0))
        out.writeString(rootId)
        out.writeString(groupType)
        out.writeInt((if (isWatched) 1 else 0))
        // progressPercent is written raw, so its default of -1 survives the round trip unchanged.
        out.writeInt(progressPercent)
        out.writeInt((if (isGoPlayable) 1 else 0))
        out.writeInt((if (isBoxSet) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendationItem> = object : Parcelable.Creator<RecommendationItem> {
            // Rebuilds the item by reading values in exactly the order writeToParcel wrote them; a
            // written 1 becomes true, as any nonzero int would.
            override fun createFromParcel(parcel: Parcel): RecommendationItem =
                    RecommendationItem(parcel.readString(),
                                       parcel.readString(),
                                       parcel.readString(),
                                       parcel.readString(),
                                       parcel.readLong(),
                                       parcel.readInt() != 0,
                                       parcel.readString(),
                                       parcel.readString(),
                                       parcel.readString(),
                                       parcel.readLong(),
                                       parcel.readInt() != 0,
                                       parcel.readInt(),
                                       parcel.readInt(),
                                       parcel.readInt() != 0,
                                       parcel.readInt() != 0,
                                       parcel.readString(),
                                       parcel.readString(),
                                       parcel.readInt() != 0,
                                       parcel.readInt(),
                                       parcel.readInt() != 0,
                                       parcel.readInt() != 0)

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<RecommendationItem?> = arrayOfNulls(size)
        }
    }
}
