/*
 * Gson-mapped, parcelable pair of nullable Long values keyed expirySecondsAfterDownload and
 * expirySecondsAfterPlay. Each is parceled as a presence int, followed by a long only when
 * present. createFromParcel reads in the same order, so the two must change together.
 * TitleDetailSource nests it and parcels it after its own presence flag. equals, hashCode and
 * toString cover both fields.
 */
package app.titledetail;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

import com.google.gson.annotations.SerializedName;

public final class TitleDetailSourceDownload implements Parcelable {

    @SerializedName("expirySecondsAfterDownload")
    private final Long expirySecondsAfterDownload;

    @SerializedName("expirySecondsAfterPlay")
    private final Long expirySecondsAfterPlay;

    /**
     * Parcelable factory that reverses writeToParcel; newArray only allocates.
     */
    public static final Parcelable.Creator<TitleDetailSourceDownload> CREATOR =
            new Parcelable.Creator<TitleDetailSourceDownload>() {
                @Override
                public TitleDetailSourceDownload createFromParcel(Parcel inParcel) {
                    Intrinsics.checkNotNullParameter(inParcel, "parcel");
                    // For example, the parcel sequence int 1, long 3600, int 0 reads back as
                    // (3600, null), because the second 0 means no long follows.
                    return new TitleDetailSourceDownload(inParcel.readInt() == 0 ? null : Long.valueOf(inParcel.readLong()), inParcel.readInt() == 0 ? null : Long.valueOf(inParcel.readLong()));
                }

                @Override
                public TitleDetailSourceDownload[] newArray(int size) {
                    return new TitleDetailSourceDownload[size];
                }
            };

    public TitleDetailSourceDownload(Long expirySecondsAfterDownload, Long expirySecondsAfterPlay) {
        this.expirySecondsAfterDownload = expirySecondsAfterDownload;
        this.expirySecondsAfterPlay = expirySecondsAfterPlay;
    }

    public final Long getExpirySecondsAfterDownload() {
        return this.expirySecondsAfterDownload;
    }

    public final Long getExpirySecondsAfterPlay() {
        return this.expirySecondsAfterPlay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel outParcel, int flags) {
        Intrinsics.checkNotNullParameter(outParcel, "out");
        // A null value writes only the 0 flag, with no long after it.
        if (this.expirySecondsAfterDownload == null) {
            outParcel.writeInt(0);
        } else {
            // Passes presence flag 1 and the value to StringHelper.writeIntLong; the reader
            // expects an int 1 followed by a long here.
            StringHelper.writeIntLong(outParcel, 1, this.expirySecondsAfterDownload);
        }
        if (this.expirySecondsAfterPlay == null) {
            outParcel.writeInt(0);
        } else {
            StringHelper.writeIntLong(outParcel, 1, this.expirySecondsAfterPlay);
        }
    }

    public String toString() {
        return StringHelper.newBuilder("TitleDetailSourceDownload(expirySecondsAfterDownload=").append(this.expirySecondsAfterDownload).append(", expirySecondsAfterPlay=").append(this.expirySecondsAfterPlay).append(')').toString();
    }

    public int hashCode() {
        Long l = this.expirySecondsAfterDownload;
        // Hash is h(download)*31 + h(play), using 0 for null; for example (5, 7) gives 5*31+7 =
        // 162, and both null gives 0.
        int hc = (l == null ? 0 : l.hashCode()) * 31;
        Long l2 = this.expirySecondsAfterPlay;
        return hc + (l2 != null ? l2.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TitleDetailSourceDownload)) {
            return false;
        }
        TitleDetailSourceDownload titleDetailSourceDownload = (TitleDetailSourceDownload) other;
        // Null-safe field comparison through Intrinsics.areEqual, so two nulls are equal.
        if (!Intrinsics.areEqual(this.expirySecondsAfterDownload, titleDetailSourceDownload.expirySecondsAfterDownload)) {
            return false;
        }
        return Intrinsics.areEqual(this.expirySecondsAfterPlay, titleDetailSourceDownload.expirySecondsAfterPlay);
    }
}
