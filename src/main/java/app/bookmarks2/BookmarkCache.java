/*
 * Keeps an in-memory map of bookmarks that callers read synchronously, while every change runs as
 * a task on the IO executor taken at construction. Whole-list replacement keys bookmarks by itemId
 * and notifies the BookMark URI. Single saves and deletions of type 0 bookmarks first resolve the
 * media item's mediaGroupId through queryMediaItem, use that as the key, and close the cursor
 * afterwards. Because writes are queued, a read made right after a save or delete may not yet
 * reflect it.
 */
package app.bookmarks2;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.model.MediaType;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkRequestBundle;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import concurrency.ExecutorProvider;
import itemrepository.ItemStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class BookmarkCache implements ItemStore {
    /**
     * The getters and the executor tasks share this map; ConcurrentHashMap rejects null keys and
     * values.
     */
    public final Map<String, Bookmark> bookmarksById = new ConcurrentHashMap<>();
    public final ExecutorService executor;

    public BookmarkCache(ExecutorProvider executorServiceFactory) {
        this.executor = executorServiceFactory.getIoExecutor();
    }

    @Override
    public void deleteItems(Set<BookmarkRequestBundle> keys) {
        executor.execute(new RemoveBookmarkTask(keys));
    }

    @Override
    public Bookmark getItemByTitle(String titleId) {
        if (StringUtils.isEmptyValue(titleId)) {
            return null;
        }
        // Only type 0 entries are returned, so an entry of any other type under the same key
        // yields null, as do ids rejected by isEmptyValue above.
        Bookmark bookmark = bookmarksById.get(titleId);
        return bookmark != null && bookmark.type == 0 ?
                bookmark :
                null;
    }

    @Override
    public void saveItem(Bookmark item) {
        executor.execute(new PutBookmarkTask(item));
    }

    @Override
    public Bookmark getItemById(String key) {
        // There is no key check here, and ConcurrentHashMap.get throws NullPointerException for a
        // null key.
        return bookmarksById.get(key);
    }

    @Override
    public void saveItems(List<Bookmark> items) {
        executor.execute(new ReplaceBookmarksTask(items));
    }

    /**
     * Looks up the feature-film media item whose real_id matches and reads mediaGroupId and
     * parentId; callers own the returned wrapper and close it in a finally block.
     */
    public final CursorWrapper2 queryMediaItem(String realId) {
        Query query = CursorUtils.newQuery();
        query.table = MediaItem.TABLE;
        query.columns = new String[]{
                "mediaGroupId",
                "parentId"};
        query.selection = "real_id =? AND mediaType =? ";

        return StringHelper.buildWithArgs(query, new Object[]{realId,
                MediaType.FEATURE_FILM.value()}, 1);
    }

    public class ReplaceBookmarksTask implements Runnable {

        public final List<Bookmark> bookmarks;

        public ReplaceBookmarksTask(List<Bookmark> items) {
            // The list is copied at construction, so later changes to the caller's list do not
            // affect the queued replacement; a null list throws here on the caller's thread.
            this.bookmarks = new ArrayList<>(items);
        }

        @Override
        public void run() {
            // Clearing first drops every key not in the new list, so an empty list leaves the map
            // empty and still sends the notification. Other threads can read the map between the
            // clear and the last put.
            bookmarksById.clear();
            if (!bookmarks.isEmpty()) {
                for (Bookmark items : bookmarks) {
                    // A null bookmark or null itemId throws here, which ends the loop before the
                    // notification.
                    bookmarksById.put(items.itemId, items);
                }
            }
            CursorUtils.notifyUri(BookMark.URI);
        }
    }

    public class PutBookmarkTask implements Runnable {

        public final Bookmark bookmark;

        public PutBookmarkTask(Bookmark bookmark) {
            this.bookmark = bookmark;
        }

        @Override
        public void run() {
            if (bookmark != null && bookmark.type == 0) {
                CursorWrapper2 cursor = null;
                try {
                    cursor = queryMediaItem(bookmark.itemId);
                    String str;
                    // media items are cached under their media group id
                    if (cursor != null
                            && !StringUtils.isEmptyValue(str = CursorUtils.getStringValue("mediaGroupId",
                            cursor.cursor))) {
                        bookmarksById.put(str, bookmark);
                    }
                } finally {
                    CursorUtils.closeCursor(cursor);
                }
            }
        }
    }

    public class RemoveBookmarkTask implements Runnable {
        public final Set<BookmarkRequestBundle> bookmarkKeys;

        public RemoveBookmarkTask(Set<BookmarkRequestBundle> keys) {
            // Copying into a set means duplicate bundles, by their equals, are processed once, and
            // the caller's set can change afterwards.
            this.bookmarkKeys = new HashSet<>(keys);
        }

        @Override
        public void run() {
            if (!bookmarkKeys.isEmpty()) {
                for (BookmarkRequestBundle bundle : bookmarkKeys) {
                    // Null bundles and every type other than 0 are skipped; the removal key is
                    // resolved the same way PutBookmarkTask resolves its put key.
                    if (bundle != null && bundle.bookmarkType == 0) {
                        CursorWrapper2 cursor = null;
                        try {
                            cursor = queryMediaItem(bundle.itemId);
                            String str;
                            if (cursor != null
                                    && !StringUtils.isEmptyValue(str = CursorUtils.getStringValue("mediaGroupId",
                                    cursor.cursor))) {
                                bookmarksById.remove(str);
                            }
                        } finally {
                            CursorUtils.closeCursor(cursor);
                        }
                    }
                }
            }
        }
    }
}
