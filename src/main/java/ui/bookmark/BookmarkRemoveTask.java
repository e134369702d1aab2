/*
 * Removes bookmarks. For each request it picks the bookmark-table column from the bookmark type,
 * runs a query that matches that column to the item id, and sums what each query returns. The list
 * is copied at construction, so later changes to the caller's list have no effect.
 */
package ui.bookmark;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMarkOv;

import java.util.ArrayList;
import java.util.List;

import app.theme2.CursorUtils;
import app.bookmarks.model.BookmarkRequestBundle;
import app.query.Query;
import app.task.ThrowingTask;
import app.query.util.StringUtils;

public class BookmarkRemoveTask extends ThrowingTask {

    public final List<BookmarkRequestBundle> bookmarkRefs;

    public BookmarkRemoveTask(List<BookmarkRequestBundle> bookmarkRefs) {
        this.bookmarkRefs = new ArrayList<>(bookmarkRefs);
    }

    @Override
    public Object executeChecked() throws Exception {
        int removalCount = 0;
        for (BookmarkRequestBundle bookmarkRef : bookmarkRefs) {
            // Null entries and entries with an empty item id are skipped without running a query.
            if (bookmarkRef == null || StringUtils.isEmptyValue(bookmarkRef.itemId)) {
                continue;
            }
            try {
                final Query query = CursorUtils.query();
                query.table = BookMarkOv.TABLE;
                String bookmarkField;
                // Type 0 matches mediaItemId and types 1 and 2 match listingId. Any other type
                // throws; the catch below swallows it and the entry adds nothing.
                switch (bookmarkRef.bookmarkType) {
                    case 0:
                        bookmarkField = "mediaItemId";
                        break;
                    case 2:
                    case 1:
                        bookmarkField = "listingId";
                        break;
                    default:
                        throw new IllegalAccessException();
                }

                // The item id is bound as a ? argument instead of being joined into the selection
                // text.
                query.selection = bookmarkField + " = ?";
                query.selectionArgs(bookmarkRef.itemId);
                // The result is the sum of the rows deleted for the entries that got this far.
                // Entries that threw contribute nothing.
                removalCount += query.execute();
            } catch (Exception ignored) {
            }
        }
        return removalCount;
    }
}
