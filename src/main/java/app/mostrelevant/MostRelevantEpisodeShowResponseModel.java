/*
 * Holds a show's id and name plus three nullable Boolean flags (isBoxset, showPageAvailable and
 * hasInteracted), bound to JSON keys for Gson and Parcelable for nesting in
 * MostRelevantEpisodeResponse. writeToParcel emits the two strings and then each flag as a
 * presence int followed by 1 or 0. CREATOR reads them back in that order and passes them to the
 * constructor as id, name, isBoxset, showPageAvailable, hasInteracted. Getters expose the id,
 * showPageAvailable and hasInteracted. isBoxset and the name are used only by equals, hashCode,
 * toString and parcelling.
 */
package app.mostrelevant;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class MostRelevantEpisodeShowResponseModel implements Parcelable {

    @SerializedName("id")
    private final String showId;

    /**
     * The three flags are boxed Booleans, so each has three states: true, false, and null for
     * absent.
     */
    @SerializedName("isBoxset")
    private final Boolean isBoxset;

    @SerializedName("showPageAvailable")
    private final Boolean showPageAvailable;

    @SerializedName("hasInteracted")
    private final Boolean hasInteracted;

    @SerializedName("name")
    private final String showName;

    public final Boolean getShowPageAvailable() {
        return showPageAvailable;
    }

    public final Boolean getHasInteracted() {
        return hasInteracted;
    }

    public final String getId() {
        return showId;
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<MostRelevantEpisodeShowResponseModel> CREATOR = new Creator<MostRelevantEpisodeShowResponseModel>() {

        @Override public MostRelevantEpisodeShowResponseModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Each flag takes two ints: a presence int, where 0 gives null, then a value int,
            // where any nonzero value reads as true. For isBoxset false the stream holds 1, 0.
            return new MostRelevantEpisodeShowResponseModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0),
                    parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0),
                    parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0)
            );
        }

        @Override public MostRelevantEpisodeShowResponseModel[] newArray(int size) {
            return new MostRelevantEpisodeShowResponseModel[size];
        }

    };
    /**
     * Argument order differs from field declaration order: the name comes second here although it
     * is declared last, and CREATOR depends on this order.
     */
    public MostRelevantEpisodeShowResponseModel(String str, String str2, Boolean bool, Boolean bool2, Boolean bool3) {
        this.showId = str;
        this.showName = str2;
        this.isBoxset = bool;
        this.showPageAvailable = bool2;
        this.hasInteracted = bool3;
    }
    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MostRelevantEpisodeShowResponseModel)) return false;

        MostRelevantEpisodeShowResponseModel mostRelevantEpisodeShowResponseModel = (MostRelevantEpisodeShowResponseModel) other;
        if (!Intrinsics.areEqual(this.showId, mostRelevantEpisodeShowResponseModel.showId)) return false;
        if (!Intrinsics.areEqual(this.showName, mostRelevantEpisodeShowResponseModel.showName)) return false;
        if (!Intrinsics.areEqual(this.isBoxset, mostRelevantEpisodeShowResponseModel.isBoxset)) return false;
        if (!Intrinsics.areEqual(this.showPageAvailable, mostRelevantEpisodeShowResponseModel.showPageAvailable)) return false;
        if (!Intrinsics.areEqual(this.hasInteracted, mostRelevantEpisodeShowResponseModel.hasInteracted)) return false;
        return true;
    }
    @Override public int hashCode() {
        int result = (showId == null ? 0 : showId.hashCode()) * 31;
        result = (result + (showName == null ? 0 : showName.hashCode())) * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so with only hasInteracted set
        // to true the whole hash is 1231.
        result = (result + (isBoxset == null ? 0 : isBoxset.hashCode())) * 31;
        result = (result + (showPageAvailable == null ? 0 : showPageAvailable.hashCode())) * 31;
        return result + (hasInteracted == null ? 0 : hasInteracted.hashCode());
    }
    @Override public String toString() {
        return StringHelper.newBuilder("MostRelevantEpisodeShowResponseModel(id=").append(showId).append(", name=").append(showName).append(", isBoxset=").append(isBoxset).append(", showPageAvailable=").append(showPageAvailable).append(", hasInteracted=").append(hasInteracted).append(')').toString();
    }

    @Override public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.showId);
        out.writeString(this.showName);
        // A present flag is written as 1 and then 1 for true or 0 for false. A null flag is a
        // single 0, which keeps false and null distinct.
        Boolean $isBoxset = this.isBoxset;
        if ($isBoxset == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt($isBoxset.booleanValue() ? 1 : 0);
        }
        Boolean $showPageAvailable = this.showPageAvailable;
        if ($showPageAvailable == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt($showPageAvailable.booleanValue() ? 1 : 0);
        }
        Boolean $hasInteracted = this.hasInteracted;
        if ($hasInteracted == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt($hasInteracted.booleanValue() ? 1 : 0);
        }
    }

}
