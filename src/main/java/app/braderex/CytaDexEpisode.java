/*
 * Holds one episode record whose fields carry Gson JSON keys and that can travel between Android
 * components as a Parcel. writeToParcel and the creator built in the static block share one byte
 * layout. Strings go in directly, each nullable number, Boolean, nested object or enum is preceded
 * by an int flag, and source carries its own class name. createFromParcel must read in exactly the
 * write order, or every later field comes from the wrong position. equals, hashCode and toString
 * cover all eleven fields.
 */
package app.braderex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.sharedobjects.EpisodeSourceType;
import com.ralrevex.orionandroid.model.sharedobjects.EpisodeType;
import com.ralrevex.orionandroid.model.sharedobjects.PickerServiceSource;

import app.model.media.ViewProgressResponse;
import app.util.text.StringHelper;

import app.kotlin.internal.j;

public final class CytaDexEpisode implements Parcelable {
    public static final Parcelable.Creator<CytaDexEpisode> CREATOR;

    /**
     * Marked transient, so Gson skips it in JSON, yet it is still parceled and still counted by
     * equals and hashCode.
     */
    public final transient PickerServiceSource source;
    @SerializedName("mergedId")
    private final String mergedId;
    @SerializedName("id")
    private final String id;
    @SerializedName("episode")
    private final Integer episode;
    @SerializedName("title")
    private final String title;
    @SerializedName("ageRating")
    private final Integer ageRating;
    @SerializedName("synopsis")
    private final String synopsis;
    @SerializedName("isAdult")
    private final Boolean adult;
    @SerializedName("viewProgress")
    private final ViewProgressResponse viewProgress;
    @SerializedName("type")
    private final EpisodeType type;
    @SerializedName("sourceType")
    private final EpisodeSourceType sourceType;

    static {
        // Android finds the creator through the public static CREATOR field, which this block
        // assigns once when the class is initialized.
        final class CytaDexEpisodeCreator implements Parcelable.Creator {

            @Override
            public Object createFromParcel(Parcel parcel) {
                j.C(parcel, "parcel");
                // Java evaluates arguments left to right, so this one expression reads in the
                // write order: id, flagged episode, title, flagged ageRating, synopsis, flagged
                // adult (any nonzero int is true), flagged viewProgress, source, flagged type and
                // sourceType by constant name, then mergedId. A 0 flag yields null and skips the
                // value, so a null episode takes one int and a present one takes two.
                return new CytaDexEpisode(parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt() != 0, parcel.readInt() == 0 ? null : ViewProgressResponse.CREATOR.createFromParcel(parcel), (PickerServiceSource) parcel.readParcelable(CytaDexEpisode.class.getClassLoader()), parcel.readInt() == 0 ? null : EpisodeType.valueOf(parcel.readString()), parcel.readInt() == 0 ? null : EpisodeSourceType.valueOf(parcel.readString()), parcel.readString());
            }

            @Override
            public Object[] newArray(int size) {
                return new CytaDexEpisode[size];
            }
        }

        CREATOR = new CytaDexEpisodeCreator();
    }

    /**
     * Parameter order follows the creator's read order, not the field order; mergedId is last here
     * though first among the fields.
     */
    public CytaDexEpisode(String id, Integer episode, String title, Integer ageRating, String synopsis, Boolean adult, ViewProgressResponse viewProgress, PickerServiceSource source, EpisodeType type, EpisodeSourceType sourceType, String mergedId) {
        this.id = id;
        this.episode = episode;
        this.title = title;
        this.ageRating = ageRating;
        this.synopsis = synopsis;
        this.adult = adult;
        this.viewProgress = viewProgress;
        this.source = source;
        this.type = type;
        this.sourceType = sourceType;
        this.mergedId = mergedId;
    }

    public final String getId() {
        return id;
    }

