/*
 * Cache update request keyed only by a listing id. Two requests for the same listing are equal and
 * hash alike, so a set or map treats them as duplicates.
 */
package app.dvr;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

public final class DvrByListingIdCacheUpdateRequest extends CacheUpdateRequest {
    public final String listingId;

    public DvrByListingIdCacheUpdateRequest(String listingId) {
        super(null);
        // A null listingId is rejected here, so equals and hashCode can use it without null
        // checks.
        Intrinsics.checkNotNullParameter(listingId, "listingId");
        this.listingId = listingId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DvrByListingIdCacheUpdateRequest)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.listingId, ((DvrByListingIdCacheUpdateRequest) obj).listingId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // This uses the same single field as equals, which keeps hashing consistent with equality.
        return this.listingId.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("DvrByListingIdCacheUpdateRequest(listingId=");
        builder.append(this.listingId);
        builder.append(')');
        return builder.toString();
    }
}
