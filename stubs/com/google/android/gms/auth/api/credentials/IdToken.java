// Stand-in for Google Play services auth (com.google.android.gms.auth.api.credentials.IdToken): an account type and
// an ID token.
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

public final class IdToken implements Parcelable {
    private final String accountType;
    private final String idToken;

    public IdToken(String accountType, String idToken) {
        this.accountType = accountType;
        this.idToken = idToken;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getIdToken() {
        return idToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(accountType);
        out.writeString(idToken);
    }

    public static final Parcelable.Creator<IdToken> CREATOR = new Parcelable.Creator<IdToken>() {
        @Override
        public IdToken createFromParcel(Parcel in) {
            return new IdToken(in.readString(), in.readString());
        }

        @Override
        public IdToken[] newArray(int size) {
            return new IdToken[size];
        }
    };
}
