/*
 * Gson-mapped, parcelable wrapper that pairs a source type string with an optional
 * TitleDetailSource. It parcels the string, then a presence int, then the nested source's own
 * fields, so the whole tree of source, download and expiry values travels in one parcel. Only the
 * source has a getter; the type appears only in toString, equals and hashCode.
 */
package app.titledetail;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

import com.google.gson.annotations.SerializedName;

public final class TitleDetailSourceInfo implements Parcelable {

    @SerializedName("sourceType")
    private final String sourceType;

    @SerializedName("source")
    private final TitleDetailSource source;

    /**
     * Factory that Android uses to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<TitleDetailSourceInfo> CREATOR =
            new Parcelable.Creator<TitleDetailSourceInfo>() {
                @Override
                public TitleDetailSourceInfo createFromParcel(Parcel inParcel) {
                    Intrinsics.checkNotNullParameter(inParcel, "parcel");
                    // Reads the type string first, then the presence int. A 0 yields a null source
                    // and reads nothing more; otherwise TitleDetailSource.CREATOR consumes the
                    // nested fields.
                    return new TitleDetailSourceInfo(
                            inParcel.readString(),
                            inParcel.readInt() == 0 ? null : TitleDetailSource.CREATOR.createFromParcel(inParcel));
                }

                @Override
                public TitleDetailSourceInfo[] newArray(int size) {
                    return new TitleDetailSourceInfo[size];
                }
            };

    public TitleDetailSourceInfo(
            String sourceType, TitleDetailSource source) {
        this.sourceType = sourceType;
        this.source = source;
    }

    public final TitleDetailSource getSource() {
        return this.source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel outParcel, int flags) {
        Intrinsics.checkNotNullParameter(outParcel, "out");
        outParcel.writeString(this.sourceType);
        // A null source writes only the 0 and returns, matching the reader's early null.
        if (this.source == null) {
            outParcel.writeInt(0);
            return;
        }
        outParcel.writeInt(1);
        this.source.writeToParcel(outParcel, flags);
    }

    public String toString() {
        return StringHelper.newBuilder("TitleDetailSourceInfo(sourceType=").append(this.sourceType).append(", source=").append(this.source).append(')').toString();
    }

    public int hashCode() {
        String str = this.sourceType;
        // Hash is h(sourceType)*31 + h(source), using 0 for nulls, so an instance with both fields
        // null hashes to 0.
        int hc = (str == null ? 0 : str.hashCode()) * 31;
        TitleDetailSource titleDetailSource = this.source;
        return hc + (titleDetailSource != null ? titleDetailSource.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TitleDetailSourceInfo)) {
            return false;
        }
        TitleDetailSourceInfo titleDetailSourceInfo = (TitleDetailSourceInfo) other;
        // Comparisons are null-safe, and the nested source is compared by its own equals over all
        // four of its fields.
        if (!Intrinsics.areEqual(this.sourceType, titleDetailSourceInfo.sourceType)) {
            return false;
        }
        return Intrinsics.areEqual(this.source, titleDetailSourceInfo.source);
    }
}
