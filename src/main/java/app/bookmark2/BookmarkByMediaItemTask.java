/*
 * Loads one bookmark from the local bookmark table for a request bundle and maps the first
 * matching row into a Bookmark. The bundle's bookmark type picks the column the item id is matched
 * against. The cursor is closed in the finally block on every path, including an unknown type. A
 * null bundle or no matching row yields an empty Bookmark rather than null.
 */
package app.bookmark2;

import bookmark.mapping.CursorBookmarkMapper;
import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkRequestBundle;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;

public class BookmarkByMediaItemTask extends ThrowingTask {

    public final BookmarkRequestBundle params;

    public BookmarkByMediaItemTask(BookmarkRequestBundle params) {
        this.params = params;
    }

    @Override
    public Object executeChecked() throws Exception {
        if (params == null) {
            return new Bookmark();
        } else {
            CursorWrapper2 query = null;
            try {
                String selection;
                Query query2 = CursorUtils.query();
                query2.table = BookMark.TABLE;
                // type 0 is looked up by media item, types 1 and 2 by listing
                switch (params.bookmarkType) {
                    case 1:
                    case 2:
                        selection = "listingId = ?";
                        break;
                    case 0:
                        selection = "mediaItemId = ?";
                        break;
                    default:
                        // Any type other than 0, 1 or 2 aborts the lookup with an exception; the
                        // finally block still runs, with the cursor still null at this point.
                        throw new IllegalArgumentException();
                }
                query2.selection = selection;
                query2.selectionArgs(params.itemId);
                query = query2.first();
                if (query != null) {
                    return new CursorBookmarkMapper().invoke(query);
                }
            } finally {
                CursorUtils.closeCursor(query);
            }
        }
        return new Bookmark();
    }
}
