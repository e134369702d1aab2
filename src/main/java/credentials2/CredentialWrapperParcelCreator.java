/*
 * Rebuilds a CredentialWrapperParcel from a Parcel by reading field headers until the end position
 * from readHeader, keeping field id 1 as the Credential and skipping every other id.
 */
package credentials2;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.session.PlatformVersion;

import com.google.android.gms.auth.api.credentials.Credential;

public final class CredentialWrapperParcelCreator implements Parcelable.Creator {

    @Override
    public final CredentialWrapperParcel createFromParcel(Parcel parcel) {
        // Stays null when no field with id 1 is present, giving a wrapper whose credential is
        // null.
        Credential credential = null;
        int end = PlatformVersion.readHeader(parcel);

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of a field header hold the field id, so only id 1 is read as the
            // credential.
            if((header & '\uffff') != 1) {
                PlatformVersion.skipField(parcel, header);
            } else {
                credential = PlatformVersion.readParcelable(parcel, header, Credential.CREATOR);
            }
        }

        PlatformVersion.ensureEnd(parcel, end);
        return new CredentialWrapperParcel(credential);
    }

    @Override
    public final CredentialWrapperParcel[] newArray(int size) {
        return new CredentialWrapperParcel[size];
    }
}
