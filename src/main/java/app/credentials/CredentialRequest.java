/*
 * Holds a credential request and writes it as a field-tagged parcel that CredentialRequestCreator
 * reads back by the same ids. The constructor normalises its input: it rejects a null account-type
 * array and substitutes a fixed default picker config for each null config. For version codes
 * under 3 it also discards the caller's id-token, account-type and audience values. writeToParcel
 * emits each field under its own id, with id 1000 carrying the version code.
 */
package app.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;

import parcel.base.ParcelableBase;
import parcelio.ParcelCodec;

import java.util.Objects;

public final class CredentialRequest extends ParcelableBase {
    public static final Parcelable.Creator<CredentialRequest> CREATOR = new CredentialRequestCreator();
    public final String[] accountTypes;
    public final String accountType;
    public final CredentialPickerConfig credentialHintPickerConfig;
    public final CredentialPickerConfig credentialPickerConfig;
    public final String idTokenAudience;
    public final boolean idTokenRequired;
    public final boolean idTokenSupported;
    public final boolean supportsPasswordLogin;
    public final int versionCode;

    public CredentialRequest(int versionCode, boolean supportsPasswordLogin, String[] accountTypes, CredentialPickerConfig credentialPickerConfig, CredentialPickerConfig credentialHintPickerConfig, boolean idTokenSupported, String accountType, String idTokenAudience, boolean idTokenRequired) {
        this.versionCode = versionCode;
        this.supportsPasswordLogin = supportsPasswordLogin;
        Objects.requireNonNull(accountTypes, "null reference");
        this.accountTypes = accountTypes;
        // Each null config is replaced with its own new default instance, so neither config field
        // is null after construction.
        this.credentialPickerConfig = credentialPickerConfig != null ? credentialPickerConfig : new CredentialPickerConfig(2, false, true, false, 1);
        this.credentialHintPickerConfig = credentialHintPickerConfig != null ? credentialHintPickerConfig : new CredentialPickerConfig(2, false, true, false, 1);
        // Older versions always request id tokens and carry no account type or audience
        if (versionCode < 3) {
            this.idTokenSupported = true;
            this.accountType = null;
            this.idTokenAudience = null;
        } else {
            this.idTokenSupported = idTokenSupported;
            this.accountType = accountType;
            this.idTokenAudience = idTokenAudience;
        }
        this.idTokenRequired = idTokenRequired;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here must reach finishVariableData at the end, after every field
        // has been written. The fields written between the two calls make up the object.
        int headerStart = ParcelCodec.beginVariableData(parcel, 20293);
        boolean passwordLogin = this.supportsPasswordLogin;
        // Booleans are written as a header with size 4 followed by an int of 1 or 0. This is the
        // form readBoolean reads back in the creator.
        ParcelCodec.writeHeader(parcel, 1, 4);
        parcel.writeInt(passwordLogin ? 1 : 0);
        String[] strArr = this.accountTypes;
        if (strArr != null) {
            int arrayStart = ParcelCodec.beginVariableData(parcel, 2);
            parcel.writeStringArray(strArr);
            ParcelCodec.finishVariableData(parcel, arrayStart);
        }
        ParcelCodec.writeParcelable(parcel, 3, this.credentialPickerConfig, i, false);
        ParcelCodec.writeParcelable(parcel, 4, this.credentialHintPickerConfig, i, false);
        boolean tokenSupported = this.idTokenSupported;
        ParcelCodec.writeHeader(parcel, 5, 4);
        parcel.writeInt(tokenSupported ? 1 : 0);
        ParcelCodec.writeString(parcel, 6, this.accountType, false);
        ParcelCodec.writeString(parcel, 7, this.idTokenAudience, false);
        boolean tokenRequired = this.idTokenRequired;
        ParcelCodec.writeHeader(parcel, 8, 4);
        parcel.writeInt(tokenRequired ? 1 : 0);
        int version = this.versionCode;
        ParcelCodec.writeHeader(parcel, 1000, 4);
        parcel.writeInt(version);
        ParcelCodec.finishVariableData(parcel, headerStart);
    }
}
