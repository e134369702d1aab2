/*
 * Rebuilds an IdToken from a field-tagged parcel. Ids 1 and 2 are read as strings and become the
 * constructor's first and second arguments, and any other id is skipped until the end position
 * from the header is reached. A missing field reaches the constructor as null.
 */
package app.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.IdToken;

import parcelio.ParcelCodec;

public final class IdTokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelCodec.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            int i = 0xFFFF & readInt;
            if (i == 1) {
                str = ParcelCodec.createString(parcel, readInt);
            } else if (i != 2) {
                ParcelCodec.skipUnknownField(parcel, readInt);
            } else {
                str2 = ParcelCodec.createString(parcel, readInt);
            }
        }
        ParcelCodec.ensureAtEnd(parcel, end);
        return new IdToken(str, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new IdToken[i];
    }
}
