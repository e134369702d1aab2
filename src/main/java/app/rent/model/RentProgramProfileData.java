package app.rent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.Checks;
import app.model.media.ViewProgressResponse;

/**
 * Parcel form: viewProgress as a flag int (0 for null) followed by the object when it is present.
 */
public final class RentProgramProfileData implements Parcelable {
    @SerializedName("viewProgress")
    private final ViewProgressResponse viewProgress;

    public static final Creator<RentProgramProfileData> CREATOR = new RentProgramProfileDataCreator();

    public RentProgramProfileData(ViewProgressResponse viewProgressResponse) {
        this.viewProgress = viewProgressResponse;
    }

    public final ViewProgressResponse getViewProgress() {
        return this.viewProgress;
    }

    private static final class RentProgramProfileDataCreator implements Creator {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            Checks.checkNotNull(parcel, "parcel");
            return new RentProgramProfileData(parcel.readInt() == 0 ? null : ViewProgressResponse.CREATOR.createFromParcel(parcel));
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new RentProgramProfileData[i];
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof RentProgramProfileData && Checks.areEqual(this.viewProgress, ((RentProgramProfileData) obj).viewProgress));
    }

    public int hashCode() {
        return this.viewProgress == null ? 0 : this.viewProgress.hashCode();
    }

    public String toString() {
        return "RentProgramProfileData(viewProgress=" + this.viewProgress + ')';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Checks.checkNotNull(parcel, "out");
        if (this.viewProgress == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.viewProgress.writeToParcel(parcel, i);
        }
    }
}
