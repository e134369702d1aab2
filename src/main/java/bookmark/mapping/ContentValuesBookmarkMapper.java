/*
 * Builds a Bookmark from a ContentValues row. It chooses between the main and the nested
 * listing/media ids and maps playState to a playback status. Absent offset, completed and watched
 * values default to 0 or false.
 */
package bookmark.mapping;

import android.content.ContentValues;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import app.util.CommonExtensionsKt;

import app.bookmarks.model.Bookmark;

import bookmark2.BookmarkUtils;

import bookmarkmodel.BookmarkRef;

public final class ContentValuesBookmarkMapper implements Function1<ContentValues, Bookmark> {
    @Override
    public final Bookmark invoke(ContentValues contentValues) {
        boolean useMainIds;
        Intrinsics.checkNotNullParameter(contentValues, "contentValues");
        String asString = contentValues.getAsString("listingId");
        String asString2 = contentValues.getAsString("mediaItemId");
        String asString3 = contentValues.getAsString("nested_listing_id");
        String asString4 = contentValues.getAsString("nested_media_item_id");
        long longValue = CommonExtensionsKt.getLongValue(contentValues, "lastUpdated");
        Long asLong = contentValues.getAsLong("offset");
        long longValue2 = asLong != null ? asLong.longValue() : 0L;
        Boolean asBoolean = contentValues.getAsBoolean("completed");
        boolean booleanValue = asBoolean != null ? asBoolean.booleanValue() : false;
        Boolean asBoolean2 = contentValues.getAsBoolean("watched");
        boolean booleanValue2 = asBoolean2 != null ? asBoolean2.booleanValue() : false;
        boolean nestedMediaEmpty = true;
        BookmarkRef bookmarkRef = null;
        // useMainIds ends up true only when both nested ids are null or empty, and a non-empty
        // nested listing alone forces the nested pair. Example: an empty nested_listing_id with
        // nested_media_item_id m2 picks the nested pair and passes the empty listing along.
        boolean nestedListingEmpty = asString3 == null || asString3.length() == 0;
        if (nestedListingEmpty) {
            if (asString4 != null && asString4.length() != 0) {
                nestedMediaEmpty = false;
            }
            useMainIds = nestedMediaEmpty;
        } else {
            useMainIds = nestedListingEmpty;
        }
        // Nested ids take precedence when either of them is present.
        if (useMainIds) {
            // pickIdSource$default gets the media id first and the listing id second. The
            // BookmarkRef it returns supplies both the id and the last Bookmark argument.
            bookmarkRef = BookmarkUtils.pickIdSource$default(asString2, asString, null, 4);
        } else {
            bookmarkRef = BookmarkUtils.pickIdSource$default(asString4, asString3, null, 4);
        }
        // Duration is always 0 here. completed fills the sixth slot and watched fills the fourth.
        return new Bookmark(bookmarkRef.bookmarkId, longValue, longValue2, booleanValue2, 0L, booleanValue, BookmarkUtils.getPlaybackStatus(contentValues.getAsString("playState")), bookmarkRef.position);
    }
}
