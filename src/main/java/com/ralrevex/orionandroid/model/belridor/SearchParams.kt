/*
 * Carries a search query, its start and end range, a strategy and a search type between Android
 * components. It does this by writing the fields to a Parcel and rebuilding them through CREATOR.
 */
package com.ralrevex.orionandroid.model.belridor

import android.os.Parcel
import android.os.Parcelable

data class SearchParams(
    val searchQuery: String, val startRange: Int,
    val endRange: Int, val searchStrategyType: SearchStrategyType, val searchType: SearchTypeV2
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are written in a fixed order that createFromParcel reads back in the same order.
     * The enums are written as their names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(searchQuery)
        dest.writeInt(startRange)
        dest.writeInt(endRange)
        dest.writeString(searchStrategyType.name)
        dest.writeString(searchType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchParams> = object : Parcelable.Creator<SearchParams> {

            // valueOf throws if a stored name matches no constant, and !! throws on a null string.
            override fun createFromParcel(source: Parcel) =
                SearchParams(source.readString()!!,
                    source.readInt(),
                    source.readInt(),
                    SearchStrategyType.valueOf(source.readString()!!),
                    SearchTypeV2.valueOf(source.readString()!!))

            override fun newArray(size: Int) = arrayOfNulls<SearchParams?>(size)
        }
    }
}
