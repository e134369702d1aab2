/*
 * Value object holding an episode's id, media group title, synopsis and optional season number,
 * with equality, hashing and a string form over all four fields.
 */
package app.cytadex;

import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class EpisodeGeneralInfo {

    public final String id;
    public final String mediagroupTitle;
    public final String synopsis;
    public final Integer seasonNumber;

    /**
     * Default-argument variant; the season number is left {@code null} when its default bit is set.
     */
    public EpisodeGeneralInfo(String id, String mediagroupTitle, String synopsis, Integer seasonNumber, int mask) {
        // Only bit value 8 matters: mask 8 or 15 leaves the season number null, while mask 7 keeps
        // the given value. The other bits are ignored because the other fields have no defaults.
        int defaultMask = mask & 8;
        this.id = id;
        this.mediagroupTitle = mediagroupTitle;
        this.synopsis = synopsis;
        this.seasonNumber = defaultMask != 0 ? null : seasonNumber;
    }

    public EpisodeGeneralInfo(String id, String mediagroupTitle, String synopsis, Integer seasonNumber) {
        this.id = id;
        this.mediagroupTitle = mediagroupTitle;
        this.synopsis = synopsis;
        this.seasonNumber = seasonNumber;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;

        if (!(other instanceof EpisodeGeneralInfo))
            return false;

        EpisodeGeneralInfo that = (EpisodeGeneralInfo) other;
        if (!Intrinsics.areEqual(id, that.id))
            return false;
        if (!Intrinsics.areEqual(mediagroupTitle, that.mediagroupTitle))
            return false;
        if (!Intrinsics.areEqual(synopsis, that.synopsis))
            return false;
        if (!Intrinsics.areEqual(seasonNumber, that.seasonNumber))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0. For example, with every field null except a season number of 2,
        // the steps give 0, 0, 0 and then 2.
        int result = 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (mediagroupTitle != null ? mediagroupTitle.hashCode() : 0);
        result = 31 * result + (synopsis != null ? synopsis.hashCode() : 0);
        result = 31 * result + (seasonNumber != null ? seasonNumber.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as "null".
        return StringHelper.newBuilder("EpisodeGeneralInfo(id=").append((Object) id).append(", mediagroupTitle=").append((Object) mediagroupTitle)
                .append(", synopsis=").append((Object) synopsis).append(", seasonNumber=").append(seasonNumber).append(')').toString();
    }
}
