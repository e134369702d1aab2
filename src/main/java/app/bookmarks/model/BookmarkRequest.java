/*
 * Closed set of bookmark lookup requests, each a final subclass carrying one or two identifiers.
 * Every subclass defines value equality on its own fields and only against its own type, so two
 * kinds holding the same id are never equal. Several toString labels differ from the class names,
 * so logged text must be matched against the labels, not the class names.
 */
package app.bookmarks.model;

import org.jetbrains.annotations.NotNull;

import app.util.text.StringHelper;
import app.kotlin.internal.j;

public abstract class BookmarkRequest {

    public BookmarkRequest() {
    }

    /**
     * Every subclass calls this constructor with null, and the marker is ignored.
     */
    public BookmarkRequest(rf0.DefaultConstructorMarker marker) {
    }

    public static final class RequestBundleRequest extends BookmarkRequest {

        /**
         * May be null; hashCode then returns 0.
         */
        public final BookmarkRequestBundle bookmarkRequestBundle;

        public String toString() {
            // The text is RequestBundle(bookmarkRequestBundle=...), with the bundle's own toString
            // inside.
            return StringHelper.newBuilder("RequestBundle(bookmarkRequestBundle=").append(this.bookmarkRequestBundle).append(')').toString();
        }

        public int hashCode() {
            return this.bookmarkRequestBundle == null ? 0 : this.bookmarkRequestBundle.hashCode();
        }

        public RequestBundleRequest(BookmarkRequestBundle bookmarkRequestBundle) {
            super((rf0.DefaultConstructorMarker) null);
            this.bookmarkRequestBundle = bookmarkRequestBundle;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof RequestBundleRequest)) {
                return false;
            } else {
                RequestBundleRequest other = (RequestBundleRequest) o;
                return j.V(this.bookmarkRequestBundle, other.bookmarkRequestBundle);
            }
        }
    }

    public static final class MediaGroupRequest extends BookmarkRequest {

        public final boolean isSingle;

        public final String mediaGroupId;

        public String toString() {
            return StringHelper.appendStringChar(StringHelper.newBuilder("MediaGroup(isSingle=").append(this.isSingle).append(", mediaGroupId="), this.mediaGroupId, ')');
        }

        public int hashCode() {
            // Example: isSingle true with mediaGroupId "g" gives 31 + 103 = 134, and false with a
            // null id gives 0.
            return (this.isSingle ? 1 : 0) * 31 + (this.mediaGroupId == null ? 0 : this.mediaGroupId.hashCode());
        }

        public MediaGroupRequest(boolean isSingle, String mediaGroupId) {
            super((rf0.DefaultConstructorMarker) null);
            this.isSingle = isSingle;
            this.mediaGroupId = mediaGroupId;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof MediaGroupRequest)) {
                return false;
            } else {
                MediaGroupRequest other = (MediaGroupRequest) o;
                // The flag is compared first, so two requests for the same group differ when one
                // is single and the other is not.
                if (this.isSingle != other.isSingle) {
                    return false;
                } else {
                    return j.V(this.mediaGroupId, other.mediaGroupId);
                }
            }
        }
    }

    public static final class ListingByParentRequest extends BookmarkRequest {

        @NotNull
        public final String parentId;

        public String toString() {
            return StringHelper.appendStringChar(StringHelper.newBuilder("ListingByParent(parentId="), this.parentId, ')');
        }

        public int hashCode() {
            return this.parentId.hashCode();
        }

        public ListingByParentRequest(@NotNull String parentId) {
            super((rf0.DefaultConstructorMarker) null);
            j.C(parentId, "parentId");

            this.parentId = parentId;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof ListingByParentRequest)) {
                return false;
            } else {
                ListingByParentRequest other = (ListingByParentRequest) o;
                return j.V(this.parentId, other.parentId);
            }
        }
    }

    public static final class MediaItemByParentRequest extends BookmarkRequest {
        @NotNull
        public final String parentId;

        public String toString() {
            return StringHelper.appendStringChar(StringHelper.newBuilder("MediaItemByParent(parentId="), this.parentId, ')');
        }

        /**
         * A MediaItemByParentRequest and a ListingByParentRequest with the same parentId hash
         * alike, yet they are never equal, because equals tests for this exact class.
         */
        public int hashCode() {
            return this.parentId.hashCode();
        }

        public MediaItemByParentRequest(@NotNull String parentId) {
            super((rf0.DefaultConstructorMarker) null);
            j.C(parentId, "parentId");

            this.parentId = parentId;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof MediaItemByParentRequest)) {
                return false;
            } else {
                MediaItemByParentRequest other = (MediaItemByParentRequest) o;
                return j.V(this.parentId, other.parentId);
            }
        }
    }

    public static final class RecordingRequest2 extends BookmarkRequest {

        /**
         * Nullable, unlike the parent ids; hashCode maps null to 0.
         */
        public final String recordingId;

        public String toString() {
            // Printed as Recording(id=...), not under the class name.
            return StringHelper.appendStringChar(StringHelper.newBuilder("Recording(id="), this.recordingId, ')');
        }

        public int hashCode() {
            return this.recordingId == null ? 0 : this.recordingId.hashCode();
        }

        public RecordingRequest2(String recordingId) {
            super((rf0.DefaultConstructorMarker) null);
            this.recordingId = recordingId;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof RecordingRequest2)) {
                return false;
            } else {
                RecordingRequest2 other = (RecordingRequest2) o;
                return j.V(this.recordingId, other.recordingId);
            }
        }
    }

    public static final class LastWatchedMediaItemRequest extends BookmarkRequest {
        @NotNull
        public final String mediaGroupId;

        public String toString() {
            // The printed label describes a lookup by media group, which differs from the class
            // name.
            return StringHelper.appendStringChar(StringHelper.newBuilder("LastWatchedMediaItemByMediaGroup(mediaGroupId="), this.mediaGroupId, ')');
        }

        public int hashCode() {
            return this.mediaGroupId.hashCode();
        }

        public LastWatchedMediaItemRequest(@NotNull String mediaGroupId) {
            super((rf0.DefaultConstructorMarker) null);
            j.C(mediaGroupId, "mediaGroupId");

            this.mediaGroupId = mediaGroupId;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof LastWatchedMediaItemRequest)) {
                return false;
            } else {
                LastWatchedMediaItemRequest other = (LastWatchedMediaItemRequest) o;
                return j.V(this.mediaGroupId, other.mediaGroupId);
            }
        }
    }

    public static final class OtherRequest extends BookmarkRequest {

        public final String otherId;

        public String toString() {
            // Printed as Other(id=...), with a null id shown in place of the value.
            return StringHelper.appendStringChar(StringHelper.newBuilder("Other(id="), this.otherId, ')');
        }

        public int hashCode() {
            return this.otherId == null ? 0 : this.otherId.hashCode();
        }

        public OtherRequest(String otherId) {
            super((rf0.DefaultConstructorMarker) null);
            this.otherId = otherId;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof OtherRequest)) {
                return false;
            } else {
                OtherRequest other = (OtherRequest) o;
                return j.V(this.otherId, other.otherId);
            }
        }
    }
}
