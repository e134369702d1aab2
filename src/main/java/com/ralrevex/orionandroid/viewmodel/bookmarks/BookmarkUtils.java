/*
 * Static helpers for bookmark requests and responses. getVpBookmarkContentId turns a request
 * bundle into the id used for VP bookmarks, reading the local listing table for listing and replay
 * types. getBookmarks maps a backend list response into IBookmark models.
 * getViewedStateBookmarksRequestRange supplies a fixed Range built by Range.create(30).
 */
package com.ralrevex.orionandroid.viewmodel.bookmarks;

import androidx.annotation.NonNull;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.extensions.CollectionExtension;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.bookmarks.IBookmarkRequestBundle;
import com.ralrevex.orionandroid.network.api.Range;
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkModel;
import app.bookmarks.BookmarkListResponse;
import app.bookmarks.BookmarkResponseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BookmarkUtils {

    @NonNull
    public static Range getViewedStateBookmarksRequestRange() {
        return Range.create(30);
    }

    /**
     * For bookmark types 1 and 2, the bundle's item id is matched against the listing table's
     * id_as_string column and replaced by that row's scCridImi. Every other type returns the item
     * id unchanged: type 0 with id "m1" returns "m1".
     */
    public static String getVpBookmarkContentId(IBookmarkRequestBundle bundle) {
        String itemId = bundle.getItemId();
        int bookmarkType = bundle.getBookmarkType();

        // listing and replay bookmarks are keyed by the listing's scCridImi
        if (bookmarkType == 1
                || bookmarkType == 2) {
            CursorModel cm = null;
            try {
                cm = ContentProvider.core().table(Listing.TABLE)
                        .where("id_as_string = ?")
                        .whereArgs(itemId)
                        .projection("scCridImi")
                        .cursor();
                // A null cursor leaves the original item id in place, so a listing missing from
                // the local table still yields its own id.
                if (cm != null) {
                    itemId = cm.getString("scCridImi");
                }
            } finally {
                // Closing in finally releases the cursor even when the query or the read throws;
                // cm is still null if the query itself failed.
                CursorUtils.close(cm);
            }
        }

        return itemId;
    }

    /**
     * A null response and an empty bookmark list both give an immutable empty list. Otherwise each
     * entity is converted in order through BookmarkModel.fromBookmarkResponseEntity into a new
     * mutable list.
     */
    public static List<IBookmark> getBookmarks(BookmarkListResponse response) {
        if (response == null || CollectionExtension.isEmpty(response.getBookmarks())) {
            return Collections.emptyList();
        }

        List<IBookmark> result = new ArrayList<>();
        for (BookmarkResponseEntity entity : response.getBookmarks()) {
            IBookmark model = BookmarkModel.fromBookmarkResponseEntity(entity);
            result.add(model);
        }

        return result;
    }

}
