/*
 * Holds one person credited on an episode as two nullable strings, an id and a display name,
 * mapped by Gson and passed between Android components as a Parcelable. Only the name has a
 * getter. Equality and hashCode use both fields, and the parcel stores personId before name.
 */
package app.mostrelevant;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class EpisodePerson implements Parcelable {

    @SerializedName("personId")
    private final String personId;
    @SerializedName("name")
    private final String name;

    public EpisodePerson(String personId, String name) {
        this.personId = personId;
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EpisodePerson)) {
            return false;
        } else {
            EpisodePerson that = (EpisodePerson) other;
            if (!rf0.Intrinsics.areEqual(this.personId, that.personId)) {
                return false;
            } else {
                return rf0.Intrinsics.areEqual(this.name, that.name);
            }
        }
    }

    public int hashCode() {
        // A null field counts as 0, so a person with both fields null hashes to 0*31+0 = 0.
        int result = (this.personId == null ? 0 : this.personId.hashCode());
        result = result * 31 + (this.name == null ? 0 : this.name.hashCode());
        return result;
    }


    public static final Creator<EpisodePerson> CREATOR = new Creator<EpisodePerson>() {
        public EpisodePerson createFromParcel(Parcel parcel) {
            rf0.Intrinsics.C(parcel, "parcel");
            // Reads personId and then name, mirroring writeToParcel. RelevantEpisodeResponse calls
            // this CREATOR and writeToParcel directly for each cast and crew entry, so changing
            // the order here or in writeToParcel alone breaks both classes.
            return new EpisodePerson(
                    parcel.readString(),
                    parcel.readString());
        }

        public EpisodePerson[] newArray(int size) {
            return new EpisodePerson[size];
        }
    };

    public void writeToParcel(Parcel parcel, int flags) {
        rf0.Intrinsics.C(parcel, "out");
        parcel.writeString(this.personId);
        parcel.writeString(this.name);
    }

    @Override
    public String toString() {
        return "MostRelevantEpisodePerson(id=" + this.personId + ", name=" + this.name + ')';
    }
}
