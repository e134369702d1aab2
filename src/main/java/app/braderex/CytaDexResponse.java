/*
 * Models a whole title with metadata, a grouping and five lists (seasons, production years,
 * episodes, specials, others), each field tied to a Gson JSON key. Instances are parceled by
 * writeToParcel and rebuilt by CytaDexResponseCreator through CREATOR. Each list is flattened
 * element by element with the element type's own writeToParcel, so the season and episode layouts
 * become part of this one. equals and hashCode span all seventeen fields.
 */
package app.braderex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.sharedobjects.GroupedBy;

import java.util.Iterator;
import java.util.List;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

/**
 * Parcelable picker response. writeToParcel and CytaDexResponseCreator must agree field by
 * field on order and on the flag layout.
 */
public final class CytaDexResponse implements Parcelable {
    /**
     * Android rebuilds instances through this public static field; the creator lives in its own
     * class and must follow every change to writeToParcel.
     */
    public static final Parcelable.Creator<CytaDexResponse> CREATOR = new CytaDexResponseCreator();

    @SerializedName("id")
    private final String id;
    @SerializedName("title")
    private final String title;
    @SerializedName("startYear")
    private final String startYear;
    @SerializedName("endYear")
    private final String endYear;
    @SerializedName("genres")
    private final List<String> genres;
    @SerializedName("ageRating")
    private final String ageRating;
    @SerializedName("isAdult")
    private final Boolean isAdult;
    @SerializedName("synopsis")
    private final String synopsis;
    /**
     * An enum, so equals compares it by identity and writeToParcel stores it by constant name.
     */
    @SerializedName("groupedBy")
    private final GroupedBy groupedBy;
    @SerializedName("seasons")
    private final List<CytaDexSeason> seasons;
    /**
     * Non-null entries are written with their own writeToParcel and read back with
     * CytaDexYear.CREATOR, so that type's layout is embedded here.
     */
    @SerializedName("yearOfProduction")
    private final List<CytaDexYear> yearOfProduction;
    @SerializedName("episodes")
    private final List<CytaDexEpisode> episodes;
    @SerializedName("specials")
    private final List<CytaDexEpisode> specials;
    @SerializedName("others")
    private final List<CytaDexEpisode> others;
    @SerializedName("selectedEpisode")
    private final String selectedEpisode;
    @SerializedName("imageVersion")
    private final String imageVersion;
    @SerializedName("mergedId")
    private final String mergedId;

    /**
     * Parameter order matches the field order and the creator's read order, letting the creator
     * pass its locals straight through.
     */
    public CytaDexResponse(String id, String title, String startYear, String endYear, List<String> genres, String ageRating, Boolean isAdult, String synopsis, GroupedBy groupedBy, List<CytaDexSeason> seasons, List<CytaDexYear> yearOfProduction, List<CytaDexEpisode> episodes, List<CytaDexEpisode> specials, List<CytaDexEpisode> others, String selectedEpisode, String imageVersion, String mergedId) {
        this.id = id;
        this.title = title;
        this.startYear = startYear;
        this.endYear = endYear;
        this.genres = genres;
        this.ageRating = ageRating;
        this.isAdult = isAdult;
        this.synopsis = synopsis;
        this.groupedBy = groupedBy;
        this.seasons = seasons;
        this.yearOfProduction = yearOfProduction;
        this.episodes = episodes;
        this.specials = specials;
        this.others = others;
        this.selectedEpisode = selectedEpisode;
        this.imageVersion = imageVersion;
        this.mergedId = mergedId;
    }

    public final String getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSynopsis() {
        return synopsis;
    }

    public final GroupedBy getGroupedBy() {
        return groupedBy;
    }

    public final String getMergedId() {
        return mergedId;
    }

    public final List<CytaDexYear> getYearOfProduction() {
        return yearOfProduction;
    }

    public final List<CytaDexEpisode> getEpisodes() {
        return episodes;
    }

    public final List<CytaDexEpisode> getSpecials() {
        return specials;
    }

    public final List<CytaDexEpisode> getOthers() {
        return others;
    }

    public final List<CytaDexSeason> getSeasons() {
        return seasons;
    }

