/*
 * Identifies a layout by id and language along with a Bundle of child arguments, and parcels the
 * three in declaration order. It replaces data-class equality, because a Bundle has no
 * content-based equals of its own.
 */
package com.ralrevex.orionandroid.model.layout

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import app.util.bundlesEqual

data class LayoutArguments(val layoutId: String?,
                           val language: String?,
                           val childArguments: Bundle) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LayoutArguments> {
        /**
         * readBundle()!! fails if a null Bundle is read; writeToParcel always writes the non-null
         * childArguments.
         */
        override fun createFromParcel(parcel: Parcel): LayoutArguments = LayoutArguments(
                parcel.readString(),
                parcel.readString(),
                parcel.readBundle()!!
        )

        override fun newArray(size: Int): Array<LayoutArguments?> = arrayOfNulls(size)
    }

    /**
     * childArguments is compared through bundlesEqual, while layoutId and language use ==, so two
     * instances with separately built but matching Bundles compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LayoutArguments

        if (layoutId != other.layoutId) return false
        if (language != other.language) return false
        if (!childArguments.bundlesEqual(other.childArguments)) return false

        return true
    }

    // language is not part of the hash. childArguments adds its key set: a Bundle hashes by
    // identity, while bundlesEqual requires equal key sets
    override fun hashCode(): Int {
        // Two instances that differ only in language share a hash but are unequal, which the
        // equals/hashCode contract allows.
        var result = layoutId?.hashCode() ?: 0
        result = 31 * result + childArguments.keySet().hashCode()
        return result
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(layoutId)
        out.writeString(language)
        out.writeBundle(childArguments)
    }
}
