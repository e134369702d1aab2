/*
 * Holds a video host and URL, both empty by default, and can be sent through a Parcel or through
 * Java serialization.
 */
package com.ralrevex.orionandroid.model.base

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class EstDescription @JvmOverloads constructor(val videoHost: String = "", val videoUrl: String = "") : Parcelable, Serializable {
    fun isEmpty(): Boolean {
        return videoHost.isEmpty() && videoUrl.isEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the host and then the URL, and createFromParcel must read them back in this same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoHost)
        dest.writeString(videoUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EstDescription> = object : Parcelable.Creator<EstDescription> {
            // The !! assertions throw if a null string was read from the parcel.
            override fun createFromParcel(source: Parcel): EstDescription = EstDescription(source.readString()!!, source.readString()!!)
            override fun newArray(size: Int): Array<EstDescription?> = arrayOfNulls(size)
        }
    }
}
