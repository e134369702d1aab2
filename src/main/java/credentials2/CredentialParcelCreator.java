/*
 * Rebuilds a CredentialParcel from a Parcel by reading field headers until the end position from
 * readHeader, keeping field id 1 as the Credential and skipping every other id.
 */
package credentials2;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.session.PlatformVersion;

import com.google.android.gms.auth.api.credentials.Credential;

public final class CredentialParcelCreator implements Parcelable.Creator {

    @Override
    public final CredentialParcel createFromParcel(Parcel parcel) {
        // Stays null when no field with id 1 is present, giving a CredentialParcel whose
        // credential is null.
        Credential credential = null;
        int end = PlatformVersion.readHeader(parcel);

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of a field header hold the field id: a header whose low bits are 1
            // is the credential, anything else goes to skipField.
            if((header & '\uffff') != 1) {
                PlatformVersion.skipField(parcel, header);
            } else {
                credential = PlatformVersion.readParcelable(parcel, header, Credential.CREATOR);
            }
        }

        PlatformVersion.ensureEnd(parcel, end);
        return new CredentialParcel(credential);
    }

    @Override
    public final CredentialParcel[] newArray(int size) {
        return new CredentialParcel[size];
    }
}
