/*
 * Converts a ViewingProgress record into a Bookmark and falls back to a default Bookmark when the
 * input is missing or unusable; seconds become milliseconds on the way.
 */
package bookmark.mapping;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.query.util.DateParser;

import app.progress.ViewingProgress;

import app.bookmarks.model.Bookmark;

import bookmark2.BookmarkUtils;

public final class BookmarkEntityMapper implements Function1<ViewingProgress, Bookmark> {
    @Override
    public final Bookmark invoke(ViewingProgress viewingProgress) {
        if (viewingProgress == null) {
            return new Bookmark(null, 0L, 0L, false, 0L, false, null, 0, 255);
        }
        String contentType = viewingProgress.getContentType();
        String contentId = viewingProgress.getContentId();
        String titleId = viewingProgress.getTitleId();
        // A record with no content type, or with neither a content id nor a title id, produces the
        // same default Bookmark as a null record.
        if ((contentType.length() == 0) || ((contentId.length() == 0) && (titleId.length() == 0))) {
            return new Bookmark(null, 0L, 0L, false, 0L, false, null, 0, 255);
        }
        String viewedState = viewingProgress.getViewedState();
        int contentTypeCode = BookmarkUtils.intValue(contentType);
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        Intrinsics.checkNotNullParameter(titleId, "titleId");
        // Type code 0 keeps the title id as the bookmark id; any other code switches to the
        // content id.
        if (contentTypeCode != 0) {
            titleId = contentId;
        }
        Intrinsics.checkNotNullParameter(titleId, "bookmarkId");
        // A missing or unparseable timestamp gives 0 instead of failing.
        Long parseUtcDateMillis = DateParser.parseUtcDateMillis(viewingProgress.getTimestamp());
        long longValue = parseUtcDateMillis != null ? parseUtcDateMillis.longValue() : 0L;
        boolean fullyWatched = true;
        // partially-watched sets only the watched flag, fully-watched sets both flags, and any
        // other state sets neither.
        boolean watched = Intrinsics.areEqual("partially-watched", viewedState) || Intrinsics.areEqual("fully-watched", viewedState);
        long duration = viewingProgress.getDuration();
        long position = viewingProgress.getPosition();
        if (!Intrinsics.areEqual("fully-watched", viewedState)) {
            fullyWatched = false;
        }
        // Duration and position arrive in seconds.
        return new Bookmark(titleId, longValue, position * 1000, watched, duration * 1000, fullyWatched, "unknown", contentTypeCode);
    }
}
