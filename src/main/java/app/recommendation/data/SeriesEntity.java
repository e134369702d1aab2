/*
 * Holds series, season and episode identity as a final-field value that Gson fills by the
 * serialized names and Android passes inside a Parcel. createFromParcel reads four strings and
 * then two ints in the order writeToParcel writes them, so the two methods must change together.
 * equals and hashCode both cover all six fields.
 */
package app.recommendation.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

import com.google.gson.annotations.SerializedName;

public final class SeriesEntity implements Parcelable {
    public static final Creator<SeriesEntity> CREATOR = new Creator<SeriesEntity>() {
        @Override
        public SeriesEntity createFromParcel(Parcel parcel) {
            rf0.Intrinsics.C(parcel, "parcel");
            // Arguments follow the constructor order, which differs from the field declaration
            // order; a mismatch with writeToParcel would swap strings such as series name and
            // season id without any error.
            return new SeriesEntity(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt());
        }

        @Override
        public SeriesEntity[] newArray(int i) {
            return new SeriesEntity[i];
        }
    };

    @SerializedName("seasonId")
    private final String seasonId;

    @SerializedName("seasonName")
    private final String seasonName;

    @SerializedName("seasonNumber")
    private final int seasonNumber;

    @SerializedName("seriesId")
    private final String seriesId;

    @SerializedName("seriesName")
    private final String seriesName;

    @SerializedName("episodeNumber")
    private final int episodeNumber;

    /**
     * Takes seriesId, seriesName, seasonId, seasonName, then season and episode numbers; seriesId
     * must not be null because hashCode calls its hashCode() directly.
     */
    public SeriesEntity(String str, String str2, String str3, String str4, int i, int i2) {
        rf0.Intrinsics.C(str, "seriesId");
        rf0.Intrinsics.C(str2, "seriesName");
        rf0.Intrinsics.C(str3, "seasonId");
        rf0.Intrinsics.C(str4, "seasonName");
        this.seriesId = str;
        this.seriesName = str2;
        this.seasonId = str3;
        this.seasonName = str4;
        this.seasonNumber = i;
        this.episodeNumber = i2;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeriesEntity)) {
            return false;
        }
        SeriesEntity seriesEntity = (SeriesEntity) obj;
        // Strings are compared with areEqual and the two numbers with ==, so entities match only
        // when all six fields do.
        return rf0.Intrinsics.areEqual(this.seriesId, seriesEntity.seriesId) && rf0.Intrinsics.areEqual(this.seriesName, seriesEntity.seriesName) && rf0.Intrinsics.areEqual(this.seasonId, seriesEntity.seasonId) && rf0.Intrinsics.areEqual(this.seasonName, seriesEntity.seasonName) && this.seasonNumber == seriesEntity.seasonNumber && this.episodeNumber == seriesEntity.episodeNumber;
    }

    public final int getEpisodeNumber() {
        return this.episodeNumber;
    }

    public final String getSeasonId() {
        return this.seasonId;
    }

    public final String getSeasonName() {
        return this.seasonName;
    }

    public final int getSeasonNumber() {
        return this.seasonNumber;
    }

    public final String getSeriesId() {
        return this.seriesId;
    }

    public final String getSeriesName() {
        return this.seriesName;
    }

    public int hashCode() {
        // Folds seriesId, seriesName, seasonId and seasonName through hashScaled with factor 31,
        // then adds the season number, multiplies by 31 and adds the episode number; e.g. a folded
        // string part h with season 2 and episode 5 gives (h + 2) * 31 + 5.
        return ((StringHelper.hashScaled(this.seasonName, StringHelper.hashScaled(this.seasonId, StringHelper.hashScaled(this.seriesName, this.seriesId.hashCode() * 31, 31), 31), 31) + this.seasonNumber) * 31) + this.episodeNumber;
    }

    public String toString() {
        // The text starts with Series( rather than the class name.
        StringBuilder sb = StringHelper.newBuilder("Series(seriesId=");
        sb.append(this.seriesId);
        sb.append(", seriesName=");
        sb.append(this.seriesName);
        sb.append(", seasonId=");
        sb.append(this.seasonId);
        sb.append(", seasonName=");
        sb.append(this.seasonName);
        sb.append(", seasonNumber=");
        sb.append(this.seasonNumber);
        sb.append(", episodeNumber=");
        return StringHelper.appendIntChar(sb, this.episodeNumber, ')');
    }

    /**
     * The flags argument is ignored; the ints come after the strings, so createFromParcel reads
     * them last.
     */
    public void writeToParcel(Parcel parcel, int i) {
        rf0.Intrinsics.C(parcel, "out");
        parcel.writeString(this.seriesId);
        parcel.writeString(this.seriesName);
        parcel.writeString(this.seasonId);
        parcel.writeString(this.seasonName);
        parcel.writeInt(this.seasonNumber);
        parcel.writeInt(this.episodeNumber);
    }
}
