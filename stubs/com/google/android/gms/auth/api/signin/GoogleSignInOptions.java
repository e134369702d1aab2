// Stand-in for Google Play services auth (com.google.android.gms.auth.api.signin.GoogleSignInOptions): what a Google
// sign-in asks for. O is the obfuscated name of the helper that copies the extension list.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public class GoogleSignInOptions implements Api.ApiOptions.Optional, Parcelable {
    private final int versionCode;
    private final ArrayList<Scope> scopes;
    private final Account account;
    private final boolean idTokenRequested;
    private final boolean serverAuthCodeRequested;
    private final boolean forceCodeForRefreshToken;
    private final String serverClientId;
    private final String hostedDomain;
    private final List<?> extensions;
    private final String logSessionId;

    public GoogleSignInOptions(int versionCode, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId, String hostedDomain,
            List<?> extensions, String logSessionId) {
        this.versionCode = versionCode;
        this.scopes = scopes == null ? new ArrayList<Scope>() : scopes;
        this.account = account;
        this.idTokenRequested = idTokenRequested;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.extensions = extensions;
        this.logSessionId = logSessionId;
    }

    /** Copies the extension list (null gives an empty one). */
    public static <T> List<T> O(List<T> extensions) {
        return extensions == null ? new ArrayList<T>() : new ArrayList<T>(extensions);
    }

    public ArrayList<Scope> getScopes() {
        return new ArrayList<>(scopes);
    }

    public Account getAccount() {
        return account;
    }

    public boolean isIdTokenRequested() {
        return idTokenRequested;
    }

    public boolean isServerAuthCodeRequested() {
        return serverAuthCodeRequested;
    }

    public boolean isForceCodeForRefreshToken() {
        return forceCodeForRefreshToken;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public String getHostedDomain() {
        return hostedDomain;
    }

    public String getLogSessionId() {
        return logSessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(versionCode);
        out.writeTypedList(scopes);
        out.writeParcelable(account, flags);
        out.writeInt(idTokenRequested ? 1 : 0);
        out.writeInt(serverAuthCodeRequested ? 1 : 0);
        out.writeInt(forceCodeForRefreshToken ? 1 : 0);
        out.writeString(serverClientId);
        out.writeString(hostedDomain);
        out.writeString(logSessionId);
    }

    public static final Parcelable.Creator<GoogleSignInOptions> CREATOR = new Parcelable.Creator<GoogleSignInOptions>() {
        @Override
        public GoogleSignInOptions createFromParcel(Parcel in) {
            int version = in.readInt();
            ArrayList<Scope> scopes = in.createTypedArrayList(Scope.CREATOR);
            Account account = in.readParcelable(Account.class.getClassLoader());
            boolean idToken = in.readInt() != 0;
            boolean serverAuth = in.readInt() != 0;
            boolean force = in.readInt() != 0;
            String clientId = in.readString();
            String domain = in.readString();
            return new GoogleSignInOptions(version, scopes, account, idToken, serverAuth, force, clientId, domain, null, in.readString());
        }

        @Override
        public GoogleSignInOptions[] newArray(int size) {
            return new GoogleSignInOptions[size];
        }
    };
}
