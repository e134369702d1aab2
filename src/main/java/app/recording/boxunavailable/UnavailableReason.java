/*
 * Lists the reasons a box can be unavailable, as a Parcelable enum that is carried by constant
 * name.
 */
package app.recording.boxunavailable;

import android.os.Parcel;
import android.os.Parcelable;

public enum UnavailableReason
implements Parcelable {
    DISC_FULL,
    TUNERS_UNAVAILABLE;

    public static final Parcelable.Creator<UnavailableReason> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<UnavailableReason>(){

            @Override
            public UnavailableReason createFromParcel(Parcel parcel) {
                rf0.Intrinsics.C(parcel, "parcel");
                // Reads back the name written by writeToParcel. An unknown or null name makes
                // valueOf throw, so renaming a constant breaks parcels written under the old name.
                return Enum.valueOf(UnavailableReason.class, parcel.readString());
            }

            @Override
            public UnavailableReason[] newArray(int n) {
                return new UnavailableReason[n];
            }
        };
    }

    private UnavailableReason() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int n) {
        rf0.Intrinsics.C(parcel, "out");
        // Writes name() rather than the ordinal, so reordering the constants keeps parcels
        // readable.
        parcel.writeString(this.name());
    }

}
