/*
 * Cache update request keyed by a media group id together with a station service id. Both ids take
 * part in equality and hashing. Two requests are equal only when both ids match.
 */
package app.dvr;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class DvrByMediagroupForShowCacheUpdateRequest extends CacheUpdateRequest {
    public final String mediaGroupId;
    public final String stationServiceId;

    public DvrByMediagroupForShowCacheUpdateRequest(String mediaGroupId, String stationServiceId) {
        super(null);
        // Both ids are checked for null here, so hashCode calls hashCode on them directly.
        Intrinsics.checkNotNullParameter(mediaGroupId, "mediaGroupId");
        Intrinsics.checkNotNullParameter(stationServiceId, "stationServiceId");
        this.mediaGroupId = mediaGroupId;
        this.stationServiceId = stationServiceId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DvrByMediagroupForShowCacheUpdateRequest)) {
            return false;
        }
        DvrByMediagroupForShowCacheUpdateRequest dvrByMediagroupForShowCacheUpdateRequest = (DvrByMediagroupForShowCacheUpdateRequest) obj;
        if (!Intrinsics.areEqual(this.mediaGroupId, dvrByMediagroupForShowCacheUpdateRequest.mediaGroupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stationServiceId, dvrByMediagroupForShowCacheUpdateRequest.stationServiceId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is mediaGroupId*31 + stationServiceId, so field order matters. With "a" (97)
        // and "b" (98) the result is 97*31 + 98 = 3105. Swapping the two values gives 98*31 + 97 =
        // 3135.
        return this.stationServiceId.hashCode() + (this.mediaGroupId.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("DvrByMediagroupForShowCacheUpdateRequest(mediaGroupId=");
        builder.append(this.mediaGroupId);
        builder.append(", stationServiceId=");
        builder.append(this.stationServiceId);
        builder.append(')');
        return builder.toString();
    }
}
