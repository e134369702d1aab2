/*
 * Parcelable carrier for a single Credential, written as a headed object whose one field, id 1,
 * holds the credential; CredentialWrapperParcelCreator reads it back. SaveOperation sends it to
 * saveCredential.
 */
package credentials2;

import android.os.Parcel;
import android.os.Parcelable;

import app.cast.session.PlatformVersion;

import com.google.android.gms.auth.api.credentials.Credential;

import parcel.base.ParcelableBase;

public final class CredentialWrapperParcel extends ParcelableBase {
    public static final Parcelable.Creator<CredentialWrapperParcel> CREATOR = new CredentialWrapperParcelCreator();
    public final Credential credential;

    public CredentialWrapperParcel(Credential credential) {
        this.credential = credential;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishHeader must run after every field is written and takes the position beginHeader
        // returned.
        int header = PlatformVersion.beginHeader(parcel, 20293);
        PlatformVersion.writeParcelable(parcel, 1, this.credential, flags, false);
        PlatformVersion.finishHeader(parcel, header);
    }
}
