// Stand-in for Google Play services auth (com.google.android.gms.auth.api.credentials.CredentialPickerConfig).
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

public final class CredentialPickerConfig implements Parcelable {
    private final int versionCode;
    private final boolean showAddAccountButton;
    private final boolean showCancelButton;
    private final boolean forNewAccount;
    private final int promptInternalId;

    public CredentialPickerConfig(int versionCode, boolean showAddAccountButton, boolean showCancelButton, boolean forNewAccount, int promptInternalId) {
        this.versionCode = versionCode;
        this.showAddAccountButton = showAddAccountButton;
        this.showCancelButton = showCancelButton;
        this.forNewAccount = forNewAccount;
        this.promptInternalId = promptInternalId;
    }

    public boolean shouldShowAddAccountButton() {
        return showAddAccountButton;
    }

    public boolean shouldShowCancelButton() {
        return showCancelButton;
    }

    public boolean isForNewAccount() {
        return forNewAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(versionCode);
        out.writeInt(showAddAccountButton ? 1 : 0);
        out.writeInt(showCancelButton ? 1 : 0);
        out.writeInt(forNewAccount ? 1 : 0);
        out.writeInt(promptInternalId);
    }

    public static final Parcelable.Creator<CredentialPickerConfig> CREATOR = new Parcelable.Creator<CredentialPickerConfig>() {
        @Override
        public CredentialPickerConfig createFromParcel(Parcel in) {
            return new CredentialPickerConfig(in.readInt(), in.readInt() != 0, in.readInt() != 0, in.readInt() != 0, in.readInt());
        }

        @Override
        public CredentialPickerConfig[] newArray(int size) {
            return new CredentialPickerConfig[size];
        }
    };
}
