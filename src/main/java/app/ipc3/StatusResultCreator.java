/*
 * Reads a StatusResult from a tagged Parcel: field 1 is the flag, 2 the reason and 3 the int code.
 * Unknown ids are skipped, and missing fields stay false, null or 0.
 */
package app.ipc3;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.session.PlatformVersion;

public final class StatusResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = PlatformVersion.readObjectHeader(parcel);
        boolean flag = false;
        String reason = null;
        int code = 0;
        while (parcel.dataPosition() < size) {
            int header = parcel.readInt();
            int fieldId = 0xffff & header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        PlatformVersion.skipUnknownField(parcel, header);
                    } else {
                        code = PlatformVersion.readInt(parcel, header);
                    }
                } else {
                    reason = PlatformVersion.readString(parcel, header);
                }
            } else {
                flag = PlatformVersion.readBoolean(parcel, header);
            }
        }
        PlatformVersion.checkEndOfObject(parcel, size);
        // The code read here is normalised again by the StatusResult constructor, so an
        // out-of-range value still ends up as 0.
        return new StatusResult(flag, reason, code);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StatusResult[size];
    }
}
