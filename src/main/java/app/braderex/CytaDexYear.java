/*
 * Holds one year of episodes as a Gson-mapped, parcelable item. The year string and the episode
 * list go to the CytaDexItem superclass together with the year parsed as an int, and are also kept
 * in this class, where equality, hashing, toString and parceling use them. CytaDexYearCreator
 * rebuilds an instance by reading exactly what writeToParcel writes, in the same order: the year
 * string, an int that is 0 for a null list, then the episodes.
 */
package app.braderex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.List;

import app.runtime.Checks;
import app.util.text.StringHelper;

public final class CytaDexYear extends CytaDexItem implements Parcelable {
    public static final Parcelable.Creator<CytaDexYear> CREATOR = new CytaDexYearCreator();
    @SerializedName("year")
    private final String year;
    @SerializedName("episodes")
    private final List<CytaDexEpisode> episodes;

    public CytaDexYear(final String year, final List<CytaDexEpisode> episodes) {
        // A null year passes null to the superclass instead of being parsed, while a non-numeric
        // year such as "20x9" makes Integer.parseInt throw NumberFormatException before any field
        // is set.
        super(year, episodes, year == null ? null : Integer.parseInt(year), null, 8);
        this.year = year;
        this.episodes = episodes;
    }

    @Override
    public List<CytaDexEpisode> getEpisodes() {
        return this.episodes;
    }

    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CytaDexYear)) {
            return false;
        }
        final CytaDexYear cytaDexYear = (CytaDexYear)o;
        return Checks.areEqual(this.year, cytaDexYear.year) && Checks.areEqual(this.episodes, cytaDexYear.episodes);
    }

    public int hashCode() {
        final String year = this.year;
        int hashCode;
        if (year == null) {
            hashCode = 0;
        }
        else {
            hashCode = year.hashCode();
        }
        // Combines the two fields used by equals as year hash times 31 plus episodes hash, with
        // null counting as 0; a null year and null episodes give 0.
        final int yearHash = hashCode * 31;
        int episodesHash = 0;
        if (this.episodes != null) {
            episodesHash = this.episodes.hashCode();
        }
        return yearHash + episodesHash;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CytaDexYearOfProduction(year=");
        sb.append((Object)this.year);
        sb.append(", episodes=");
        sb.append((Object)this.episodes);
        sb.append(')');
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int flags) {
        Checks.requireNotNull(parcel, "out");
        parcel.writeString(this.year);
        final List<CytaDexEpisode> episodes = this.episodes;
        // A null list is written as a single 0 int with no count, and the creator turns that 0
        // back into a null list, not an empty one.
        if (episodes == null) {
            parcel.writeInt(0);
            return;
        }
        // marks the list as present, then iterates over the episodes to write
        final Iterator iterator = StringHelper.writeCountAndIterate(parcel, 1, episodes);
        while (iterator.hasNext()) {
            ((CytaDexEpisode) iterator.next()).writeToParcel(parcel, flags);
        }
    }
}
