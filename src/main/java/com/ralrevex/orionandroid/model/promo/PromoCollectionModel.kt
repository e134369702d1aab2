/*
 * Defines parcelable promo item models that share only a nullable assetType through a sealed base.
 * Each subclass writes its fields to a Parcel in a fixed order in writeToParcel, and its CREATOR
 * reads them back in that same order. Booleans travel as ints, where any nonzero value reads back
 * as true. Nullable values other than strings are preceded by a presence int, so the reader knows
 * whether a value follows. Adding, removing or reordering a field means changing both the writer
 * and the reader together.
 */
package com.ralrevex.orionandroid.model.promo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ralrevex.orionandroid.model.replay.ReplayIcon

/**
 * Callers can branch on the concrete subclass and still read assetType without a cast.
 */
sealed class PromoCollectionModel : Parcelable {

    abstract val assetType: String?

    @Keep
    data class PromoItemModel(
            val background: String?,
            val targetLink: String?,
            val title: String?,
            val subtitle: String?,
            val feedId: String?,
            val type: String?,
            override val assetType: String?,
            val logo: String?,
            val showTitle: Boolean = true
    ) : PromoCollectionModel() {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PromoItemModel> {
                // Nine values are read in the order writeToParcel wrote them: eight strings, then
                // an int for showTitle.
                override fun createFromParcel(parcel: Parcel): PromoItemModel =
                        PromoItemModel(
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readInt() != 0)

                override fun newArray(size: Int): Array<PromoItemModel?> = arrayOfNulls(size)
            }
        }

        // Returning 0 declares that the parcel holds no file descriptors.
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(background)
            out.writeString(targetLink)
            out.writeString(title)
            out.writeString(subtitle)
            out.writeString(feedId)
            out.writeString(type)
            out.writeString(assetType)
            out.writeString(logo)
            // The default showTitle of true is written as 1 and read back as true.
            out.writeInt(if (showTitle) 1 else 0)
        }
    }

    /**
     * Two of its fields, replayIcon and startTime, are nullable but not strings, so each one gets
     * its own presence flag in the parcel.
     */
    @Keep
    data class SelsaLiaItemModel(
        val stationTitle : String?,
        val programTitle : String?,
        val channelLogoUrl : String?,
        val replayIcon : ReplayIcon?,
        val programTimeIntervalAsString : String?,
        val liveImageUrl : String?,
        val isLiveImageUrlBlurred : Boolean,
        val smallPoster : String?,
        val stationId : String?,
        val listingIdAsString : String?,
        val isVisibleChannel : Boolean,
        val startTime : Long?,
        val title : String?,
        override val assetType : String?,
        val stationVideo : String?
    ) : PromoCollectionModel() {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SelsaLiaItemModel> {
                override fun createFromParcel(parcel: Parcel): SelsaLiaItemModel {
                    // Each flag int is read first and decides whether the following value is read
                    // at all. The icon is rebuilt by name through valueOf, which throws if the
                    // name matches no constant. A false flag yields null without consuming a slot.
                    return SelsaLiaItemModel(parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else ReplayIcon.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
                }

                override fun newArray(size: Int): Array<SelsaLiaItemModel?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(stationTitle)
            out.writeString(programTitle)
            out.writeString(channelLogoUrl)
            // A leading flag marks whether the optional icon follows
            if (replayIcon == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // The enum travels by its name, so the reader's valueOf must see exactly this
                // string.
                out.writeString(replayIcon.name)
            }
            out.writeString(programTimeIntervalAsString)
            out.writeString(liveImageUrl)
            out.writeInt(if (isLiveImageUrlBlurred) 1 else 0)
            out.writeString(smallPoster)
            out.writeString(stationId)
            out.writeString(listingIdAsString)
            out.writeInt(if(isVisibleChannel) 1 else 0)
            // A null startTime writes only 0. A value of 42 writes 1 and then 42L, matching the
            // conditional readLong in createFromParcel.
            if (startTime==null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(startTime)
            }
            // The trailing three strings are read back last, in this same order.
            out.writeString(title)
            out.writeString(assetType)
            out.writeString(stationVideo)
        }
    }

}
