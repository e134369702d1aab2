/*
 * Gson-mapped value type for a title's source: a branding provider id, nullable downloadable and
 * go-playable flags, and optional download expiry details. It is parcelable so it can pass between
 * Android components. In the parcel, the string comes first, then each nullable field as a
 * presence int (0 for null, 1 otherwise) followed by its value, with booleans stored as 0 or 1
 * ints. createFromParcel reads in exactly the order writeToParcel writes, so the two must change
 * together. equals, hashCode and toString cover all four fields.
 */
package app.titledetail;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

import com.google.gson.annotations.SerializedName;

public final class TitleDetailSource implements Parcelable {

    @SerializedName("brandingProviderId")
    private final String brandingProviderId;

    @SerializedName("isDownloadable")
    private final Boolean isDownloadable;

    @SerializedName("isGoPlayable")
    private final Boolean isGoPlayable;

    @SerializedName("download")
    private final TitleDetailSourceDownload download;

    /**
     * Parcelable factory that Android uses to rebuild instances; newArray only allocates a sized
     * array.
     */
    public static final Parcelable.Creator<TitleDetailSource> CREATOR =
            new Parcelable.Creator<TitleDetailSource>() {
                @Override
                public TitleDetailSource createFromParcel(Parcel inParcel) {
                    Intrinsics.checkNotNullParameter(inParcel, "parcel");
                    // Each Boolean is read as a presence int then a value int: the ints 1,0 give
                    // Boolean.FALSE, and a single 0 gives null without reading a value.
                    return new TitleDetailSource(
                            inParcel.readString(),
                            inParcel.readInt() == 0 ? null : inParcel.readInt() != 0,
                            inParcel.readInt() == 0 ? null : inParcel.readInt() != 0,
                            inParcel.readInt() == 0 ? null : TitleDetailSourceDownload.CREATOR.createFromParcel(inParcel));
                }

                @Override
                public TitleDetailSource[] newArray(int size) {
                    return new TitleDetailSource[size];
                }
            };

    public TitleDetailSource(
            String brandingProviderId, Boolean isDownloadable, Boolean isGoPlayable, TitleDetailSourceDownload download) {
        this.brandingProviderId = brandingProviderId;
        this.isDownloadable = isDownloadable;
        this.isGoPlayable = isGoPlayable;
        this.download = download;
    }

    public final String getBrandingProviderId() {
        return this.brandingProviderId;
    }

    public final Boolean getIsDownloadable() {
        return this.isDownloadable;
    }

    public final Boolean getIsGoPlayable() {
        return this.isGoPlayable;
    }

    public final TitleDetailSourceDownload getDownload() {
        return this.download;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel outParcel, int flags) {
        Intrinsics.checkNotNullParameter(outParcel, "out");
        outParcel.writeString(this.brandingProviderId);
        // A null Boolean writes only the 0, so the reader must not consume a second int for it.
        if (this.isDownloadable == null) {
            outParcel.writeInt(0);
        } else {
            outParcel.writeInt(1);
            outParcel.writeInt(this.isDownloadable.booleanValue() ? 1 : 0);
        }
        if (this.isGoPlayable == null) {
            outParcel.writeInt(0);
        } else {
            outParcel.writeInt(1);
            outParcel.writeInt(this.isGoPlayable.booleanValue() ? 1 : 0);
        }
        // After the presence flag, the download object writes its own fields, which
        // TitleDetailSourceDownload.CREATOR reads back.
        if (this.download == null) {
            outParcel.writeInt(0);
            return;
        }
        outParcel.writeInt(1);
        this.download.writeToParcel(outParcel, flags);
    }

    public String toString() {
        // The string form lists all four fields, for example
        // TitleDetailSource(brandingProviderId=x, isDownloadable=null, isGoPlayable=true,
        // download=null).
        return StringHelper.newBuilder("TitleDetailSource(brandingProviderId=").append(this.brandingProviderId).append(", isDownloadable=").append(this.isDownloadable).append(", isGoPlayable=").append(this.isGoPlayable).append(", download=").append(this.download).append(')').toString();
    }

    public int hashCode() {
        String str = this.brandingProviderId;
        // Combines the field hashes left to right as ((a*31+b)*31+c)*31+d, using 0 for each null
        // field, so an instance with every field null hashes to 0.
        int hc = (str == null ? 0 : str.hashCode()) * 31;
        Boolean bool = this.isDownloadable;
        int result = (hc + (bool == null ? 0 : bool.hashCode())) * 31;
        Boolean bool2 = this.isGoPlayable;
        int result2 = (result + (bool2 == null ? 0 : bool2.hashCode())) * 31;
        TitleDetailSourceDownload titleDetailSourceDownload = this.download;
        return result2 + (titleDetailSourceDownload != null ? titleDetailSourceDownload.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TitleDetailSource)) {
            return false;
        }
        TitleDetailSource titleDetailSource = (TitleDetailSource) other;
        // Intrinsics.areEqual is null-safe equality, so two null fields count as equal.
        if (!Intrinsics.areEqual(this.brandingProviderId, titleDetailSource.brandingProviderId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isDownloadable, titleDetailSource.isDownloadable)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isGoPlayable, titleDetailSource.isGoPlayable)) {
            return false;
        }
        return Intrinsics.areEqual(this.download, titleDetailSource.download);
    }
}
