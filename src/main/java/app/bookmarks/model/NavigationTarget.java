/*
 * Immutable value types that each describe one kind of navigation destination: a media item, media
 * group, feed, season, recording, listing or search result. Each subclass stores the identifiers
 * it was built with, compares every field through j.V in equals, combines the field hashes with a
 * multiplier of 31 in hashCode, and builds a labelled string such as "MediaItem(mediaType=…, …)"
 * in toString. Callers tell destinations apart by their concrete subclass, because each equals
 * checks instanceof against its own type. Apart from the season and search-result targets, fields
 * may be null.
 */
package app.bookmarks.model;

import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

import app.kotlin.internal.f;
import app.kotlin.internal.j;

import app.util.text.StringHelper;

public abstract class NavigationTarget {
    public NavigationTarget() {}

    /**
     * Every constructor path in the subclasses reaches this one with super(null); the marker
     * argument is never read.
     */
    public NavigationTarget(f marker) {}

    public static final class MediaItemTarget extends NavigationTarget {
        public final String rootId;
        public final String mediaItemId;
        public final String mediaType;

        public MediaItemTarget() {
            // A mask of 7 sets bits 1, 2 and 4, so all three fields end up null.
            this(null, null, null, 7);
        }

        // Default-argument form: each field is passed through only when its bit (1, 2 or 4) is clear.
        public MediaItemTarget(String mediaType, String mediaItemId, String rootId, int defaultsMask) {
            // Example: a mask of 5 (bits 1 and 4) drops mediaType and rootId to null and keeps
            // mediaItemId as passed.
            this((defaultsMask & 1) != 0 ? null : mediaType, (defaultsMask & 2) != 0 ? null : mediaItemId, (defaultsMask & 4) != 0 ? null : rootId);
            int mediaTypeMask = defaultsMask & 1;
            int rootIdMask = defaultsMask & 4;
        }

        /**
         * The fields are stored as given, so any of them may be null.
         */
        public MediaItemTarget(String mediaType, String mediaItemId, String rootId) {
            super(null);
            this.mediaType = mediaType;
            this.mediaItemId = mediaItemId;
            this.rootId = rootId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MediaItemTarget)) return false;
            MediaItemTarget other = (MediaItemTarget) o;
            if (!j.V(mediaType, other.mediaType)) return false;
            if (!j.V(mediaItemId, other.mediaItemId)) return false;
            if (!j.V(rootId, other.rootId)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Null fields add 0. Example: with mediaType "a" (hash 97) and both other fields null,
            // the result is 97 × 31 × 31 = 93217.
            int result = (mediaType == null) ? 0 : mediaType.hashCode();
            result = result * 31 + ((mediaItemId == null) ? 0 : mediaItemId.hashCode());
            result = result * 31 + ((rootId == null) ? 0 : rootId.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // The result has the form "MediaItem(mediaType=x, mediaItemId=y, rootId=" followed by
            // what StringHelper.appendStringChar returns for rootId and ')'. A null field prints
            // as "null".
            StringBuilder sb = StringHelper.newBuilder("MediaItem(mediaType=");
            sb.append((Object) mediaType);
            sb.append(", mediaItemId=");
            sb.append((Object) mediaItemId);
            sb.append(", rootId=");
            return StringHelper.appendStringChar(sb, rootId, ')');
        }
    }

    public static final class MediaGroupTarget extends NavigationTarget {
        public final String rootId;
        public final String groupType;
        public final String mediaGroupId;

        // Default-argument form: groupType always takes its default (null).
        public MediaGroupTarget(String groupType, String mediaGroupId, String rootId, int defaultsMask) {
            super(null);
            int groupTypeMask = defaultsMask & 1;
            this.groupType = null;
            // These two fields are stored whatever the defaultsMask bits are.
            this.mediaGroupId = mediaGroupId;
            this.rootId = rootId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MediaGroupTarget)) return false;
            MediaGroupTarget other = (MediaGroupTarget) o;
            if (!j.V(groupType, other.groupType)) return false;
            if (!j.V(mediaGroupId, other.mediaGroupId)) return false;
            if (!j.V(rootId, other.rootId)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Because the constructor always stores null in groupType, this first term is always
            // 0, and the hash depends only on mediaGroupId and rootId.
            int result = (groupType == null) ? 0 : groupType.hashCode();
            result = result * 31 + ((mediaGroupId == null) ? 0 : mediaGroupId.hashCode());
            result = result * 31 + ((rootId == null) ? 0 : rootId.hashCode());
            return result;
        }

