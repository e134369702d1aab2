/*
 * Carries four nullable lists of strings for one episode (audio, audio description, subtitle and
 * sign), which Gson fills from the JSON keys named in each SerializedName and which travel between
 * Android components as a Parcelable. Value equality and hashCode cover all four lists. The parcel
 * writer and CREATOR must keep the same field order, with audio first and sign last, because a
 * Parcel stores no field names.
 */
package app.mostrelevant;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class EpisodeLanguages implements Parcelable {

    /**
     * Any of the four lists may be null. hashCode and the parcel round trip keep null apart from
     * an empty list: a null list hashes to 0 and an empty one to 1.
     */
    @SerializedName("audio")
    private final List<String> audio;
    @SerializedName("audioDescription")
    private final List<String> audioDescription;
    @SerializedName("subtitle")
    private final List<String> subtitle;
    @SerializedName("sign")
    private final List<String> sign;

    public EpisodeLanguages(List<String> audio, List<String> audioDescription,
                            List<String> subtitle, List<String> sign) {
        this.audio = audio;
        this.audioDescription = audioDescription;
        this.subtitle = subtitle;
        this.sign = sign;
    }
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EpisodeLanguages)) {
            return false;
        } else {
            EpisodeLanguages that = (EpisodeLanguages) other;
            if (!rf0.Intrinsics.areEqual(this.audio,
                    that.audio)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.audioDescription,
                    that.audioDescription)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.subtitle,
                    that.subtitle)) {
                return false;
            } else {
                return rf0.Intrinsics.areEqual(this.sign,
                        that.sign);
            }
        }
    }

    public int hashCode() {
        // Folds the four lists in declaration order with multiplier 31. For example, with audio
        // and audioDescription null and subtitle and sign empty (hash 1 each), the result goes
        // 0*31 = 0, then 0+0 = 0, then 0*31+1 = 1, then 1*31+1 = 32.
        int result = (this.audio == null ? 0 : this.audio.hashCode()) * 31;
        result = result + (this.audioDescription == null ? 0 : this.audioDescription.hashCode());
        result = result * 31 + (this.subtitle == null ? 0 : this.subtitle.hashCode());
        result = result * 31 + (this.sign == null ? 0 : this.sign.hashCode());
        return result;
    }

    public String toString() {
        return "MostRelevantEpisodeLanguages(" +
                "audio=" + this.audio + ", " +
                "audioDescription=" + this.audioDescription + ", " +
                "subtitle=" + this.subtitle + ", " +
                "sign=" + this.sign + ')';
    }

    public static final Creator<EpisodeLanguages> CREATOR = new Creator<EpisodeLanguages>() {
        public EpisodeLanguages createFromParcel(Parcel parcel) {
            rf0.Intrinsics.C(parcel, "parcel");
            // Reads the four lists in exactly the order writeToParcel writes them, and a list
            // written as null comes back as null.
            return new EpisodeLanguages(
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList());
        }

        public EpisodeLanguages[] newArray(int size) {
            return new EpisodeLanguages[size];
        }
    };

    public void writeToParcel(Parcel parcel, int flags) {
        rf0.Intrinsics.C(parcel, "out");
        parcel.writeStringList(this.audio);
        parcel.writeStringList(this.audioDescription);
        parcel.writeStringList(this.subtitle);
        parcel.writeStringList(this.sign);
    }
}
