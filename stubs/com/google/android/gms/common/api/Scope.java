// Stand-in for Google Play services (com.google.android.gms.common.api.Scope): an OAuth scope name.
// D is the obfuscated name of the scope URI field the app reads.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Scope implements Parcelable {
    private final int versionCode;
    public final String D;

    public Scope(String scopeUri) {
        this(1, scopeUri);
    }

    public Scope(int versionCode, String scopeUri) {
        if (scopeUri == null || scopeUri.trim().isEmpty()) {
            throw new IllegalArgumentException("scopeUri must not be null or empty");
        }
        this.versionCode = versionCode;
        this.D = scopeUri;
    }

    public String getScopeUri() {
        return D;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof Scope && D.equals(((Scope) o).D));
    }

    @Override
    public int hashCode() {
        return D.hashCode();
    }

    @Override
    public String toString() {
        return D;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(versionCode);
        out.writeString(D);
    }

    public static final Parcelable.Creator<Scope> CREATOR = new Parcelable.Creator<Scope>() {
        @Override
        public Scope createFromParcel(Parcel in) {
            int version = in.readInt();
            return new Scope(version, in.readString());
        }

        @Override
        public Scope[] newArray(int size) {
            return new Scope[size];
        }
    };
}
