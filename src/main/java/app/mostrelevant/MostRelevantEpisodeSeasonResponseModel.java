/*
 * Carries a season's id, name and number as parsed from JSON, and is Parcelable so it can be
 * nested inside MostRelevantEpisodeResponse. The two strings go into the Parcel directly. The
 * nullable number is written as a presence flag plus its value, and the anonymous CREATOR mirrors
 * that order exactly. Only the number has a getter.
 */
package app.mostrelevant;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class MostRelevantEpisodeSeasonResponseModel implements Parcelable {

    @SerializedName("id")
    private final String seasonId;

    @SerializedName("name")
    private final String seasonName;

    /**
     * The number is a boxed Integer, so an absent number is held as null rather than 0.
     */
    @SerializedName("number")
    private final Integer seasonNumber;

    public MostRelevantEpisodeSeasonResponseModel(String str, String str2, Integer num) {
        this.seasonId = str;
        this.seasonName = str2;
        this.seasonNumber = num;
    }
    public final Integer getSeasonNumber() {
        return seasonNumber;
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<MostRelevantEpisodeSeasonResponseModel> CREATOR = new Creator<MostRelevantEpisodeSeasonResponseModel>() {

        @Override public MostRelevantEpisodeSeasonResponseModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the id, then the name, then a flag. A flag of 0 gives a null number, and
            // otherwise the next int is the number.
            return new MostRelevantEpisodeSeasonResponseModel(parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        @Override public MostRelevantEpisodeSeasonResponseModel[] newArray(int size) {
            return new MostRelevantEpisodeSeasonResponseModel[size];
        }

    };
    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MostRelevantEpisodeSeasonResponseModel)) return false;

        MostRelevantEpisodeSeasonResponseModel mostRelevantEpisodeSeasonResponseModel = (MostRelevantEpisodeSeasonResponseModel) other;
        if (!Intrinsics.areEqual(this.seasonId, mostRelevantEpisodeSeasonResponseModel.seasonId)) return false;
        if (!Intrinsics.areEqual(this.seasonName, mostRelevantEpisodeSeasonResponseModel.seasonName)) return false;
        if (!Intrinsics.areEqual(this.seasonNumber, mostRelevantEpisodeSeasonResponseModel.seasonNumber)) return false;
        return true;
    }
    @Override public int hashCode() {
        // Example: with id and name null and number 3, the result is ((0 * 31) + 0) * 31 + 3 = 3.
        int result = (seasonId == null ? 0 : seasonId.hashCode()) * 31;
        result = (result + (seasonName == null ? 0 : seasonName.hashCode())) * 31;
        return result + (seasonNumber == null ? 0 : seasonNumber.hashCode());
    }
    @Override public String toString() {
        return StringHelper.newBuilder("MostRelevantEpisodeSeasonReponseModel(id=").append(seasonId).append(", name=").append(seasonName).append(", number=").append(seasonNumber).append(')').toString();
    }

    @Override public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.seasonId);
        out.writeString(this.seasonName);
        // A null number is written as a single 0, while a number such as 3 is written as 1 then 3,
        // so the reader can tell null apart from a real 0.
        Integer $seasonNumber = this.seasonNumber;
        if ($seasonNumber == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt($seasonNumber);
        }
    }

}
