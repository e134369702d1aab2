package com.ralrevex.orionandroid.model.titlecard

import android.os.Parcel
import android.os.Parcelable

data class PaddingModel(val prePadding: Long = 0L, val postPadding: Long = 0L) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(this.prePadding)
        out.writeLong(this.postPadding)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaddingModel> {
            // Kotlin evaluates arguments left to right, so prePadding is read before postPadding,
            // matching the order writeToParcel uses.
            override fun createFromParcel(parcel: Parcel) = PaddingModel(parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<PaddingModel>(size)
        }
    }
}
