/*
 * Rebuilds a Credential from a parcel written in field-tagged form. It reads a header to find
 * where the object ends, then loops over tagged fields until that position, keeping each known
 * field in a local and skipping the rest. The locals start as null, so any field the parcel lacks
 * reaches the Credential constructor as null. newArray supplies typed arrays for the Parcelable
 * machinery.
 */
package app.credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.IdToken;

import parcelio.ParcelCodec;

import java.util.ArrayList;

public final class CredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelCodec.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        Uri uri = null;
        ArrayList<IdToken> arrayList = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header hold the field id, but the full header still goes to
            // the reader so it can consume that field. Ids 1 to 6, 9 and 10 are read. Any other
            // id, such as 7, falls to the default branch and is skipped.
            switch (0xFFFF & readInt) {
                case 1:
                    str = ParcelCodec.createString(parcel, readInt);
                    break;
                case 2:
                    str2 = ParcelCodec.createString(parcel, readInt);
                    break;
                case 3:
                    uri = ParcelCodec.createParcelable(parcel, readInt, Uri.CREATOR);
                    break;
                case 4:
                    arrayList = ParcelCodec.createTypedList(parcel, readInt, IdToken.CREATOR);
                    break;
                case 5:
                    str3 = ParcelCodec.createString(parcel, readInt);
                    break;
                case 6:
                    str4 = ParcelCodec.createString(parcel, readInt);
                    break;
                case 9:
                    str5 = ParcelCodec.createString(parcel, readInt);
                    break;
                case 10:
                    str6 = ParcelCodec.createString(parcel, readInt);
                    break;
                default:
                    ParcelCodec.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelCodec.ensureAtEnd(parcel, end);
        return new Credential(str, str2, uri, arrayList, str3, str4, str5, str6);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Credential[i];
    }
}
