/*
 * Describes a layout with four required strings plus optional arguments, a Layout and an ASpot,
 * and parcels them so that createFromParcel reads back the same sequence writeToParcel produced.
 * Optional LayoutArguments are nested inline behind a 0/1 presence flag, while Layout and ASpot go
 * through Java serialization.
 */
package com.ralrevex.orionandroid.model.layout

import android.os.Parcel
import android.os.Parcelable

import com.ralrevex.orionandroid.xcore.gson.cq.ASpot
import com.ralrevex.orionandroid.xcore.gson.cq.Layout

data class LayoutModel(
        val id: String,
        val title: String,
        val pageId: String,
        val type: String,
        val layoutArguments: LayoutArguments? = null,
        val layout: Layout? = null,
        val aSpot: ASpot? = null) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LayoutModel> {
        /**
         * All four strings must be non-null on read; any non-zero flag reads a nested
         * LayoutArguments inline through its CREATOR.
         */
        override fun createFromParcel(parcel: Parcel): LayoutModel = LayoutModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                when (parcel.readInt()) {
                    0 -> null
                    else -> LayoutArguments.createFromParcel(parcel)
                },
                parcel.readSerializable() as Layout?,
                parcel.readSerializable() as ASpot?
        )

        override fun newArray(size: Int): Array<LayoutModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(pageId)
        out.writeString(type)
        // The flag lets a null layoutArguments make the round trip, and because the nested value
        // has no type tag, the reader must call LayoutArguments.createFromParcel directly.
        if (layoutArguments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            layoutArguments.writeToParcel(out, flags)
        }
        // writeSerializable handles null and records the class. Both are read back in this same
        // order.
        out.writeSerializable(layout)
        out.writeSerializable(aSpot)
    }
}
