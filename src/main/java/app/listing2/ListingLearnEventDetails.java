/*
 * Immutable value that holds a listing id, a media group id and the listing's start and end times.
 * Equality, hashing and the text form all cover every one of the four fields. Both ids are
 * rejected when null at construction; the two times are plain longs with no range check.
 */
package app.listing2;

import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

public final class ListingLearnEventDetails {
    public final String listingId;
    public final String mediaGroupId;
    public final long startTime;
    public final long endTime;

    public ListingLearnEventDetails(String listingId, String mediaGroupId, long startTime, long endTime) {
        Intrinsics.checkNotNullParameter(listingId, "listingId");
        Intrinsics.checkNotNullParameter(mediaGroupId, "mediaGroupId");

        this.listingId = listingId;
        this.mediaGroupId = mediaGroupId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ListingLearnEventDetails)) {
            return false;
        } else {
            ListingLearnEventDetails details = (ListingLearnEventDetails) other;
            // Fields are compared in declaration order, and the first mismatch returns false; the
            // ids compare by value through areEqual.
            if (!Intrinsics.areEqual(this.listingId, details.listingId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mediaGroupId, details.mediaGroupId)) {
                return false;
            } else if (this.startTime != details.startTime) {
                return false;
            } else {
                return this.endTime == details.endTime;
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash is built field by field with multiplier 31. Long.hashCode folds the high and
        // low 32 bits together, so a startTime of 5 contributes 5 and the running value becomes (5
        // + combined) * 31 before endTime's hash is added.
        int hash = this.listingId.hashCode() * 31;
        int combined = StringHelper.hashScaled(this.mediaGroupId, hash, 31);
        int result = (Long.hashCode(this.startTime) + combined) * 31;
        return Long.hashCode(this.endTime) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("ListingLearnEventDetails(listingId=").append(this.listingId).append(", mediaGroupId=").append(this.mediaGroupId).append(", startTime=").append(this.startTime).append(", endTime=");
        // endTime and the closing ')' character are handed to appendLongChar to finish the text.
        return StringHelper.appendLongChar(builder, this.endTime, ')');
    }
}
