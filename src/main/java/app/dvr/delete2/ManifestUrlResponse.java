/*
 * Holds the manifest URL parsed from the JSON key "manifestURL", and can be passed between Android
 * components as a Parcelable. The value may be null. Writing and reading the parcel each handle
 * exactly one string, in the same order. Equality and hashing accept null, and a null URL hashes
 * to 0.
 */
package app.dvr.delete2;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

import com.google.gson.annotations.SerializedName;

public final class ManifestUrlResponse implements Parcelable {
    /**
     * Rebuilds an instance from the single string that writeToParcel writes.
     */
    public static final Parcelable.Creator<ManifestUrlResponse> CREATOR = new Parcelable.Creator<ManifestUrlResponse>() {
        @Override
        public ManifestUrlResponse createFromParcel(Parcel parcel) {
            return new ManifestUrlResponse(parcel.readString());
        }

        @Override
        public ManifestUrlResponse[] newArray(int size) {
            return new ManifestUrlResponse[size];
        }
    };

    @SerializedName("manifestURL")
    private final String manifestUrl;

    /**
     * No-argument constructor for Gson; the URL stays null if the JSON has no such key.
     */
    public ManifestUrlResponse() {
        this.manifestUrl = null;
    }

    public final String getManifestUrl() {
        return manifestUrl;
    }

    public ManifestUrlResponse(String manifestUrl) {
        this.manifestUrl = manifestUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so there are no content flags.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ManifestUrlResponse)) {
            return false;
        }
        ManifestUrlResponse other = (ManifestUrlResponse) o;
        if (!Intrinsics.areEqual(manifestUrl, other.manifestUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String url = manifestUrl;
        return url == null ? 0 : url.hashCode();
    }

    @Override
    public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("ManifestUrlResponse(manifestUrl="), manifestUrl, ')');
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.manifestUrl);
    }
}
