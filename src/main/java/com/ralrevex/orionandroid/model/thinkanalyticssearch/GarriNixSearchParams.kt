/*
 * Holds the parameters of one search request as one of three Parcelable variants, so that a
 * request can travel through a Parcel, for example inside a Bundle or an Intent. Each variant
 * writes its fields in a fixed order, and its CREATOR reads them back in that same order. Every
 * variant carries a nullable resolution. isPaginationRequest uses the variant and its offset to
 * tell whether a request asks for a further page.
 */
package com.ralrevex.orionandroid.model.thinkanalyticssearch

import android.os.Parcel
import android.os.Parcelable

sealed class GarriNixSearchParams : Parcelable {

    data class Voice(val sessionId: String,
                val query: String,
                val offset: Int,
                val resolution: String?) : GarriNixSearchParams() {

        override fun describeContents(): Int = 0

        /**
         * Fields are written in exactly the order createFromParcel reads them, so reordering
         * either side shifts every later value.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(sessionId)
                writeString(query)
                writeInt(offset)
                writeString(resolution)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Voice> = object : Parcelable.Creator<Voice> {
                override fun createFromParcel(parcel: Parcel): Voice =
                        Voice(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString())

                override fun newArray(size: Int): Array<Voice?> = arrayOfNulls(size)
            }
        }
    }

    data class Oesp(val query: String, val offset: Int, val resolution: String?) : GarriNixSearchParams() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(query)
                writeInt(offset)
                writeString(resolution)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Oesp> = object : Parcelable.Creator<Oesp> {
                override fun createFromParcel(parcel: Parcel): Oesp =
                        Oesp(parcel.readString(), parcel.readInt(), parcel.readString())

                override fun newArray(size: Int): Array<Oesp?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries only resolution, so its parcel holds a single string.
     */
    data class Empty(val resolution: String?) : GarriNixSearchParams() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(resolution)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Empty> = object : Parcelable.Creator<Empty> {
                override fun createFromParcel(parcel: Parcel): Empty =
                        Empty(parcel.readString())

                override fun newArray(size: Int): Array<Empty?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Only an Oesp request with a positive offset counts as pagination: an offset of 20 gives true
     * and an offset of 0 gives false. A Voice request gives false whatever its offset.
     */
    fun isPaginationRequest(): Boolean = when (this) {
        is Voice -> false
        is Oesp -> offset > 0
        else -> false
    }
}