        @Override
        public String toString() {
            StringBuilder sb = StringHelper.newBuilder("MediaGroup(groupType=");
            sb.append((Object) groupType);
            sb.append(", mediaGroupId=");
            sb.append((Object) mediaGroupId);
            sb.append(", rootId=");
            return StringHelper.appendStringChar(sb, rootId, ')');
        }
    }

    /**
     * Pairs a group type with a media group id and has no root id. Both values may be null.
     */
    public static final class FeedTarget extends NavigationTarget {
        public final String mediaGroupId;
        public final String groupType;

        public FeedTarget(String groupType, String mediaGroupId) {
            super(null);
            this.groupType = groupType;
            this.mediaGroupId = mediaGroupId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FeedTarget)) return false;
            FeedTarget other = (FeedTarget) o;
            if (!j.V(groupType, other.groupType)) return false;
            if (!j.V(mediaGroupId, other.mediaGroupId)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            int result = (groupType == null) ? 0 : groupType.hashCode();
            result = result * 31 + ((mediaGroupId == null) ? 0 : mediaGroupId.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // The label printed here is "OespFeed", not the class name, which matters when
            // searching logs.
            StringBuilder sb = StringHelper.newBuilder("OespFeed(groupType=");
            sb.append((Object) groupType);
            sb.append(", mediaGroupId=");
            return StringHelper.appendStringChar(sb, mediaGroupId, ')');
        }
    }

    public static final class SeasonTarget extends NavigationTarget {
        public final String parentId;

        /**
         * parentId is passed to j.C under its own name before it is stored.
         */
        public SeasonTarget(String parentId) {
            super(null);
            j.C(parentId, "parentId");
            this.parentId = parentId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SeasonTarget)) return false;
            SeasonTarget other = (SeasonTarget) o;
            if (!j.V(parentId, other.parentId)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Unlike the other targets, this hashes parentId directly without a null guard, so it
            // depends on parentId being non-null.
            return parentId.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder sb = StringHelper.newBuilder("MediaItemsBySeason(parentId=");
            return StringHelper.appendStringChar(sb, parentId, ')');
        }
    }

    /**
     * Has the same shape as ListingTarget, but the instanceof checks mean a recording and a
     * listing with the same scCridImi are never equal.
     */
    public static final class RecordingTarget extends NavigationTarget {
        public final String scCridImi;

        public RecordingTarget(String scCridImi) {
            super(null);
            this.scCridImi = scCridImi;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof RecordingTarget)) return false;
            RecordingTarget other = (RecordingTarget) o;
            if (!j.V(scCridImi, other.scCridImi)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return scCridImi == null ? 0 : scCridImi.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.appendStringChar(StringHelper.newBuilder("Recording(scCridImi="), scCridImi, ')');
        }
    }

    public static final class ListingTarget extends NavigationTarget {
        public final String scCridImi;

        public ListingTarget(String scCridImi) {
            super(null);
            this.scCridImi = scCridImi;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ListingTarget)) return false;
            ListingTarget other = (ListingTarget) o;
            if (!j.V(scCridImi, other.scCridImi)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return scCridImi == null ? 0 : scCridImi.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.appendStringChar(StringHelper.newBuilder("Listing(scCridImi="), scCridImi, ')');
        }
    }

    public static final class SearchResultTarget extends NavigationTarget {
        /**
         * Equality, hashing and the printed form all go through this model object's own equals,
         * hashCode and toString.
         */
        public final IGarriNixSearchResultModel searchResult;

        public SearchResultTarget(IGarriNixSearchResultModel searchResult) {
            super(null);
            j.C(searchResult, "searchResult");
            this.searchResult = searchResult;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SearchResultTarget)) return false;
            SearchResultTarget other = (SearchResultTarget) o;
            if (!j.V(searchResult, other.searchResult)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // This dereferences searchResult directly, so it relies on the j.C call in the
            // constructor having received a non-null value.
            return searchResult.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.newBuilder("GarriNixSearchResult(searchResult=").append(searchResult).append(')').toString();
        }
    }
}
