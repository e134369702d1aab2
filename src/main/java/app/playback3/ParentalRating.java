/*
 * Holds a parental rating's description message and age rating, both fixed at construction, and
 * supports Gson field names, Java serialization and Android parceling. The parcel form is two
 * strings, written and read in the same order, so CREATOR rebuilds an equal object. The
 * no-argument constructor goes through the mask constructor with 3, which gives empty strings
 * instead of nulls.
 */
package app.playback3;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ParentalRating implements Serializable, Parcelable {
    @SerializedName("descriptionMessage")
    private final String descriptionMessage;
    @SerializedName("ageRating")
    private final String ageRating;
    public static final Creator<ParentalRating> CREATOR = new Creator<ParentalRating>() {
        @Override
        public ParentalRating createFromParcel(Parcel parcel) {
            rf0.Intrinsics.C(parcel, "parcel");
            // Reads the description first and then the age rating, matching writeToParcel;
            // changing only one of the two orders would swap the fields.
            return new ParentalRating(parcel.readString(), parcel.readString());
        }

        @Override
        public ParentalRating[] newArray(int size) {
            return new ParentalRating[size];
        }
    };

    public ParentalRating() {
        // Mask 3 sets both bits, so both fields become empty strings.
        this(null, null, 3);
    }

    public ParentalRating(String descriptionMessage, String ageRating) {
        this.descriptionMessage = descriptionMessage;
        this.ageRating = ageRating;
    }

    public final Boolean hasDescriptionMessage() {
        String message = descriptionMessage;
        // Three outcomes: null when no message is stored, false for an empty one, true otherwise.
        return message == null ? null : message.length() > 0;
    }

    public final String getDescriptionMessage() {
        return descriptionMessage;
    }

    public final String getAgeRating() {
        return ageRating;
    }

    // Bits of the mask select empty defaults for the description and the age rating
    public ParentalRating(String descriptionMessage, String ageRating, int i) {
        // For example, ParentalRating("x", "PG", 1) keeps "PG" but replaces "x" with ""; mask 2
        // does the reverse, and mask 0 keeps both arguments.
        this((i & 1) != 0 ? "" : descriptionMessage, (i & 2) != 0 ? "" : ageRating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ParentalRating)) {
            return false;
        } else {
            ParentalRating otherRating = (ParentalRating) other;
            if (!rf0.Intrinsics.areEqual(descriptionMessage, otherRating.descriptionMessage)) {
                return false;
            } else {
                return rf0.Intrinsics.areEqual(ageRating, otherRating.ageRating);
            }
        }
    }

    @Override
    public int hashCode() {
        // A null field adds 0, so an instance with both fields null hashes to 0.
        return ((descriptionMessage == null ? 0 : descriptionMessage.hashCode()) * 31) + (ageRating != null ? ageRating.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("ParentalRatingDescription(descriptionMessage=").append(descriptionMessage).append(", ageRating="), ageRating, ')');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        rf0.Intrinsics.C(parcel, "out");
        parcel.writeString(descriptionMessage);
        parcel.writeString(ageRating);
    }
}
