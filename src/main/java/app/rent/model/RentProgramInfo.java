/*
 * Playback and rating facts for a rented program, mapped from the JSON keys isGoPlayable,
 * brandingProviderId, isAdult and ageRating, all nullable. The parcel layout is isGoPlayable as a
 * flag and value, brandingProviderId as a string, isAdult as a flag and value, then ageRating as a
 * flag and value. A flag of 0 stands alone for null. createFromParcel reads the same sequence, and
 * equals, hashCode and toString use all four fields, though no getter returns ageRating.
 */
package app.rent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.Checks;
import app.util.text.StringHelper;

public final class RentProgramInfo implements Parcelable {
    @SerializedName("ageRating")
    private final Integer ageRating;
    @SerializedName("brandingProviderId")
    private final String brandingProviderId;
    @SerializedName("isAdult")
    private final Boolean isAdult;
    @SerializedName("isGoPlayable")
    private final Boolean isGoPlayable;

    public static final Creator<RentProgramInfo> CREATOR = new RentProgramInfoCreator();

    /**
     * Constructor order is isGoPlayable, providerId, isAdult, ageRating, which matches the parcel
     * order, not the field declaration order.
     */
    public RentProgramInfo(Boolean bool, String str, Boolean bool2, Integer num) {
        this.isGoPlayable = bool;
        this.brandingProviderId = str;
        this.isAdult = bool2;
        this.ageRating = num;
    }

    public final Boolean getGoPlayable() {
        return this.isGoPlayable;
    }

    /**
     * Returns the brandingProviderId field under a shorter name, which is also the label toString
     * uses.
     */
    public final String getProviderId() {
        return this.brandingProviderId;
    }

    public final Boolean isAdult() {
        return this.isAdult;
    }

    private static final class RentProgramInfoCreator implements Creator {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            Checks.checkNotNull(parcel, "parcel");
            // Arguments evaluate left to right, so the reads (up to seven) happen in write order.
            // For example, isGoPlayable true, provider P, isAdult null and ageRating 16 arrive as
            // 1, 1, P, 0, 1, 16.
            return new RentProgramInfo(parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readString(), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new RentProgramInfo[i];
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
        if (!(obj instanceof RentProgramInfo)) {
            return false;
        }
        RentProgramInfo rentProgramInfo = (RentProgramInfo) obj;
        if (!Checks.areEqual(this.isGoPlayable, rentProgramInfo.isGoPlayable) || !Checks.areEqual(this.brandingProviderId, rentProgramInfo.brandingProviderId) || !Checks.areEqual(this.isAdult, rentProgramInfo.isAdult) || !Checks.areEqual(this.ageRating, rentProgramInfo.ageRating)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        Boolean bool = this.isGoPlayable;
        int i = 0;
        // For example, all fields null hash to 0, and only isAdult set to false (Boolean hash
        // 1237) gives 1237*31 = 38347.
        int hashCode = (bool == null ? 0 : bool.hashCode()) * 31;
        String str = this.brandingProviderId;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        Boolean bool2 = this.isAdult;
        int hashCode3 = (hashCode2 + (bool2 == null ? 0 : bool2.hashCode())) * 31;
        Integer num = this.ageRating;
        if (num != null) {
            i = num.hashCode();
        }
        return hashCode3 + i;
    }

    public String toString() {
        StringBuilder newBuilder = StringHelper.newBuilder("RentProgramInfo(isGoPlayable=");
        newBuilder.append(this.isGoPlayable);
        newBuilder.append(", providerId=");
        newBuilder.append((Object) this.brandingProviderId);
        newBuilder.append(", isAdult=");
        newBuilder.append(this.isAdult);
        newBuilder.append(", ageRating=");
        newBuilder.append(this.ageRating);
        newBuilder.append(')');
        return newBuilder.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Checks.checkNotNull(parcel, "out");
        Boolean bool = this.isGoPlayable;
        if (bool == null) {
            parcel.writeInt(0);
        } else {
            // writeIntBoolean must write the presence flag 1 and then the value as an int, since
            // that is what createFromParcel reads.
            StringHelper.writeIntBoolean(parcel, 1, bool);
        }
        parcel.writeString(this.brandingProviderId);
        Boolean bool2 = this.isAdult;
        if (bool2 == null) {
            parcel.writeInt(0);
        } else {
            StringHelper.writeIntBoolean(parcel, 1, bool2);
        }
        Integer num = this.ageRating;
        if (num == null) {
            parcel.writeInt(0);
        } else {
            // Likewise, the age rating must follow flag 1 as a plain int to suit
            // Integer.valueOf(readInt()) on the reading side.
            StringHelper.writeIntInteger(parcel, 1, num);
        }
    }
}
