// Stand-in for Google Play services auth (com.google.android.gms.auth.api.signin.GoogleSignInAccount): the signed-in
// Google account's identity and granted scopes.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoogleSignInAccount implements Parcelable {
    private final int versionCode;
    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final String serverAuthCode;
    private final long expirationTimeSecs;
    private final String obfuscatedIdentifier;
    private final List<Scope> grantedScopes;
    private final String givenName;
    private final String familyName;

    public GoogleSignInAccount(int versionCode, String id, String idToken, String email, String displayName, Uri photoUrl,
            String serverAuthCode, long expirationTimeSecs, String obfuscatedIdentifier, List<Scope> grantedScopes,
            String givenName, String familyName) {
        this.versionCode = versionCode;
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.serverAuthCode = serverAuthCode;
        this.expirationTimeSecs = expirationTimeSecs;
        this.obfuscatedIdentifier = obfuscatedIdentifier;
        this.grantedScopes = grantedScopes == null ? new ArrayList<Scope>() : grantedScopes;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() / 1000 >= expirationTimeSecs - 300;
    }

    public Set<Scope> getGrantedScopes() {
        return new HashSet<>(grantedScopes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(versionCode);
        out.writeString(id);
        out.writeString(idToken);
        out.writeString(email);
        out.writeString(displayName);
        out.writeParcelable(photoUrl, flags);
        out.writeString(serverAuthCode);
        out.writeLong(expirationTimeSecs);
        out.writeString(obfuscatedIdentifier);
        out.writeTypedList(grantedScopes);
        out.writeString(givenName);
        out.writeString(familyName);
    }

    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            int version = in.readInt();
            String id = in.readString();
            String idToken = in.readString();
            String email = in.readString();
            String displayName = in.readString();
            Uri photo = in.readParcelable(Uri.class.getClassLoader());
            String code = in.readString();
            long expiry = in.readLong();
            String obfuscated = in.readString();
            List<Scope> scopes = in.createTypedArrayList(Scope.CREATOR);
            return new GoogleSignInAccount(version, id, idToken, email, displayName, photo, code, expiry, obfuscated, scopes,
                    in.readString(), in.readString());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
