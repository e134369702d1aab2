/*
 * Holds three strings describing a spot, its synopsis, background and treatment, as an immutable
 * value with equality, hashing, a readable string and Parcel support. The constructor passes all
 * three with their names to StringHelper.requireNonNullPairs. The parcel layout is just the three
 * strings in that order, which the static creator reads back by position, and DrateRenProgramModel
 * embeds this block behind a presence flag.
 */
package velnelin;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.j;
import app.util.text.StringHelper;

public final class DrateRenSpotMetadata implements Parcelable {
    public static final Parcelable.Creator<DrateRenSpotMetadata> CREATOR;
    public final String background;
    public final String synopsis;
    public final String treatment;

    static {
        final class SpotMetadataCreator implements Parcelable.Creator {
            public Object createFromParcel(Parcel parcel) {
                j.C(parcel, "parcel");
                // Arguments are evaluated left to right, so the reads come back as synopsis,
                // background, treatment.
                return new DrateRenSpotMetadata(parcel.readString(), parcel.readString(), parcel.readString());
            }

            public Object[] newArray(int i) {
                return new DrateRenSpotMetadata[i];
            }
        }
        CREATOR = new SpotMetadataCreator();
    }

    public DrateRenSpotMetadata(String str, String str2, String str3) {
        StringHelper.requireNonNullPairs(str, "synopsis", str2, "background", str3, "treatment");
        this.synopsis = str;
        this.background = str2;
        this.treatment = str3;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Same instance first; otherwise the three strings are compared in order through j.V, stopping
     * at the first difference.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof DrateRenSpotMetadata)) {
                return false;
            }
            DrateRenSpotMetadata drateRenSpotMetadata = (DrateRenSpotMetadata) obj;
            if (!j.V(this.synopsis, drateRenSpotMetadata.synopsis)) {
                return false;
            }
            if (!j.V(this.background, drateRenSpotMetadata.background)) {
                return false;
            }
            if (!j.V(this.treatment, drateRenSpotMetadata.treatment)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // The background string, the synopsis hash times 31 and the multiplier 31 go to
        // StringHelper.hashScaled, and the treatment hash is added to that result.
        return this.treatment.hashCode() + StringHelper.hashScaled(this.background, this.synopsis.hashCode() * 31, 31);
    }

    public String toString() {
        // Output is labelled DrateRenASpotMetadata rather than with the class name.
        StringBuilder builder = StringHelper.newBuilder("DrateRenASpotMetadata(synopsis=");
        builder.append(this.synopsis);
        builder.append(", background=");
        builder.append(this.background);
        builder.append(", treatment=");
        return StringHelper.appendStringChar(builder, this.treatment, ')');
    }

    public void writeToParcel(Parcel parcel, int i) {
        j.C(parcel, "out");
        // The order must match the creator, synopsis then background then treatment, or the fields
        // come back swapped.
        parcel.writeString(this.synopsis);
        parcel.writeString(this.background);
        parcel.writeString(this.treatment);
    }
}
