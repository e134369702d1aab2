package app.rent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.Checks;
import app.util.text.StringHelper;

/**
 * Parcel form: seasonId, then seasonNumber as a flag int (0 for null) followed by the number when
 * it is present.
 */
public final class RentProgramSeason implements Parcelable {
    @SerializedName("id")
    private final String seasonId;
    @SerializedName("number")
    private final Integer seasonNumber;

    public static final Creator<RentProgramSeason> CREATOR = new RentProgramSeasonCreator();

    public RentProgramSeason(String str, Integer num) {
        this.seasonId = str;
        this.seasonNumber = num;
    }

    public final String getSeasonId() {
        return this.seasonId;
    }

    public final Integer getSeasonNumber() {
        return this.seasonNumber;
    }

    private static final class RentProgramSeasonCreator implements Creator {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            Checks.checkNotNull(parcel, "parcel");
            return new RentProgramSeason(parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new RentProgramSeason[i];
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
        if (!(obj instanceof RentProgramSeason)) {
            return false;
        }
        RentProgramSeason other = (RentProgramSeason) obj;
        return Checks.areEqual(this.seasonId, other.seasonId) && Checks.areEqual(this.seasonNumber, other.seasonNumber);
    }

    public int hashCode() {
        return (this.seasonId == null ? 0 : this.seasonId.hashCode()) * 31 + (this.seasonNumber == null ? 0 : this.seasonNumber.hashCode());
    }

    public String toString() {
        StringBuilder newBuilder = StringHelper.newBuilder("RentProgramSeason(seasonId=");
        newBuilder.append(this.seasonId);
        newBuilder.append(", seasonNumber=");
        newBuilder.append(this.seasonNumber);
        newBuilder.append(')');
        return newBuilder.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Checks.checkNotNull(parcel, "out");
        parcel.writeString(this.seasonId);
        if (this.seasonNumber == null) {
            parcel.writeInt(0);
        } else {
            StringHelper.writeIntInteger(parcel, 1, this.seasonNumber);
        }
    }
}
