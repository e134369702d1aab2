/*
 * Holds the price strings shown for an offer and passes them between Android components as a
 * Parcelable. writeToParcel and CREATOR must keep the same field order.
 */
package com.ralrevex.orionandroid.model.est

import android.os.Parcel
import android.os.Parcelable

data class PriceDescription(
    private val minPrice: String,
    private val price: String,
    val currency: String
): Parcelable {

    /**
     * For example, minPrice "4.99" and price "9.99" display "4.99"; with minPrice "" the display
     * falls back to "9.99".
     */
    val priceToDisplay: String get() = if (isMultiOffer) minPrice else price

    // A non-empty minimum price marks an offer with several prices.
    val isMultiOffer: Boolean get() = minPrice.isNotEmpty()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(minPrice)
        out.writeString(price)
        out.writeString(currency)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<PriceDescription> {
            override fun createFromParcel(parcel: Parcel): PriceDescription {
                // Reads the strings in the order writeToParcel wrote them; the constructor's
                // non-null fields mean none should come back null.
                return PriceDescription(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PriceDescription?> {
                return arrayOfNulls(size)
            }
        }
    }
}
