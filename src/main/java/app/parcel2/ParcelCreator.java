/*
 * Rebuilds a MediaTrackModel from a SafeParcel stream. It reads field headers up to the end offset
 * given by the object header, and takes fields 1, 3 and 4 as ints and field 2 as a Uri. Unknown
 * fields are skipped, and missing ones keep 0 or null.
 */
package app.parcel2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Uri uri = null;
        int fieldOne = 0;
        int fieldThree = 0;
        int fieldFour = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header give the field id. For example, header 0x00040003
            // selects field 3.
            int fieldId = header & 65535;
            if (fieldId == 1) {
                fieldOne = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
            } else if (fieldId == 3) {
                fieldThree = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                fieldFour = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Field values go to the constructor in order 1, 2, 3, 4.
        return new MediaTrackModel(fieldOne, uri, fieldThree, fieldFour);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MediaTrackModel[size];
    }
}