    public final String getSelectedEpisode() {
        return selectedEpisode;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Checks all seventeen fields in declaration order and stops at the first mismatch; groupedBy
     * is compared by identity.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CytaDexResponse)) {
            return false;
        }
        CytaDexResponse o = (CytaDexResponse) other;
        if (!j.V(this.id, o.id)) {
            return false;
        }
        if (!j.V(this.title, o.title)) {
            return false;
        }
        if (!j.V(this.startYear, o.startYear)) {
            return false;
        }
        if (!j.V(this.endYear, o.endYear)) {
            return false;
        }
        if (!j.V(this.genres, o.genres)) {
            return false;
        }
        if (!j.V(this.ageRating, o.ageRating)) {
            return false;
        }
        if (!j.V(this.isAdult, o.isAdult)) {
            return false;
        }
        if (!j.V(this.synopsis, o.synopsis)) {
            return false;
        }
        if (this.groupedBy != o.groupedBy) {
            return false;
        }
        if (!j.V(this.seasons, o.seasons)) {
            return false;
        }
        if (!j.V(this.yearOfProduction, o.yearOfProduction)) {
            return false;
        }
        if (!j.V(this.episodes, o.episodes)) {
            return false;
        }
        if (!j.V(this.specials, o.specials)) {
            return false;
        }
        if (!j.V(this.others, o.others)) {
            return false;
        }
        if (!j.V(this.selectedEpisode, o.selectedEpisode)) {
            return false;
        }
        if (!j.V(this.imageVersion, o.imageVersion)) {
            return false;
        }
        if (!j.V(this.mergedId, o.mergedId)) {
            return false;
        }
        return true;
    }

    /**
     * Adds each field's hash, 0 for null, multiplying by 31 between fields. With only id non-null,
     * the result is id.hashCode() times 31 sixteen times, which wraps silently under int overflow.
     */
    public int hashCode() {
        int result = (id != null ? id.hashCode() : 0) * 31;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        result = (result + (startYear != null ? startYear.hashCode() : 0)) * 31;
        result = (result + (endYear != null ? endYear.hashCode() : 0)) * 31;
        result = (result + (genres != null ? genres.hashCode() : 0)) * 31;
        result = (result + (ageRating != null ? ageRating.hashCode() : 0)) * 31;
        result = (result + (isAdult != null ? isAdult.hashCode() : 0)) * 31;
        result = (result + (synopsis != null ? synopsis.hashCode() : 0)) * 31;
        result = (result + (groupedBy != null ? groupedBy.hashCode() : 0)) * 31;
        result = (result + (seasons != null ? seasons.hashCode() : 0)) * 31;
        result = (result + (yearOfProduction != null ? yearOfProduction.hashCode() : 0)) * 31;
        result = (result + (episodes != null ? episodes.hashCode() : 0)) * 31;
        result = (result + (specials != null ? specials.hashCode() : 0)) * 31;
        result = (result + (others != null ? others.hashCode() : 0)) * 31;
        result = (result + (selectedEpisode != null ? selectedEpisode.hashCode() : 0)) * 31;
        result = (result + (imageVersion != null ? imageVersion.hashCode() : 0)) * 31;
        return result + (mergedId != null ? mergedId.hashCode() : 0);
    }

    /**
     * specials prints as specialEpisodes and others as otherEpisodes, not under their field names.
     */
    public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("CytaDexResponse(id=").append((Object) id).append(", title=").append((Object) title).append(", startYear=").append((Object) startYear).append(", endYear=").append((Object) endYear).append(", genres=").append(genres).append(", ageRating=").append((Object) ageRating).append(", isAdult=").append(isAdult).append(", synopsis=").append((Object) synopsis).append(", groupedBy=").append(groupedBy).append(", seasons=").append(seasons).append(", yearOfProduction=").append(yearOfProduction).append(", episodes=").append(episodes).append(", specialEpisodes=").append(specials).append(", otherEpisodes=").append(others).append(", selectedEpisode=").append((Object) selectedEpisode).append(", imageVersion=").append((Object) imageVersion).append(", mergedId="), mergedId, ')');
    }

    /**
     * Fixed order: four strings, genres, ageRating, flagged isAdult, synopsis, flagged groupedBy,
     * then flagged lists seasons, yearOfProduction, episodes, specials and others, then three
     * trailing strings.
     */
    public void writeToParcel(Parcel out, int flags) {
        j.C(out, "out");
        out.writeString(this.id);
        out.writeString(this.title);
        out.writeString(this.startYear);
        out.writeString(this.endYear);
        // writeStringList encodes a null list itself and createStringArrayList turns that back
        // into null, so genres needs no separate flag.
        out.writeStringList(this.genres);
        out.writeString(this.ageRating);
        if (this.isAdult == null) {
            out.writeInt(0);
        } else {
            // The creator reads a flag and then an int it compares against 0, so true and false
            // must land as distinct ints after the flag.
            StringHelper.writeIntBoolean(out, 1, this.isAdult);
        }

        out.writeString(this.synopsis);
        if (this.groupedBy == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // Renaming a GroupedBy constant changes what is written here and what valueOf accepts
            // on the read side.
            out.writeString(this.groupedBy.name());
        }

        // Shared by all five list blocks; each block reassigns them before use.
        Iterator iterator;
        Parcelable item;
        if (this.seasons == null) {
            out.writeInt(0);
        } else {
            // The creator expects, after the nonzero flag, an element count and then the elements,
            // so this call must supply the flag and the count before the loop writes each element
            // inline without a class name.
            iterator = StringHelper.writeCountAndIterate(out, 1, this.seasons);

            while (iterator.hasNext()) {
                // The cast relies on every element being Parcelable; the loop calls each element's
                // writeToParcel directly.
                item = (Parcelable) iterator.next();
                item.writeToParcel(out, flags);
            }
        }

        // Same flag, count and elements scheme as seasons.
        if (this.yearOfProduction == null) {
            out.writeInt(0);
        } else {
            iterator = StringHelper.writeCountAndIterate(out, 1, this.yearOfProduction);

            while (iterator.hasNext()) {
                item = (Parcelable) iterator.next();
                item.writeToParcel(out, flags);
            }
        }

        // episodes, specials and others all use CytaDexEpisode's layout, so changing that class
        // alters these three blocks.
        if (this.episodes == null) {
            out.writeInt(0);
        } else {
            iterator = StringHelper.writeCountAndIterate(out, 1, this.episodes);

            while (iterator.hasNext()) {
                item = (Parcelable) iterator.next();
                item.writeToParcel(out, flags);
            }
        }

        if (this.specials == null) {
            out.writeInt(0);
        } else {
            iterator = StringHelper.writeCountAndIterate(out, 1, this.specials);

            while (iterator.hasNext()) {
                item = (Parcelable) iterator.next();
                item.writeToParcel(out, flags);
            }
        }

        if (this.others == null) {
            out.writeInt(0);
        } else {
            iterator = StringHelper.writeCountAndIterate(out, 1, this.others);

            while (iterator.hasNext()) {
                item = (Parcelable) iterator.next();
                item.writeToParcel(out, flags);
            }
        }

        // writeString carries null on its own, so these three trailing strings need no flags.
        out.writeString(this.selectedEpisode);
        out.writeString(this.imageVersion);
        out.writeString(this.mergedId);
    }
}
