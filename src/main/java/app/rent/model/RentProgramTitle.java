package app.rent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.Checks;
import app.util.text.StringHelper;

/**
 * Parcel form: titleId, then name, both as strings.
 */
public final class RentProgramTitle implements Parcelable {
    @SerializedName("id")
    private final String titleId;
    @SerializedName("name")
    private final String name;

    public static final Creator<RentProgramTitle> CREATOR = new RentProgramTitleCreator();

    public RentProgramTitle(String str, String str2) {
        this.titleId = str;
        this.name = str2;
    }

    public final String getTitleId() {
        return this.titleId;
    }

    public final String getName() {
        return this.name;
    }

    private static final class RentProgramTitleCreator implements Creator {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            Checks.checkNotNull(parcel, "parcel");
            return new RentProgramTitle(parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new RentProgramTitle[i];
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
        if (!(obj instanceof RentProgramTitle)) {
            return false;
        }
        RentProgramTitle other = (RentProgramTitle) obj;
        return Checks.areEqual(this.titleId, other.titleId) && Checks.areEqual(this.name, other.name);
    }

    public int hashCode() {
        return (this.titleId == null ? 0 : this.titleId.hashCode()) * 31 + (this.name == null ? 0 : this.name.hashCode());
    }

    public String toString() {
        StringBuilder newBuilder = StringHelper.newBuilder("RentProgramTitle(titleId=");
        newBuilder.append(this.titleId);
        newBuilder.append(", name=");
        return StringHelper.appendStringChar(newBuilder, this.name, ')');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Checks.checkNotNull(parcel, "out");
        parcel.writeString(this.titleId);
        parcel.writeString(this.name);
    }
}
