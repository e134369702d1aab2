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

/**
 * Keeps each padding that is one of the offered options (0 or a value of the country's pre/post
 * padding list); any other value is replaced by the device's own padding, or 0 without one.
 */
fun PaddingModel.validate(
    postPaddings: com.ralrevex.orionandroid.model.cq5.Padding?,
    prePaddings: com.ralrevex.orionandroid.model.cq5.Padding?,
    device: com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel?
): PaddingModel {
    val pre = if (prePadding == 0L || prePaddings?.joinedList?.contains(prePadding.toInt()) == true) prePadding
        else (device?.paddings?.F ?: 0).toLong()
    val post = if (postPadding == 0L || postPaddings?.joinedList?.contains(postPadding.toInt()) == true) postPadding
        else (device?.paddings?.D ?: 0).toLong()
    return PaddingModel(pre, post)
}