    public final Integer getEpisode() {
        return episode;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSynopsis() {
        return synopsis;
    }

    public final Boolean isAdult() {
        return adult;
    }

    public final ViewProgressResponse getViewProgress() {
        return viewProgress;
    }

    public final EpisodeSourceType getSourceType() {
        return sourceType;
    }

    public final String getMergedId() {
        return mergedId;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * All eleven fields must match, the transient source included; the two enums are compared by
     * identity.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CytaDexEpisode)) {
            return false;
        }
        CytaDexEpisode o = (CytaDexEpisode) other;
        if (!j.V(this.id, o.id)) {
            return false;
        }
        if (!j.V(this.episode, o.episode)) {
            return false;
        }
        if (!j.V(this.title, o.title)) {
            return false;
        }
        if (!j.V(this.ageRating, o.ageRating)) {
            return false;
        }
        if (!j.V(this.synopsis, o.synopsis)) {
            return false;
        }
        if (!j.V(this.adult, o.adult)) {
            return false;
        }
        if (!j.V(this.viewProgress, o.viewProgress)) {
            return false;
        }
        if (!j.V(this.source, o.source)) {
            return false;
        }
        if (this.type != o.type) {
            return false;
        }
        if (this.sourceType != o.sourceType) {
            return false;
        }
        if (!j.V(this.mergedId, o.mergedId)) {
            return false;
        }
        return true;
    }

    /**
     * Adds each field's hash, 0 for null, and multiplies by 31 between fields. With every field
     * null except mergedId, the result is mergedId.hashCode(), since each earlier 0 stays 0 after
     * multiplying.
     */
    public int hashCode() {
        int result = (id != null ? id.hashCode() : 0) * 31;
        result = (result + (episode != null ? episode.hashCode() : 0)) * 31;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        result = (result + (ageRating != null ? ageRating.hashCode() : 0)) * 31;
        result = (result + (synopsis != null ? synopsis.hashCode() : 0)) * 31;
        result = (result + (adult != null ? adult.hashCode() : 0)) * 31;
        result = (result + (viewProgress != null ? viewProgress.hashCode() : 0)) * 31;
        result = (result + (source != null ? source.hashCode() : 0)) * 31;
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        result = (result + (sourceType != null ? sourceType.hashCode() : 0)) * 31;
        return result + (mergedId != null ? mergedId.hashCode() : 0);
    }

    public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("CytaDexEpisode(id=").append((Object) id).append(", number=").append(episode).append(", title=").append((Object) title).append(", ageRating=").append(ageRating).append(", synopsis=").append((Object) synopsis).append(", isAdult=").append(adult).append(", viewProgress=").append(viewProgress).append(", source=").append(source).append(", type=").append(type).append(", sourceType=").append(sourceType).append(", mergedId="), mergedId, ')');
    }

    /**
     * Adding a field means writing it here and reading it in the creator at the same position; any
     * drift shifts every later read.
     */
    public void writeToParcel(Parcel out, int flags) {
        j.C(out, "out");
        out.writeString(this.id);
        // Flag 0 alone stands for null; otherwise the creator expects a nonzero flag and then the
        // int.
        if (this.episode == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntInteger(out, 1, this.episode);
        }
        out.writeString(this.title);
        if (this.ageRating == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntInteger(out, 1, this.ageRating);
        }

        out.writeString(this.synopsis);
        if (this.adult == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntBoolean(out, 1, this.adult);
        }

        if (this.viewProgress == null) {
            out.writeInt(0);
        } else {
            // Written inline with no class name, which is why the creator rebuilds it with
            // ViewProgressResponse.CREATOR.
            out.writeInt(1);
            this.viewProgress.writeToParcel(out, flags);
        }

        // No flag here: writeParcelable records the class name and handles null itself, and the
        // creator reads it back with this class's loader.
        out.writeParcelable(this.source, flags);
        if (this.type == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // Stored by constant name and restored by valueOf, which throws
            // IllegalArgumentException for a name the enum lacks.
            out.writeString(this.type.name());
        }

        if (this.sourceType == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeString(this.sourceType.name());
        }

        out.writeString(this.mergedId);
    }
}
