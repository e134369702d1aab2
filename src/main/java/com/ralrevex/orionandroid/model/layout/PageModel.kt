/*
 * Writes a page into a Parcel as three required strings, an optional name and an optional list of
 * layout models, and createFromParcel reads them back in write order.
 */
package com.ralrevex.orionandroid.model.layout

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class PageModel @JvmOverloads constructor(val id: String,
                     val title: String,
                     val pageType: String,
                     val name: String? = null,
                     val layoutModels: List<LayoutModel>? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(pageType)
        dest.writeString(name)
        if (layoutModels == null) {
            dest.writeInt(0)
        } else {
            // presence marker, then element count, then each element
            dest.writeInt(1)
            dest.writeInt(layoutModels.size)
            for (layoutModel in layoutModels) {
                layoutModel.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PageModel> = object : Parcelable.Creator<PageModel> {
            // The first three strings go through !!, so null for any of them throws. A page with
            // two layouts is read as 1, 2, then two LayoutModel records. A leading 0 gives null
            // rather than an empty list, so a null list and an empty list stay distinct across the
            // round trip.
            override fun createFromParcel(source: Parcel): PageModel = PageModel(source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    if (source.readInt() == 0) null else {
                        val size = source.readInt()
                        ArrayList<LayoutModel>(size).also {
                            for (i in 0 until size) {
                                it.add(LayoutModel.CREATOR.createFromParcel(source))
                            }
                        }
                    })

            override fun newArray(size: Int): Array<PageModel?> = arrayOfNulls(size)
        }
    }

}
