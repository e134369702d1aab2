/*
 * Builds a Bookmark from a viewing-state Cursor row and accepts a null cursor and null columns. It
 * picks the bookmark id by content type and keeps timestamp, position and duration as stored. The
 * watched flags come from the viewed-state text.
 */
package bookmark.mapping;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.bookmarks.model.Bookmark;

public final class NullableCursorBookmarkMapper implements Function1 {
    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        Bookmark bookmark;
        // A null cursor yields the same default Bookmark that BookmarkEntityMapper returns for
        // missing input.
        if (cursor == null) {
            bookmark = new Bookmark(null, 0L, 0L, false, 0L, false, null, 0, 255);
        } else {
            String viewedState = CommonExtensionsKt.getNullableStringByName(cursor, VPViewStateBookmark.VIEWED_STATE);
            String contentId = CommonExtensionsKt.getNullableStringByName(cursor, VPViewStateBookmark.CONTENT_ID);
            String titleId = "";
            // Missing ids fall back to empty strings so the non-null checks below pass.
            if (contentId == null) {
                contentId = "";
            }
            String nullableTitleId = CommonExtensionsKt.getNullableStringByName(cursor, VPViewStateBookmark.TITLE_ID);
            if (nullableTitleId != null) {
                titleId = nullableTitleId;
            }
            Integer nullableContentType = CommonExtensionsKt.getNullableIntByName(cursor, VPViewStateBookmark.CONTENT_TYPE);
            // A null content type becomes -1, which is non-zero, so such rows use the content id,
            // and -1 is also stored as the Bookmark type.
            int contentType = nullableContentType == null ? -1 : nullableContentType.intValue();
            Intrinsics.checkNotNullParameter(contentId, "contentId");
            Intrinsics.checkNotNullParameter(titleId, "titleId");
            // Only content type 0 is bookmarked by title; everything else by content id.
            if (contentType != 0) {
                titleId = contentId;
            }
            Intrinsics.checkNotNullParameter(titleId, "bookmarkId");
            Long nullableTimestamp = CommonExtensionsKt.getNullableLongByName(cursor, VPViewStateBookmark.TIMESTAMP);
            long timestamp = nullableTimestamp == null ? 0L : nullableTimestamp.longValue();
            // Position and duration columns are passed through unscaled; BookmarkEntityMapper, by
            // contrast, multiplies by 1000.
            Long nullablePosition = CommonExtensionsKt.getNullableLongByName(cursor, VPViewStateBookmark.POSITION_IN_MILLIS);
            long position = nullablePosition == null ? 0L : nullablePosition.longValue();
            Long nullableDuration = CommonExtensionsKt.getNullableLongByName(cursor, VPViewStateBookmark.DURATION_IN_MILLIS);
            long duration = nullableDuration == null ? 0L : nullableDuration.longValue();
            // Either watched state sets the fourth flag; only "fully-watched" also sets the sixth.
            // Any other state, including null, clears both.
            boolean fullyWatched = Intrinsics.areEqual("fully-watched", viewedState);
            boolean watched = fullyWatched || Intrinsics.areEqual("partially-watched", viewedState);
            // Playback status is always "unknown" here. A row with null ids produces an empty id
            // rather than the default Bookmark.
            bookmark = new Bookmark(titleId, timestamp, position, watched, duration, fullyWatched, "unknown", contentType);
        }
        return bookmark;
    }
}
