// Stand-in for Google Play services auth (com.google.android.gms.auth.api.signin.SignInAccount).
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInAccount implements Parcelable {
    private final String actionCode;
    private final GoogleSignInAccount googleSignInAccount;
    private final String credentialToken;

    public SignInAccount(String actionCode, GoogleSignInAccount googleSignInAccount, String credentialToken) {
        this.actionCode = actionCode;
        this.googleSignInAccount = googleSignInAccount;
        this.credentialToken = credentialToken;
    }

    public GoogleSignInAccount getGoogleSignInAccount() {
        return googleSignInAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(actionCode);
        out.writeParcelable(googleSignInAccount, flags);
        out.writeString(credentialToken);
    }

    public static final Parcelable.Creator<SignInAccount> CREATOR = new Parcelable.Creator<SignInAccount>() {
        @Override
        public SignInAccount createFromParcel(Parcel in) {
            String action = in.readString();
            GoogleSignInAccount account = in.readParcelable(GoogleSignInAccount.class.getClassLoader());
            return new SignInAccount(action, account, in.readString());
        }

        @Override
        public SignInAccount[] newArray(int size) {
            return new SignInAccount[size];
        }
    };
}
