/*
 * Holds the episode part of a most-relevant-episode response, mapped by Gson from the keys in each
 * SerializedName and passed between Android components as a Parcelable. The fields are identity,
 * numbering, age rating, view progress, texts, genres, production year, resolutions, languages,
 * cast and crew. Only id, number, cast and crew have getters. equals and hashCode cover all
 * fourteen fields in declaration order. writeToParcel and createFromParcel share one fixed order,
 * with presence flags for nullable numbers, nested objects and person lists, so any field added or
 * moved must change both in step.
 */
package app.mostrelevant;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.media.ViewProgressResponse;

public final class RelevantEpisodeResponse implements Parcelable {

    @SerializedName("id")
    private final String id;
    @SerializedName("name")
    private final String name;
    /**
     * number, ageRating and productionYear are boxed so a missing JSON value stays null. The
     * parcel marks each one with a 0 or 1 flag before its value.
     */
    @SerializedName("number")
    private final Integer number;
    @SerializedName("ageRating")
    private final Integer ageRating;
    @SerializedName("viewProgress")
    private final ViewProgressResponse viewProgress;
    @SerializedName("parentalGuidanceText")
    private final String parentalGuidanceText;
    @SerializedName("description")
    private final String description;
    @SerializedName("longDescription")
    private final String longDescription;
    @SerializedName("genres")
    private final List<String> genres;
    @SerializedName("productionYear")
    private final Integer productionYear;
    /**
     * resolution is the only field the constructor passes to rf0.Intrinsics.C and the only one
     * hashCode uses without a null test, so it must not be null.
     */
    @SerializedName("resolution")
    private final List<String> resolution;
    @SerializedName("languages")
    private final EpisodeLanguages languages;
    /**
     * cast and crew may be null or empty, and the parcel keeps the two cases apart: flag 0 for
     * null, versus flag 1 and size 0 for empty.
     */
    @SerializedName("cast")
    private final List<EpisodePerson> cast;
    @SerializedName("crew")
    private final List<EpisodePerson> crew;

    /**
     * Stores each argument as passed, keeping lists by reference, so later changes to a caller's
     * list show through this object.
     */
    public RelevantEpisodeResponse(String id, String name, Integer number, Integer ageRating, ViewProgressResponse viewProgress,
                                   String parentalGuidanceText, String description, String longDescription,
                                   List<String> genres, Integer productionYear, List<String> resolution,
                                   EpisodeLanguages languages, List<EpisodePerson> cast, List<EpisodePerson> crew) {
        rf0.Intrinsics.C(resolution, "resolution");
        this.id = id;
        this.name = name;
        this.number = number;
        this.ageRating = ageRating;
        this.viewProgress = viewProgress;
        this.parentalGuidanceText = parentalGuidanceText;
        this.description = description;
        this.longDescription = longDescription;
        this.genres = genres;
        this.productionYear = productionYear;
        this.resolution = resolution;
        this.languages = languages;
        this.cast = cast;
        this.crew = crew;
    }

    public final List<EpisodePerson> getCrew() {
        return this.crew;
    }

    public final List<EpisodePerson> getCast() {
        return this.cast;
    }

    /**
     * Returns null when the JSON had no number.
     */
    public final Integer getNumber() {
        return this.number;
    }

