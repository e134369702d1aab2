/*
 * Top-level wrapper for a title detail reply, holding an optional ProgramDetails read from the
 * programDetails JSON key. Equality, hashing and text form defer to that one field, and parceling
 * nests the ProgramDetails layout behind a presence flag.
 */
package app.titledetail;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class TitleDetailResponse implements Parcelable {

    @SerializedName("programDetails")
    private final ProgramDetails programDetails;
    public static final Parcelable.Creator<TitleDetailResponse> CREATOR = new TitleDetailCreator();

    public TitleDetailResponse(ProgramDetails programDetails) {
        this.programDetails = programDetails;
    }

    public final ProgramDetails getProgramDetails() {
        return this.programDetails;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof TitleDetailResponse) {
            return Intrinsics.areEqual(this.programDetails, ((TitleDetailResponse) other).programDetails);
        }
        return false;
    }

    public int hashCode() {
        ProgramDetails details = this.programDetails;
        // A null programDetails hashes to 0, the same as a ProgramDetails whose list is null.
        return details == null ? 0 : details.hashCode();
    }

    public String toString() {
        StringBuilder stringBuilder = StringHelper.newBuilder("TitleDetailResponse(programDetails=");
        stringBuilder.append(this.programDetails);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    /**
     * Writes 0 alone when programDetails is null, or 1 followed by the nested ProgramDetails
     * fields, which createFromParcel reads back by checking the same flag.
     */
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        ProgramDetails details = this.programDetails;
        if (details == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            details.writeToParcel(out, flags);
        }
    }

    public static final class TitleDetailCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // The flag must be read before the nested creator runs, because ProgramDetails reads
            // its own flag and count straight after it.
            return new TitleDetailResponse(in.readInt() == 0 ? null : ProgramDetails.CREATOR.createFromParcel(in));
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new TitleDetailResponse[i];
        }
    }
}
