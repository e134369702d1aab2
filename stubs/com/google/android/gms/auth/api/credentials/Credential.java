// Stand-in for Google Play services auth (com.google.android.gms.auth.api.credentials.Credential): a saved sign-in
// (id, name, password or account type, ID tokens).
package com.google.android.gms.auth.api.credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Credential implements Parcelable {
    public static final String EXTRA_KEY = "com.google.android.gms.credentials.Credential";

    private final String id;
    private final String name;
    private final Uri profilePictureUri;
    private final List<IdToken> idTokens;
    private final String password;
    private final String accountType;
    private final String givenName;
    private final String familyName;

    public Credential(String id, String name, Uri profilePictureUri, List<IdToken> idTokens, String password,
            String accountType, String givenName, String familyName) {
        if (id == null || id.trim().isEmpty()) {
            throw new IllegalArgumentException("credential identifier cannot be null or empty");
        }
        this.id = id.trim();
        this.name = name;
        this.profilePictureUri = profilePictureUri;
        this.idTokens = idTokens == null ? Collections.<IdToken>emptyList() : Collections.unmodifiableList(new ArrayList<>(idTokens));
        this.password = password;
        this.accountType = accountType;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getProfilePictureUri() {
        return profilePictureUri;
    }

    public List<IdToken> getIdTokens() {
        return idTokens;
    }

    public String getPassword() {
        return password;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeParcelable(profilePictureUri, flags);
        out.writeTypedList(idTokens);
        out.writeString(password);
        out.writeString(accountType);
        out.writeString(givenName);
        out.writeString(familyName);
    }

    public static final Parcelable.Creator<Credential> CREATOR = new Parcelable.Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel in) {
            String id = in.readString();
            String name = in.readString();
            Uri uri = in.readParcelable(Uri.class.getClassLoader());
            List<IdToken> tokens = in.createTypedArrayList(IdToken.CREATOR);
            return new Credential(id, name, uri, tokens, in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };
}
