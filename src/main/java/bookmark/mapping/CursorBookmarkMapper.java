/*
 * Builds a Bookmark from the mediaItemId, listingId, lastUpdated, offset, completed, watched and
 * playState columns of the current Cursor row, with no nested ids involved.
 */
package bookmark.mapping;

import android.database.Cursor;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import app.util.CommonExtensionsKt;

import app.bookmarks.model.Bookmark;

import bookmark2.BookmarkUtils;

import bookmarkmodel.BookmarkRef;

public final class CursorBookmarkMapper implements Function1<Cursor, Bookmark> {
    @Override
    public final Bookmark invoke(Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        // Null id columns become empty strings before they reach pickIdSource$default, so this
        // mapper never passes it a null id.
        String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor, "mediaItemId");
        if (nullableStringByName == null) {
            nullableStringByName = "";
        }
        String nullableStringByName2 = CommonExtensionsKt.getNullableStringByName(cursor, "listingId");
        if (nullableStringByName2 == null) {
            nullableStringByName2 = "";
        }
        // Null numeric and boolean columns default to 0 and false, so a row that holds only ids
        // still maps.
        Long nullableLastUpdated = CommonExtensionsKt.getNullableLongByName(cursor, "lastUpdated");
        long lastUpdated = nullableLastUpdated != null ? nullableLastUpdated.longValue() : 0L;
        Long nullableLongByName = CommonExtensionsKt.getNullableLongByName(cursor, "offset");
        long longValue = nullableLongByName != null ? nullableLongByName.longValue() : 0L;
        Boolean nullableBooleanByName = CommonExtensionsKt.getNullableBooleanByName(cursor, "completed");
        boolean booleanValue = nullableBooleanByName != null ? nullableBooleanByName.booleanValue() : false;
        Boolean nullableBooleanByName2 = CommonExtensionsKt.getNullableBooleanByName(cursor, "watched");
        boolean booleanValue2 = nullableBooleanByName2 != null ? nullableBooleanByName2.booleanValue() : false;
        BookmarkRef bookmarkRef = BookmarkUtils.pickIdSource$default(nullableStringByName, nullableStringByName2, null, 4);
        String playbackStatus = BookmarkUtils.getPlaybackStatus(CommonExtensionsKt.getNullableStringByName(cursor, "playState"));
        // Duration is always 0. offset fills the position slot and the BookmarkRef position fills
        // the last argument, the same layout as ContentValuesBookmarkMapper.
        return new Bookmark(bookmarkRef.bookmarkId, lastUpdated, longValue, booleanValue2, 0L, booleanValue, playbackStatus, bookmarkRef.position);
    }
}
