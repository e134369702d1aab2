/*
 * Loads a bookmark keyed by media item id. The base class gets the media item bookmarks URL from
 * this class, and a local fallback reads the first bookmark-table row whose mediaItemId matches.
 * That row is built into a BookmarkModel, and null is returned when no row can be read.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit.IBookmarkEditor;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;

public class MediaItemBookmarkExecutable extends BaseBookmarkExecutable {

    public MediaItemBookmarkExecutable(String value) {
        super(value);
    }

    @Override
    final String buildUrl(String id) {
        return Api.getBookmarks(id);
    }

    @Override
    final IBookmark loadFromDatabase(String id) {
        // Null unless building finishes: a missing cursor or any exception while reading returns
        // null.
        BookmarkModel b = null;
        CursorModel cursor = ContentProvider.core().table(BookMark.TABLE)
                .limit(1).where("mediaItemId = ?")
                .whereArgs(id)
                .cursor();

        if (cursor == null) {
            return b;
        }

        try {
            // Only the first matching row is used. If it cannot be read, the exception is caught
            // and ignored, and the method returns null.
            CursorModel c = cursor.get(0);
            Long offset = c.getAsLong("offset");
            // A null offset becomes 0 before it reaches the builder and the watched check.
            offset = offset == null ? 0 : offset;
            // completed requires the stored value 1. viewingState is forced to null. watched is
            // computed from the offset by isStartWatching. If lastUpdated is null, unboxing it
            // throws inside the try and the method returns null.
            b = BookmarkModel.newBuilder()
                    .completed(c.getAsInt("completed") == 1)
                    .lastUpdated(c.getAsLong("lastUpdated"))
                    .listingId(c.getAsString("listingId"))
                    .mediaItemId(c.getAsString("mediaItemId"))
                    .offset(offset)
                    .playState(c.getAsString("playState"))
                    .viewingState(null)
                    .watched(IBookmarkEditor.Util.isStartWatching(offset))
                    .build();
        } catch (Exception ignore) {

        } finally {
            // Closes the non-null cursor on both the success and the failure path.
            CursorUtils.close(cursor);
        }
        return b;
    }
}
