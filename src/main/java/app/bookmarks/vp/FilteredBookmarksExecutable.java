/*
 * Resolves bookmark request bundles into media items by splitting them on bookmarkType. Type 0
 * item ids go to MediaItemIdsTask, and type 1 or 2 ids go to ListingItemsTask. Both results are
 * appended to one list, type 0 results first. Bundles of any other type contribute nothing, and a
 * null or empty input returns an empty list without running either task.
 */
package app.bookmarks.vp;

import app.media.tasks.ListingItemsTask;
import app.media.tasks.MediaItemIdsTask;
import app.bookmarks.model.BookmarkRequestBundle;
import app.task.ThrowingTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public final class FilteredBookmarksExecutable extends ThrowingTask {
    public final List<BookmarkRequestBundle> bookmarks;

    public FilteredBookmarksExecutable(List<BookmarkRequestBundle> bookmarks2) {
        bookmarks = bookmarks2;
    }

    @Override
    public Object executeChecked() {
        Collection collection = bookmarks;
        Object result;
        if (collection == null || collection.isEmpty()) {
            result = EmptyList.INSTANCE;
        } else {
            List mediaItems = new ArrayList();
            result = mediaItems;
            // a failing lookup leaves out its items but does not stop the other one
            try {
                List programIds = new ArrayList();
                for (BookmarkRequestBundle bookmark : bookmarks) {
                    if (bookmark.bookmarkType == 0) {
                        programIds.add(bookmark);
                    }
                }
                // Presized to the number of matching bundles. Only item ids are passed on, in
                // input order.
                ArrayList<String> rIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(programIds, 10));
                for (BookmarkRequestBundle programId : (List<BookmarkRequestBundle>) programIds) {
                    rIds.add(programId.itemId);
                }
                MediaItemIdsTask mediaItemIdsTask = new MediaItemIdsTask(rIds);
                // addAll runs only after execute returns, so a throwing lookup adds nothing and
                // leaves the list as it was.
                mediaItems.addAll((Collection) mediaItemIdsTask.execute());
            } catch (Exception e) {
                Logger.getLogger(FilteredBookmarksExecutable.class.getName())
                        .log(Level.WARNING, "Item id lookup for type 0 bookmarks failed", e);
            }
            try {
                List linearIds = new ArrayList();
                for (BookmarkRequestBundle bookmark : bookmarks) {
                    int type = bookmark.bookmarkType;
                    // Types 1 and 2 share a single listings lookup.
                    if (type == 1 || type == 2) {
                        linearIds.add(bookmark);
                    }
                }
                ArrayList<String> cIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(linearIds, 10));
                for (BookmarkRequestBundle mediaItem : (List<BookmarkRequestBundle>) linearIds) {
                    cIds.add(mediaItem.itemId);
                }
                ListingItemsTask listingItemsTask = new ListingItemsTask(cIds);
                // These results go after any type 0 items already in the list.
                mediaItems.addAll((Collection) listingItemsTask.execute());
            } catch (Exception e) {
                Logger.getLogger(FilteredBookmarksExecutable.class.getName())
                        .log(Level.WARNING, "Listings lookup for type 1 and 2 bookmarks failed", e);
            }
        }
        return result;
    }
}
