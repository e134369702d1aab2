/*
 * Describes a listing's start and end times, with future, live and past flags worked out once at
 * construction from the nowTime passed in. The flags are stored values, so they go stale as the
 * clock moves on. Parceling writes all six values, and CREATOR hands the stored flags back to the
 * constructor instead of letting the defaults recompute them.
 */
package com.ralrevex.orionandroid.model.base

import android.os.Parcel
import android.os.Parcelable

import app.query.util.LongRanges.isLessThan
import app.query.util.LongRanges.isWithinRange

import java.io.Serializable

data class ListingTimeDetails @JvmOverloads constructor(
    private val nowTime: Long,
    val startTime: Long,
    val endTime: Long,
    val isFuture: Boolean = startTime > nowTime,
    val isLive: Boolean = isWithinRange(nowTime, startTime, endTime),
    val isPast: Boolean = isLessThan(nowTime, endTime),
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(nowTime)
        out.writeLong(startTime)
        out.writeLong(endTime)
        // The flags travel as ints, 1 or 0, and are read back as != 0.
        out.writeInt(if (isFuture) 1 else 0)
        out.writeInt(if (isLive) 1 else 0)
        out.writeInt(if (isPast) 1 else 0)
    }

    companion object {
        const val NO_TIME = 0L

        @JvmField
        val CREATOR = object : Parcelable.Creator<ListingTimeDetails> {
            override fun createFromParcel(parcel: Parcel): ListingTimeDetails {
                return ListingTimeDetails(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ListingTimeDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * The same window with its flags derived again from nowTime (the flags never refresh by themselves).
 */
fun updateTimeDetails(timeDetails: ListingTimeDetails, nowTime: Long): ListingTimeDetails =
    ListingTimeDetails(nowTime, timeDetails.startTime, timeDetails.endTime)
