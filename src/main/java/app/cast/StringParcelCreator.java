/*
 * Rebuilds an ApplicationStatus from a parcel by walking its fields up to the end position
 * returned by readHeader. Field 2 is read as the name and every other field is skipped, so the
 * name stays null when field 2 is absent.
 */
package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.session.PlatformVersion;

public final class StringParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = PlatformVersion.readHeader(parcel);
        String name = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            if ((0xffff & header) != 2) {
                PlatformVersion.skipUnknownField(parcel, header);
            } else {
                name = PlatformVersion.readString(parcel, header);
            }
        }
        PlatformVersion.finishHeader(parcel, end);
        return new ApplicationStatus(name);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ApplicationStatus[size];
    }
}
