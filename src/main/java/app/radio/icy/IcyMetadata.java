/*
 * Holds one ICY metadata block as its raw bytes plus the stream title and URL parsed from it, and
 * makes it Parcelable. IcyMetadataParser builds instances. The Parcel constructor must read fields
 * in the order writeToParcel writes them: byte array, title, then URL.
 */
package app.radio.icy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

import app.playback6.t0_2;

public final class IcyMetadata implements v7.a.b_2 {
    public static final Parcelable.Creator<IcyMetadata> CREATOR = new Parcelable.Creator<IcyMetadata>() {
        @Override
        public IcyMetadata createFromParcel(Parcel parcel) {
            return new IcyMetadata(parcel);
        }

        @Override
        public IcyMetadata[] newArray(int size) {
            return new IcyMetadata[size];
        }
    };
    public final byte[] rawMetadata;
    public final String streamTitle;
    public final String streamUrl;

    public IcyMetadata(byte[] rawMetadata, String streamTitle, String streamUrl) {
        this.rawMetadata = rawMetadata;
        this.streamTitle = streamTitle;
        this.streamUrl = streamUrl;
    }

    /**
     * Equality looks only at rawMetadata, so two instances with the same bytes but a different
     * title or URL are equal; hashCode follows the same rule.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Arrays.equals(this.rawMetadata, ((IcyMetadata) o).rawMetadata);
    }

    public int hashCode() {
        return Arrays.hashCode(this.rawMetadata);
    }

    /**
     * Reads rawMetadata.length, so the array must be non-null here.
     */
    public String toString() {
        return String.format("ICY: title=\"%s\", url=\"%s\", rawMetadata.length=\"%s\"", this.streamTitle, this.streamUrl, Integer.valueOf(this.rawMetadata.length));
    }

    @Override
    public byte[] i4() {
        return v7.b_2.V(this);
    }

    @Override
    public t0_2 c0() {
        return v7.b_2.I(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(this.rawMetadata);
        parcel.writeString(this.streamTitle);
        parcel.writeString(this.streamUrl);
    }

    /**
     * A parcel that held a null array fails here with NullPointerException, so a non-null
     * rawMetadata is required on both sides.
     */
    public IcyMetadata(Parcel in) {
        byte[] createByteArray = in.createByteArray();
        Objects.requireNonNull(createByteArray);
        this.rawMetadata = createByteArray;
        this.streamTitle = in.readString();
        this.streamUrl = in.readString();
    }
}
