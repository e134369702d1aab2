/*
 * Loads a bookmark keyed by listing id. The base class gets the listing bookmarks URL from this
 * class, and a local fallback reads the first bookmark-table row whose listingId matches. That row
 * is turned into a BookmarkModel, and null is returned when no row can be read.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit.IBookmarkEditor;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;

public class ListingBookmarkExecutable extends BaseBookmarkExecutable {

    public ListingBookmarkExecutable(String value) {
        super(value);
    }

    @Override
    final String buildUrl(String id) {
        return Api.Bookmarks.getListingBookmarks(id);
    }

    @Override
    final IBookmark loadFromDatabase(String id) {
        // Stays null unless the builder completes, so a null cursor or any failure while reading
        // the row yields null.
        BookmarkModel b = null;
        CursorModel cursor = ContentProvider.core().table(BookMark.TABLE)
                .limit(1).where("listingId = ?")
                .whereArgs(id)
                .cursor();

        if (cursor == null) {
            return b;
        }

        try {
            // Reads only the first row. An exception from an empty cursor or a missing column is
            // swallowed below, and null is returned.
            CursorModel c = cursor.get(0);
            Long offset = c.getAsLong("offset");
            // A missing offset counts as 0, so the builder and isStartWatching always receive a
            // value.
            offset = offset == null ? 0 : offset;
            // completed is true only when the column holds exactly 1. viewingState is always null.
            // watched comes from the offset through isStartWatching rather than from a stored
            // column. A null lastUpdated fails to unbox into the long parameter, and the caught
            // exception leaves the result null.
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
            // Reached only for a non-null cursor, and closes it whether or not the build
            // succeeded.
            CursorUtils.close(cursor);
        }
        return b;
    }
}
