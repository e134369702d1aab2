/*
 * Parcelable pair of device id and replaced-device name, with value equality, hashing and a
 * readable toString, any of which work with null fields. The Parcel order of writes and reads must
 * stay the same, with deviceId first and the name second.
 */
package app.devicemanagement;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ReplaceDialogState implements Parcelable {
    public static final Parcelable.Creator<ReplaceDialogState> CREATOR = new Parcelable.Creator<ReplaceDialogState>() {
        @Override
        public ReplaceDialogState createFromParcel(Parcel parcel) {
            // The read order must mirror writeToParcel; swapping it would swap the two fields
            // after restore.
            return new ReplaceDialogState(parcel.readString(), parcel.readString());
        }

        @Override
        public ReplaceDialogState[] newArray(int size) {
            return new ReplaceDialogState[size];
        }
    };
    public final String deviceId;
    public final String deviceToReplaceName;

    public ReplaceDialogState(String str, String str2) {
        this.deviceId = str;
        this.deviceToReplaceName = str2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReplaceDialogState)) {
            return false;
        }
        ReplaceDialogState replaceDialogState = (ReplaceDialogState) obj;
        // Intrinsics.areEqual treats two nulls as equal and compares non-null values with equals.
        if (!Intrinsics.areEqual(this.deviceId, replaceDialogState.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceToReplaceName, replaceDialogState.deviceToReplaceName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        String str = this.deviceId;
        // The formula is 31 * hash(deviceId) + hash(name), with null counting as 0. Example:
        // deviceId "a" (hash 97) and a null name give 97 * 31 + 0 = 3007, and two nulls give 0.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.deviceToReplaceName;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Example output: ReplaceDialogState(deviceId=a, deviceToReplaceName=null).
        stringBuilder.append("ReplaceDialogState(deviceId=");
        stringBuilder.append(this.deviceId);
        stringBuilder.append(", deviceToReplaceName=");
        stringBuilder.append(this.deviceToReplaceName);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.deviceId);
        parcel.writeString(this.deviceToReplaceName);
    }
}
