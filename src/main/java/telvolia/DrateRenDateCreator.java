/*
 * Rebuilds DrateRenDate from a Parcel in the order it was written.
 */
package telvolia;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.j;

public final class DrateRenDateCreator implements Parcelable.Creator<DrateRenDate> {
    @Override
    public DrateRenDate createFromParcel(Parcel parcel) {
        j.C(parcel, "parcel");
        // Arguments are evaluated left to right, matching the write order. An unknown day name
        // makes valueOf throw IllegalArgumentException.
        return new DrateRenDate(parcel.readLong(), ReplayDayRange.valueOf(parcel.readString()), parcel.readString());
    }

    @Override
    public DrateRenDate[] newArray(int i) {
        return new DrateRenDate[i];
    }
}
