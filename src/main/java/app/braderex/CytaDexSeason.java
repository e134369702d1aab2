/*
 * Represents one season with an id, title, synopsis, episode count, season number, episode list
 * and image version, each tied to a Gson JSON key, and parceled for Android. It extends
 * CytaDexItem, passing the same season, episodes and synopsis to the base, and overrides
 * getSeason, getEpisodes and getSynopsis to return its own copies. writeToParcel and
 * CytaDexSeasonCreator share one layout, and equals and hashCode use only the seven fields
 * declared here.
 */
package app.braderex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.List;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

public final class CytaDexSeason extends CytaDexItem implements Parcelable {
    /**
     * CytaDexResponseCreator reads each season in a list through this field.
     */
    public static final Parcelable.Creator<CytaDexSeason> CREATOR = new CytaDexSeasonCreator();

    @SerializedName("id")
    private final String id;
    @SerializedName("title")
    private final String title2;
    @SerializedName("synopsis")
    private final String synopsis2;
    @SerializedName("totalEpisodes")
    private final Integer totalEpisodes;
    @SerializedName("season")
    private final Integer season2;
    @SerializedName("episodes")
    private final List<CytaDexEpisode> episodes2;
    @SerializedName("imageVersion")
    private final String imageVersion;

    public CytaDexSeason(String id, String title, String synopsis, Integer totalEpisodes, Integer season, List<CytaDexEpisode> episodes, String imageVersion) {
        // The base title gets j.a's result for title and season, while title2 keeps the raw title.
        // A null literal cannot match the int mask, so this call selects the constructor that
        // stores synopsis as given.
        super(j.a(title, season), episodes, season, synopsis, null);
        this.id = id;
        this.title2 = title;
        this.synopsis2 = synopsis;
        this.totalEpisodes = totalEpisodes;
        this.season2 = season;
        this.episodes2 = episodes;
        this.imageVersion = imageVersion;
    }

    /**
     * Returns season2, which the constructor sets to the same value given to the base season.
     */
    @Override
    public Integer getSeason() {
        return season2;
    }

    @Override
    public List<CytaDexEpisode> getEpisodes() {
        return episodes2;
    }

    /**
     * Only the seven fields declared here are compared; the base title set through j.a is not
     * checked.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CytaDexSeason)) {
            return false;
        }
        CytaDexSeason o = (CytaDexSeason) other;
        if (!j.V(this.id, o.id)) {
            return false;
        }
        if (!j.V(this.title2, o.title2)) {
            return false;
        }
        if (!j.V(this.synopsis2, o.synopsis2)) {
            return false;
        }
        if (!j.V(this.totalEpisodes, o.totalEpisodes)) {
            return false;
        }
        if (!j.V(this.season2, o.season2)) {
            return false;
        }
        if (!j.V(this.episodes2, o.episodes2)) {
            return false;
        }
        if (!j.V(this.imageVersion, o.imageVersion)) {
            return false;
        }
        return true;
    }

    @Override
    public String getSynopsis() {
        return synopsis2;
    }

    /**
     * With only imageVersion non-null, the result is imageVersion.hashCode(), since each earlier
     * step multiplies 0 by 31.
     */
    @Override
    public int hashCode() {
        int result = (id != null ? id.hashCode() : 0) * 31;
        result = (result + (title2 != null ? title2.hashCode() : 0)) * 31;
        result = (result + (synopsis2 != null ? synopsis2.hashCode() : 0)) * 31;
        result = (result + (totalEpisodes != null ? totalEpisodes.hashCode() : 0)) * 31;
        result = (result + (season2 != null ? season2.hashCode() : 0)) * 31;
        result = (result + (episodes2 != null ? episodes2.hashCode() : 0)) * 31;
        return result + (imageVersion != null ? imageVersion.hashCode() : 0);
    }

    @Override
    public String toString() {
        // season2 is printed under the label seasonNumber.
        return StringHelper.appendStringChar(StringHelper.newBuilder("CytaDexSeason(id=").append((Object) id).append(", title=").append((Object) title2).append(", synopsis=").append((Object) synopsis2).append(", totalEpisodes=").append(totalEpisodes).append(", seasonNumber=").append(season2).append(", episodes=").append(episodes2).append(", imageVersion="), imageVersion, ')');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        j.C(out, "out");
        // Order is id, title, synopsis, then two flagged numbers, a flagged episode list, and
        // imageVersion last.
        out.writeString(this.id);
        out.writeString(this.title2);
        out.writeString(this.synopsis2);
        // Each nullable number gets a 0 flag when null, otherwise a nonzero flag and the value,
        // matching CytaDexSeasonCreator.
        if (this.totalEpisodes == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntInteger(out, 1, this.totalEpisodes);
        }

        if (this.season2 == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntInteger(out, 1, this.season2);
        }

        if (this.episodes2 == null) {
            out.writeInt(0);
        } else {
            // Episodes are written inline without class names and read back with
            // CytaDexEpisode.CREATOR.
            Iterator iterator = StringHelper.writeCountAndIterate(out, 1, this.episodes2);

            while (iterator.hasNext()) {
                Parcelable item = (Parcelable) iterator.next();
                item.writeToParcel(out, flags);
            }
        }

        // Last in the layout, so the creator reads it after the episode list.
        out.writeString(this.imageVersion);
    }
}