    public final String getId() {
        return this.id;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns false at the first differing field, checked in declaration order from id to crew.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RelevantEpisodeResponse)) {
            return false;
        } else {
            RelevantEpisodeResponse that = (RelevantEpisodeResponse) other;
            if (!rf0.Intrinsics.areEqual(this.id, that.id)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.number, that.number)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.ageRating, that.ageRating)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.viewProgress, that.viewProgress)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.parentalGuidanceText, that.parentalGuidanceText)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.description, that.description)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.longDescription, that.longDescription)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.genres, that.genres)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.productionYear, that.productionYear)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.resolution, that.resolution)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.languages, that.languages)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.cast, that.cast)) {
                return false;
            } else {
                return rf0.Intrinsics.areEqual(this.crew, that.crew);
            }
        }
    }

    public int hashCode() {
        // Each step multiplies by 31 and adds the field's hash, with null counting as 0. For
        // example, id "a" (hash 97) and name "b" (hash 98) give 97*31+98 = 3105 after the first
        // two lines, and each later field multiplies by 31 again.
        int result = (this.id == null ? 0 : this.id.hashCode());
        result = result * 31 + (this.name == null ? 0 : this.name.hashCode());
        result = result * 31 + (this.number == null ? 0 : this.number.hashCode());
        result = result * 31 + (this.ageRating == null ? 0 : this.ageRating.hashCode());
        result = result * 31 + (this.viewProgress == null ? 0 : this.viewProgress.hashCode());
        result = result * 31 + (this.parentalGuidanceText == null ? 0 : this.parentalGuidanceText.hashCode());
        result = result * 31 + (this.description == null ? 0 : this.description.hashCode());
        result = result * 31 + (this.longDescription == null ? 0 : this.longDescription.hashCode());
        result = result * 31 + (this.genres == null ? 0 : this.genres.hashCode());
        result = result * 31 + (this.productionYear == null ? 0 : this.productionYear.hashCode());
        result = result * 31 + this.resolution.hashCode();
        result = result * 31 + (this.languages == null ? 0 : this.languages.hashCode());
        result = result * 31 + (this.cast == null ? 0 : this.cast.hashCode());
        result = result * 31 + (this.crew == null ? 0 : this.crew.hashCode());
        return result;
    }

    public String toString() {
        return "MostRelevantEpisodeEpisodeResponseModel(" +
                "id=" + this.id + ", " +
                "name=" + this.name + ", " +
                "number=" + this.number + ", " +
                "ageRating=" + this.ageRating + ", " +
                "viewProgress=" + this.viewProgress + ", " +
                "parentalGuidanceText=" + this.parentalGuidanceText + ", " +
                "description=" + this.description + ", " +
                "longDescription=" + this.longDescription + ", " +
                "genres=" + this.genres + ", " +
                "productionYear=" + this.productionYear + ", " +
                "resolution=" + this.resolution + ", " +
                "languages=" + this.languages + ", " +
                "casts=" + this.cast + ", " +
                "crews=" + this.crew + ')';
    }

    public static final Creator<RelevantEpisodeResponse> CREATOR = new Creator<RelevantEpisodeResponse>() {
        public RelevantEpisodeResponse createFromParcel(Parcel parcel) {
            rf0.Intrinsics.C(parcel, "parcel");
            // Reads in exactly writeToParcel's order, because the parcel stores no field names.
            String id = parcel.readString();
            String name = parcel.readString();
            // Each readInt() == 0 test consumes the presence flag, and the value is read only when
            // the flag is 1. A null number therefore occupies one int and a present one occupies
            // two.
            Integer number = parcel.readInt() == 0 ? null : parcel.readInt();
            Integer ageRating = parcel.readInt() == 0 ? null : parcel.readInt();
            // ViewProgressResponse and EpisodeLanguages are read by calling their CREATOR
            // directly, matching the direct writeToParcel calls on the writing side.
            ViewProgressResponse viewProgress = parcel.readInt() == 0 ? null : ViewProgressResponse.CREATOR.createFromParcel(parcel);
            String parentalGuidanceText = parcel.readString();
            String description = parcel.readString();
            String longDescription = parcel.readString();
            ArrayList genres = parcel.createStringArrayList();
            // productionYear is read after genres because writeToParcel writes it after genres.
            Integer productionYear = parcel.readInt() == 0 ? null : parcel.readInt();
            ArrayList resolution = parcel.createStringArrayList();
            // After its flag, languages reads its four lists inline.
            EpisodeLanguages languages = parcel.readInt() == 0 ? null : EpisodeLanguages.CREATOR.createFromParcel(parcel);
            ArrayList cast = (ArrayList) null;
            // The cast layout is a flag, then a size, then each person's two strings. For example,
            // two people read as 1, 2, id1, name1, id2, name2, and a flag of 0 leaves cast null.
            if (parcel.readInt() != 0) {
                int castSize = parcel.readInt();
                cast = new ArrayList(castSize);
                // The loop stops when index reaches the size that was read, so a size of 0 yields
                // an empty list.
                for(int index = 0; index != castSize; ++index) {
                    cast.add(EpisodePerson.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList crew = (ArrayList) null;
            // crew uses the same flag, size and items layout as cast and follows it directly.
            if (parcel.readInt() != 0) {
                int crewSize = parcel.readInt();
                crew = new ArrayList(crewSize);
                for(int index = 0; index != crewSize; ++index) {
                    crew.add(EpisodePerson.CREATOR.createFromParcel(parcel));
                }
            }
            return new RelevantEpisodeResponse(id, name, number, ageRating, viewProgress, parentalGuidanceText, description, longDescription, genres, productionYear, resolution, languages, cast, crew);
        }

        public RelevantEpisodeResponse[] newArray(int size) {
            return new RelevantEpisodeResponse[size];
        }
    };

    public void writeToParcel(Parcel parcel, int flags) {
        rf0.Intrinsics.C(parcel, "out");
        // Writes the fields in declaration order, which createFromParcel must follow step for
        // step.
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        // Pattern for a nullable Integer: write 0 for null, otherwise write 1 followed by the
        // value. For example, number 5 writes 1 and then 5.
        if (this.number == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.number);
        }
        if (this.ageRating == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.ageRating);
        }
        // A nested object writes its flag and then its own fields inline through its
        // writeToParcel.
        if (this.viewProgress == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.viewProgress.writeToParcel(parcel, flags);
        }
        parcel.writeString(this.parentalGuidanceText);
        parcel.writeString(this.description);
        parcel.writeString(this.longDescription);
        // writeStringList stores a null list differently from an empty one, so genres and
        // resolution keep that difference after the round trip.
        parcel.writeStringList(this.genres);
        if (this.productionYear == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.productionYear);
        }
        parcel.writeStringList(this.resolution);
        if (this.languages == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.languages.writeToParcel(parcel, flags);
        }
        if (this.cast == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // The size is written before the items so the reader can size the ArrayList and know
            // when to stop.
            parcel.writeInt(this.cast.size());
            Iterator castIterator = this.cast.iterator();
            while (castIterator.hasNext()) {
                Object next = castIterator.next();
                EpisodePerson item = (EpisodePerson) next;
                item.writeToParcel(parcel, flags);
            }
        }
        if (this.crew == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // crew is written right after cast with the same layout.
            parcel.writeInt(this.crew.size());
            Iterator crewIterator = this.crew.iterator();
            while (crewIterator.hasNext()) {
                Object next = crewIterator.next();
                EpisodePerson item = (EpisodePerson) next;
                item.writeToParcel(parcel, flags);
            }
        }
    }
}
