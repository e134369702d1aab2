/*
 * Cache update request naming one station; CacheUpdateExecutable reacts by loading NDVR state and
 * recording status for stationServiceId. Two requests are equal exactly when their ids are equal.
 */
package app.dvr;

public final class DvrByStationServiceIdRequest extends CacheUpdateRequest {
    public final String stationServiceId;

    public DvrByStationServiceIdRequest(final String stationServiceId) {
        super(null);
        this.stationServiceId = stationServiceId;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DvrByStationServiceIdRequest)) {
            return false;
        }
        final DvrByStationServiceIdRequest dvrByStationServiceIdRequest = (DvrByStationServiceIdRequest)o;
        return rf0.Intrinsics.areEqual(stationServiceId, dvrByStationServiceIdRequest.stationServiceId);
    }

    @Override
    public final int hashCode() {
        // Dereferences stationServiceId, so hashing needs a non-null id even though equals accepts
        // nulls.
        return stationServiceId.hashCode();
    }

    @Override
    public final String toString() {
        return "DvrByStationServiceIdCacheUpdateRequest(stationServiceId=" + stationServiceId + ')';
    }
}
