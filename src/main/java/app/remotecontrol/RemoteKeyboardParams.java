/*
 * Parcelable value object holding a non-null box type, a remote-buttons flag and a nullable device
 * ip, with equals, hashCode and toString based on those values. writeToParcel and CREATOR must
 * keep the same field order: a string, an int, then a string.
 */
package app.remotecontrol;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteKeyboardParams implements Parcelable {

    public static final Parcelable.Creator<RemoteKeyboardParams> CREATOR = new Parcelable.Creator() {

        @Override
        public final Object createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String string = parcel.readString();
            boolean z = true;
            // Any non-zero int reads back as true; writeToParcel writes only 1 or 0.
            if (parcel.readInt() == 0) {
                z = false;
            }
            // A null first string fails the constructor's boxType null check.
            return new RemoteKeyboardParams(string, z, parcel.readString());
        }

        @Override
        public final Object[] newArray(final int size) {
            return new RemoteKeyboardParams[size];
        }
    };

    public final String boxType;
    public final String deviceIp;
    public final boolean remoteButtonsAvailable;

    public RemoteKeyboardParams(final String boxType, final boolean remoteButtonsAvailable, final String deviceIp) {
        super();
        Intrinsics.checkNotNullParameter(boxType, "boxType");
        this.boxType = boxType;
        this.remoteButtonsAvailable = remoteButtonsAvailable;
        this.deviceIp = deviceIp;
    }

    @Override
    public final int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteKeyboardParams)) {
            return false;
        }
        RemoteKeyboardParams remoteKeyboardParams = (RemoteKeyboardParams) other;
        // Intrinsics.areEqual handles nulls, so two null device ips compare equal.
        if (!Intrinsics.areEqual(this.boxType, remoteKeyboardParams.boxType)) {
            return false;
        }
        if (this.remoteButtonsAvailable != remoteKeyboardParams.remoteButtonsAvailable) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceIp, remoteKeyboardParams.deviceIp)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: boxType "A" (hash 65), flag true and a null ip give (65*31+1)*31+0 = 62496.
        return (((this.boxType.hashCode() * 31) + (this.remoteButtonsAvailable ? 1 : 0)) * 31) +
                (this.deviceIp == null ? 0 : this.deviceIp.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringHelper.newBuilder("RemoteKeyboardParams(boxType=");
        builder.append(this.boxType);
        // The flag is printed under the label isRemoteButtonsAvailable, not under its field name.
        builder.append(", isRemoteButtonsAvailable=");
        builder.append(this.remoteButtonsAvailable);
        builder.append(", deviceIp=");
        return StringHelper.appendStringChar(builder, this.deviceIp, ')');
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.boxType);
        parcel.writeInt(this.remoteButtonsAvailable ? 1 : 0);
        parcel.writeString(this.deviceIp);
    }
}
