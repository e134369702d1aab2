/*
 * Reads a CredentialRequest back from the field-tagged parcel that CredentialRequest.writeToParcel
 * produces. Ids 1 to 8 and 1000 map to the same fields, and any other id is skipped. The values
 * then pass through the CredentialRequest constructor, which applies its defaults and version
 * rules.
 */
package app.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;

import parcelio.ParcelCodec;

public final class CredentialRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelCodec.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        CredentialPickerConfig credentialPickerConfig = null;
        CredentialPickerConfig credentialPickerConfig2 = null;
        boolean z = false;
        boolean z2 = false;
        boolean z3 = false;
        String[] strArr = null;
        // If id 1000 is absent, the version stays 0. The constructor then takes its under-3
        // branch, which forces idTokenSupported to true and drops the account type and audience
        // read from ids 6 and 7.
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (0xFFFF & readInt) {
                case 1:
                    z = ParcelCodec.readBoolean(parcel, readInt);
                    break;
                case 2:
                    strArr = ParcelCodec.createStringArray(parcel, readInt);
                    break;
                case 3:
                    credentialPickerConfig = ParcelCodec.createParcelable(parcel, readInt, CredentialPickerConfig.CREATOR);
                    break;
                case 4:
                    credentialPickerConfig2 = ParcelCodec.createParcelable(parcel, readInt, CredentialPickerConfig.CREATOR);
                    break;
                case 5:
                    z2 = ParcelCodec.readBoolean(parcel, readInt);
                    break;
                case 6:
                    str = ParcelCodec.createString(parcel, readInt);
                    break;
                case 7:
                    str2 = ParcelCodec.createString(parcel, readInt);
                    break;
                case 8:
                    z3 = ParcelCodec.readBoolean(parcel, readInt);
                    break;
                case 1000:
                    i = ParcelCodec.readInt(parcel, readInt);
                    break;
                default:
                    ParcelCodec.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelCodec.ensureAtEnd(parcel, end);
        // If id 2 never appears, strArr is still null here, and the constructor's requireNonNull
        // throws NullPointerException. Null picker configs are handled differently: the
        // constructor gives them defaults.
        return new CredentialRequest(i, z, strArr, credentialPickerConfig, credentialPickerConfig2, z2, str, str2, z3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialRequest[i];
    }
}
