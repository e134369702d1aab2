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
        override fun createFromParcel(parcel: Parcel): LayoutModel = LayoutModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                when (parcel.readInt()) {
                    0 -> null
                    else -> LayoutArguments.createFromParcel(parcel)
                },
                parcel.readParcelable(LayoutModel::class.java.classLoader),
                parcel.readParcelable(LayoutModel::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<LayoutModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(pageId)
        out.writeString(type)
        // LayoutArguments is written inline behind a 0/1 flag rather than through writeParcelable,
        // so no class name is stored. createFromParcel must read the same flag first.
        if (layoutArguments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            layoutArguments.writeToParcel(out, flags)
        }
        // writeParcelable handles null and records the class. Both are read back with this class's
        // class loader, in this same order.
        out.writeParcelable(layout, flags)
        out.writeParcelable(aSpot, flags)
    }
}
