/*
 * Holds a device id and name as a value that can be passed in a Parcel. writeToParcel writes the
 * id and then the name, and CREATOR reads them back in the same order, so the two methods must
 * stay aligned. equals and hashCode both use the two fields.
 */
package app.recording.boxunavailable;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

public final class MultiroomBox
implements Parcelable {
    public static final Parcelable.Creator<MultiroomBox> CREATOR;
    public final String deviceId;
    public final String deviceName;

    static {
        CREATOR = new Parcelable.Creator<MultiroomBox>(){

            @Override
            public MultiroomBox createFromParcel(Parcel parcel) {
                rf0.Intrinsics.C(parcel, "parcel");
                // Read order matters: the first string read becomes the id. A null read from the
                // parcel is passed straight to the constructor.
                return new MultiroomBox(parcel.readString(), parcel.readString());
            }

            @Override
            public MultiroomBox[] newArray(int n) {
                return new MultiroomBox[n];
            }
        };
    }

    public MultiroomBox(String deviceId, String deviceName) {
        rf0.Intrinsics.C(deviceId, "deviceId");
        rf0.Intrinsics.C(deviceName, "deviceName");
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MultiroomBox)) {
            return false;
        }
        MultiroomBox other = (MultiroomBox)object;
        if (!rf0.Intrinsics.areEqual(this.deviceId, other.deviceId)) {
            return false;
        }
        return rf0.Intrinsics.areEqual(this.deviceName, other.deviceName);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as id * 31 + name, consistent with equals, which compares the
        // same two fields.
        return this.deviceId.hashCode() * 31 + this.deviceName.hashCode();
    }

    @Override
    public String toString() {
        // The text starts with MultiroomBoxModel rather than the class name, for example
        // MultiroomBoxModel(deviceId=a1, deviceName=Kitchen).
        return StringHelper.appendStringChar(StringHelper.newBuilder("MultiroomBoxModel(deviceId=").append(this.deviceId).append(", deviceName="), this.deviceName, ')');
    }

    @Override
    public void writeToParcel(Parcel parcel, int n) {
        rf0.Intrinsics.C(parcel, "out");
        parcel.writeString(this.deviceId);
        parcel.writeString(this.deviceName);
    }

}
