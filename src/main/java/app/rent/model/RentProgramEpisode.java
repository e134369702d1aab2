/*
 * Episode details of a rented program: an id, a title and a number, mapped from the JSON keys id,
 * name and number, all nullable. The parcel holds the id and title as strings, then the number as
 * a single int 0 when null, or 1 followed by the value. equals and hashCode cover all three
 * fields, and toString prints them.
 */
package app.rent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.Checks;
import app.util.text.StringHelper;

public final class RentProgramEpisode implements Parcelable {
    @SerializedName("id")
    private final String episodeId;
    @SerializedName("number")
    private final Integer episodeNumber;
    /**
     * Gson fills this from the JSON key name, and it is exposed as getEpisodeTitle.
     */
    @SerializedName("name")
    private final String episodeTitle;

    public static final Creator<RentProgramEpisode> CREATOR = new RentProgramEpisodeCreator();

    /**
     * Argument order is id, title, number, which createFromParcel relies on.
     */
    public RentProgramEpisode(String str, String str2, Integer num) {
        this.episodeId = str;
        this.episodeTitle = str2;
        this.episodeNumber = num;
    }

    public final Integer getEpisodeNumber() {
        return this.episodeNumber;
    }

    public final String getEpisodeId() {
        return this.episodeId;
    }

    public final String getEpisodeTitle() {
        return this.episodeTitle;
    }

    private static final class RentProgramEpisodeCreator implements Creator {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            Checks.checkNotNull(parcel, "parcel");
            // Left-to-right evaluation reads the two strings before the number's flag and value,
            // matching writeToParcel.
            return new RentProgramEpisode(parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new RentProgramEpisode[i];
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
        if (!(obj instanceof RentProgramEpisode)) {
            return false;
        }
        RentProgramEpisode rentProgramEpisode = (RentProgramEpisode) obj;
        if (!Checks.areEqual(this.episodeId, rentProgramEpisode.episodeId) || !Checks.areEqual(this.episodeTitle, rentProgramEpisode.episodeTitle) || !Checks.areEqual(this.episodeNumber, rentProgramEpisode.episodeNumber)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.episodeId;
        int i = 0;
        // For example, with only episodeNumber set to 5 the result is (0*31 + 0)*31 + 5 = 5, since
        // an Integer hashes to its own value.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.episodeTitle;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        Integer num = this.episodeNumber;
        if (num != null) {
            i = num.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        StringBuilder newBuilder = StringHelper.newBuilder("RentProgramEpisode(episodeId=");
        newBuilder.append((Object) this.episodeId);
        newBuilder.append(", episodeTitle=");
        newBuilder.append((Object) this.episodeTitle);
        newBuilder.append(", episodeNumber=");
        newBuilder.append(this.episodeNumber);
        newBuilder.append(')');
        return newBuilder.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        int i2;
        Checks.checkNotNull(parcel, "out");
        parcel.writeString(this.episodeId);
        parcel.writeString(this.episodeTitle);
        Integer num = this.episodeNumber;
        if (num == null) {
            // A null number is written as just this 0, the absence flag.
            i2 = 0;
        } else {
            parcel.writeInt(1);
            // Unboxed to its int value and written after flag 1, so a number of 0 travels as 1
            // then 0 and still reads back as 0 rather than null.
            i2 = num;
        }
        parcel.writeInt(i2);
    }
}
