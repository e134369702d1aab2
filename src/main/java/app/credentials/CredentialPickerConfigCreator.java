/*
 * Rebuilds a CredentialPickerConfig from a field-tagged parcel. It reads three booleans and two
 * ints by field id and skips unknown ids until it reaches the end position taken from the header.
 */
package app.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;

import parcelio.ParcelCodec;

public final class CredentialPickerConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelCodec.validateObjectHeader(parcel);
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        // Absent fields keep these defaults of false or 0.
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int i3 = 0xFFFF & readInt;
            if (i3 == 1) {
                z = ParcelCodec.readBoolean(parcel, readInt);
            } else if (i3 == 2) {
                z2 = ParcelCodec.readBoolean(parcel, readInt);
            } else if (i3 == 3) {
                z3 = ParcelCodec.readBoolean(parcel, readInt);
            } else if (i3 == 4) {
                i2 = ParcelCodec.readInt(parcel, readInt);
            } else if (i3 != 1000) {
                ParcelCodec.skipUnknownField(parcel, readInt);
            } else {
                i = ParcelCodec.readInt(parcel, readInt);
            }
        }
        ParcelCodec.ensureAtEnd(parcel, end);
        return new CredentialPickerConfig(i, z, z2, z3, i2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialPickerConfig[i];
    }
}
