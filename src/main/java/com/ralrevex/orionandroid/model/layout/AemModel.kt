/*
 * Holds an id, a type string, an order position and an optional list of PromoItemModel, and
 * parcels them in declaration order. The list comes after a presence flag so that null and empty
 * stay distinct: null writes only 0, while an empty list writes 1 and then a count of 0.
 */
package com.ralrevex.orionandroid.model.layout

import android.os.Parcel
import android.os.Parcelable

import com.ralrevex.orionandroid.model.promo.PromoCollectionModel.PromoItemModel

data class AemModel(val id: String?,
                    val aemType: String,
                    val orderPosition: Int,
                    val promoModel: List<PromoItemModel>?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AemModel> {
        override fun createFromParcel(parcel: Parcel): AemModel = AemModel(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                when (parcel.readInt()) {
                    // Kotlin evaluates constructor arguments left to right, so this flag is read
                    // right after orderPosition, as writeToParcel wrote it; any non-zero flag
                    // counts as present.
                    0 -> null
                    else -> {
                        // Items are read inline through PromoItemModel.CREATOR for exactly size
                        // entries, matching the forEach in writeToParcel.
                        val size = parcel.readInt()
                        val list = ArrayList<PromoItemModel>(size)
                        for (i in 0 until size) {
                            list.add(PromoItemModel.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                }
        )

        override fun newArray(size: Int): Array<AemModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(aemType)
        out.writeInt(orderPosition)
        if (promoModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(promoModel.size)
            promoModel.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }
}
