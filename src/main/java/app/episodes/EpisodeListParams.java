/*
 * Immutable request key that EpisodeListLoadTask uses to choose and configure a loader. Type 0
 * uses only parentId and the two labels. Type 1 also uses the station id, the station filter, the
 * availability duration and the source listing id. Value equality over all eight fields makes two
 * requests for the same list compare equal.
 */
package app.episodes;

import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class EpisodeListParams {
    /**
     * EpisodeListLoadTask reads this field: 0 and 1 each pick a loader, and any other value
     * produces an empty result.
     */
    public final int episodeType;
    /**
     * Must be non-null, because hashCode dereferences it without a null check and would throw
     * NullPointerException.
     */
    public final String parentId;
    public final boolean filterByStationId;
    public final String seriesIndicatorLabel;
    public final String episodeIndicatorLabel;
    public final Long drateRenAvailabilityDuration;
    public final String stationId;
    public final String sourceListingId;

    public EpisodeListParams(int episodeType, String parentId, boolean filterByStationId, String seriesIndicatorLabel, String episodeIndicatorLabel, Long drateRenAvailabilityDuration, String stationId, String sourceListingId) {
        this.episodeType = episodeType;
        this.parentId = parentId;
        this.filterByStationId = filterByStationId;
        this.seriesIndicatorLabel = seriesIndicatorLabel;
        this.episodeIndicatorLabel = episodeIndicatorLabel;
        this.drateRenAvailabilityDuration = drateRenAvailabilityDuration;
        this.stationId = stationId;
        this.sourceListingId = sourceListingId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpisodeListParams)) {
            return false;
        }
        EpisodeListParams episodeListParams = (EpisodeListParams) obj;
        // The primitive fields are compared directly and the reference fields null-safely, so two
        // instances with nulls in the same places are equal.
        return this.episodeType == episodeListParams.episodeType && Intrinsics.areEqual(this.parentId, episodeListParams.parentId) && this.filterByStationId == episodeListParams.filterByStationId && Intrinsics.areEqual(this.seriesIndicatorLabel, episodeListParams.seriesIndicatorLabel) && Intrinsics.areEqual(this.episodeIndicatorLabel, episodeListParams.episodeIndicatorLabel) && Intrinsics.areEqual(this.drateRenAvailabilityDuration, episodeListParams.drateRenAvailabilityDuration) && Intrinsics.areEqual(this.stationId, episodeListParams.stationId) && Intrinsics.areEqual(this.sourceListingId, episodeListParams.sourceListingId);
    }

    @Override
    public int hashCode() {
        // Fields are folded with multiplier 31 in declaration order. The boolean counts as 1 or 0
        // and every other null field as 0.
        int withParent = ((this.episodeType * 31) + this.parentId.hashCode()) * 31;
        int filterFlag = this.filterByStationId ? 1 : 0;
        int withFilter = (withParent + filterFlag) * 31;
        String series = this.seriesIndicatorLabel;
        int withSeries = (withFilter + (series == null ? 0 : series.hashCode())) * 31;
        String episode = this.episodeIndicatorLabel;
        int withEpisode = (withSeries + (episode == null ? 0 : episode.hashCode())) * 31;
        Long duration = this.drateRenAvailabilityDuration;
        int withDuration = (withEpisode + (duration == null ? 0 : duration.hashCode())) * 31;
        String station = this.stationId;
        int withStation = (withDuration + (station == null ? 0 : station.hashCode())) * 31;
        String listing = this.sourceListingId;
        return withStation + (listing != null ? listing.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The station filter flag is printed under the label isFilterByStationId, not under its
        // field name.
        StringBuilder sb = StringHelper.newBuilder("EpisodeListParams(episodeType=").append(this.episodeType).append(", parentId=").append(this.parentId).append(", isFilterByStationId=").append(this.filterByStationId).append(", seriesIndicatorLabel=").append((Object) this.seriesIndicatorLabel).append(", episodeIndicatorLabel=").append((Object) this.episodeIndicatorLabel).append(", ");
        sb.append("drateRenAvailabilityDuration=").append(this.drateRenAvailabilityDuration).append(", stationId=").append((Object) this.stationId).append(", sourceListingId=");
        return StringHelper.appendStringChar(sb, this.sourceListingId, ')');
    }
}
