package app.rent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.Checks;
import app.util.text.StringHelper;

/**
 * Parcel form: showId, name, then isBoxSet as a flag int (0 for null; otherwise 1 followed by 1
 * or 0).
 */
public final class RentProgramShow implements Parcelable {
    @SerializedName("id")
    private final String showId;
    @SerializedName("name")
    private final String name;
    @SerializedName("isBoxSet")
    private final Boolean boxSet;

    public static final Creator<RentProgramShow> CREATOR = new RentProgramShowCreator();

    public RentProgramShow(String str, String str2, Boolean bool) {
        this.showId = str;
        this.name = str2;
        this.boxSet = bool;
    }

    public final String getShowId() {
        return this.showId;
    }

    public final String getName() {
        return this.name;
    }

    public final Boolean isBoxSet() {
        return this.boxSet;
    }

    private static final class RentProgramShowCreator implements Creator {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            Checks.checkNotNull(parcel, "parcel");
            return new RentProgramShow(parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0));
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new RentProgramShow[i];
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RentProgramShow)) {
            return false;
        }
        RentProgramShow other = (RentProgramShow) obj;
        return Checks.areEqual(this.showId, other.showId) && Checks.areEqual(this.name, other.name) && Checks.areEqual(this.boxSet, other.boxSet);
    }

    public int hashCode() {
        int hashCode = (this.showId == null ? 0 : this.showId.hashCode()) * 31;
        hashCode = (hashCode + (this.name == null ? 0 : this.name.hashCode())) * 31;
        return hashCode + (this.boxSet == null ? 0 : this.boxSet.hashCode());
    }

    public String toString() {
        StringBuilder newBuilder = StringHelper.newBuilder("RentProgramShow(showId=");
        newBuilder.append(this.showId);
        newBuilder.append(", name=");
        newBuilder.append(this.name);
        newBuilder.append(", isBoxSet=");
        newBuilder.append(this.boxSet);
        newBuilder.append(')');
        return newBuilder.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Checks.checkNotNull(parcel, "out");
        parcel.writeString(this.showId);
        parcel.writeString(this.name);
        if (this.boxSet == null) {
            parcel.writeInt(0);
        } else {
            StringHelper.writeIntBoolean(parcel, 1, this.boxSet);
        }
    }
}
