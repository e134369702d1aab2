/*
 * Immutable snapshot of an episode screen's state: the current season, the season list, the
 * episode list and a selected episode id, any of which may be null. The load tasks build partial
 * snapshots with the mask constructor and publish them to subscribers separately, one carrying the
 * season data and another carrying the episodes. Equality, hashing and the string form cover all
 * four fields and tolerate nulls.
 */
package app.episodes;

import app.util.text.StringHelper;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CytaDexModel {
    public final SeasonItem currentSeason;
    public final List<SeasonItem> seasons;
    public final List<EpisodeUiModel> episodes;
    public final String selectedEpisodeId;

    public CytaDexModel(SeasonItem currentSeason, List<SeasonItem> list, List<EpisodeUiModel> episodes, String str) {
        this.currentSeason = currentSeason;
        this.seasons = list;
        this.episodes = episodes;
        this.selectedEpisodeId = str;
    }

    // Values whose bit is set in the mask are left empty; the selected id is always empty.
    public CytaDexModel(SeasonItem season, List seasonList, List episodeList, String selectedId, int mask) {
        // Bit 1 clears the season, bit 2 the season list and bit 4 the episode list, and bit 8 has
        // no effect here. For example, mask 12 keeps the season and seasons and leaves episodes
        // null, while mask 11 keeps only the episodes.
        this((mask & 1) != 0 ? null : season,
                (List<SeasonItem>) ((mask & 2) != 0 ? null : seasonList),
                (List<EpisodeUiModel>) ((mask & 4) != 0 ? null : episodeList),
                null);
    }

    public CytaDexModel() {
        // Mask 15 clears every field, giving the same all-null model that MediaGroupLoadTask
        // builds when it has nothing to return.
        this(null, null, null, null, 15);
    }

    // Seasons and the selected id are only carried over from the source model, never taken from the arguments.
    public static CytaDexModel copy(CytaDexModel cytaDexModel, SeasonItem season, List<SeasonItem> seasonList, List<EpisodeUiModel> episodeList, String selectedId, int mask) {
        // A set bit takes the field from the source model. A clear bit uses the argument, or null
        // for the seasons and the id. Mask 15 yields a field-for-field copy of the source, while
        // mask 0 keeps only the season and episode arguments.
        if ((mask & 1) != 0) {
            season = cytaDexModel.currentSeason;
        }
        seasonList = (mask & 2) != 0 ? cytaDexModel.seasons : null;
        if ((mask & 4) != 0) {
            episodeList = cytaDexModel.episodes;
        }
        selectedId = (mask & 8) != 0 ? cytaDexModel.selectedEpisodeId : null;
        return new CytaDexModel(season, seasonList, episodeList, selectedId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CytaDexModel)) {
            return false;
        }
        CytaDexModel cytaDexModel = (CytaDexModel) obj;
        return Intrinsics.areEqual(this.currentSeason, cytaDexModel.currentSeason) && Intrinsics.areEqual(this.seasons, cytaDexModel.seasons) && Intrinsics.areEqual(this.episodes, cytaDexModel.episodes) && Intrinsics.areEqual(this.selectedEpisodeId, cytaDexModel.selectedEpisodeId);
    }

    @Override
    public int hashCode() {
        SeasonItem season = this.currentSeason;
        // Fields are folded in declaration order with multiplier 31, and a null field contributes
        // 0, so the hash agrees with the null-tolerant equals.
        int withSeason = (season == null ? 0 : season.hashCode()) * 31;
        List<SeasonItem> seasonList = this.seasons;
        int withSeasons = (withSeason + (seasonList == null ? 0 : seasonList.hashCode())) * 31;
        List<EpisodeUiModel> episodeList = this.episodes;
        int withEpisodes = (withSeasons + (episodeList == null ? 0 : episodeList.hashCode())) * 31;
        String str = this.selectedEpisodeId;
        return withEpisodes + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("CytaDexModel(currentSeason=").append(this.currentSeason).append(", seasons=").append(this.seasons).append(", episodes=").append(this.episodes).append(", selectedEpisodeId=");
        return StringHelper.appendStringChar(sb, this.selectedEpisodeId, ')');
    }
}
