/*
 * Parcelable enum of recording settings that is written to a Parcel by its constant name.
 * writeToParcel writes name(), and CREATOR reads the name back with valueOf, so renaming a
 * constant breaks reading parcels written under the old name.
 */
package app.event.channel;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.Intrinsics;

public enum RecordingSetting implements Parcelable {
    UNKNOWN,
    LDVR_UHD_RESOLUTION,
    NDVR_RETENTION_PERIOD;
    
    public static final Creator<RecordingSetting> CREATOR = new RecordingSettingCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel $receiver, int flags) {
        Intrinsics.C($receiver, "out");
        $receiver.writeString(name());
    }

    public static final class RecordingSettingCreator implements Creator<RecordingSetting> {
        @Override
        public RecordingSetting[] newArray(int size) {
            return new RecordingSetting[size];
        }

        RecordingSettingCreator() {
        }

        @Override
        public RecordingSetting createFromParcel(Parcel in) {
            Intrinsics.C(in, "parcel");
            // valueOf throws IllegalArgumentException for an unknown name, and
            // NullPointerException if readString returns null.
            return RecordingSetting.valueOf(in.readString());
        }
    }
}
