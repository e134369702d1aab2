/*
 * Caches the latest bookmark per media group, so a lookup by group id is only a map read, while
 * every change runs as a task on one background thread. A full list update replaces the cache, an
 * insert adds or overwrites one entry, and a remove drops entries. Each task maps the bookmark's
 * item id to a media group by querying the media item table for a feature film row with that
 * real_id. Only type 0 bookmarks and bundles are cached or removed. Reads may still see the old
 * state until the queued tasks have run.
 */
package com.ralrevex.orionandroid.bookmarks.bookmarksholder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.bookmarks.IBookmarkRequestBundle;
import com.ralrevex.orionandroid.model.model.MediaType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LatestBookmarksHolder implements ILatestBookmarksHolder {

    /**
     * Keyed by the mediaGroupId column of the bookmark's media item, not by the bookmark's own id;
     * written only from executor tasks, read from any thread.
     */
    private final Map<String, IBookmark> bookmarksByMediaGroupId = new ConcurrentHashMap<>();
    /**
     * A single worker means update, remove and insert tasks never overlap and apply in the order
     * the public methods were called.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBookmark getBookmarkByMediaGroupId(String mediaGroupId) {
        // Null or empty ids return null before reaching the map, whose get would throw on a null
        // key.
        if (StringUtil.isEmpty(mediaGroupId)) {
            return null;
        }
        return bookmarksByMediaGroupId.get(mediaGroupId);
    }

    @Override
    public void updateBookmarkList(@NonNull List<IBookmark> bookmarks) {
        // Returns before the cache changes, so a lookup right after this call can still see the
        // previous entries.
        executor.execute(new UpdateListTask(bookmarks));
    }

    @Override
    public void remove(@NonNull Set<IBookmarkRequestBundle> bundles) {
        executor.execute(new RemoveTask(bundles));
    }

    @Override
    public void insertOrUpdate(@NonNull IBookmark bookmark) {
        executor.execute(new InsertOrUpdateTask(bookmark));
    }

    @Nullable
    private static CursorModel queryMediaItem(String itemId) {
        return ContentProvider.core()
                .table(MediaItem.TABLE)
                .projection("mediaGroupId", "parentId")
                .where("real_id =? AND mediaType =? ")
                .whereArgs(itemId, MediaType.FEATURE_FILM.value())
                .limit(1)
                .cursor();
    }

    final class UpdateListTask implements Runnable {

        private final List<IBookmark> bookmarks;

        UpdateListTask(List<IBookmark> bookmarks) {
            // Copies the list so later changes by the caller do not affect the queued task.
            this.bookmarks = new ArrayList<>(bookmarks);
        }

        @Override
        public final void run() {
            // Clearing first drops groups absent from the new list; until the loop ends, readers
            // can see a partly rebuilt cache.
            bookmarksByMediaGroupId.clear();
            if (!bookmarks.isEmpty()) {
                for (IBookmark b : bookmarks) {
                    // Each is cached as insertOrUpdate caches it: only type 0, keyed by its media
                    // group.
                    new InsertOrUpdateTask(b).run();
                }
            }
        }
    }

    final class RemoveTask implements Runnable {

        private final Set<IBookmarkRequestBundle> bundles;

        RemoveTask(Set<IBookmarkRequestBundle> bundles) {
            // Copied for the same reason as the update task's list.
            this.bundles = new HashSet<>(bundles);
        }

        @Override
        public final void run() {
            if (!bundles.isEmpty()) {
                for (IBookmarkRequestBundle bundle : bundles) {
                    // Null bundles and non-zero types are skipped, matching the filter used when
                    // inserting.
                    if (bundle != null && bundle.getBookmarkType() == 0) {
                        CursorModel movieMediaItem = null;
                        try {
                            movieMediaItem = queryMediaItem(bundle.getItemId());
                            if (movieMediaItem != null) {
                                String mediaGroupId = movieMediaItem.getAsString("mediaGroupId");
                                if (!StringUtil.isEmpty(mediaGroupId)) {
                                    // Drops whatever bookmark is cached for the whole group, even
                                    // one cached for a different item in that group.
                                    bookmarksByMediaGroupId.remove(mediaGroupId);
                                }
                            }
                        } finally {
                            // Runs whether or not the query or read throws, so the cursor is not
                            // leaked.
                            CursorUtils.close(movieMediaItem);
                        }
                    }
                }
            }
        }
    }

    final class InsertOrUpdateTask implements Runnable {

        private final IBookmark bookmark;

        InsertOrUpdateTask(IBookmark bookmark) {
            // Not copied; a null bookmark is accepted here and ignored in run.
            this.bookmark = bookmark;
        }

        @Override
        public final void run() {
            if (bookmark != null && bookmark.getType() == 0) {
                CursorModel movieMediaItem = null;
                try {
                    movieMediaItem = queryMediaItem(bookmark.getItemId());
                    if (movieMediaItem != null) {
                        String mediaGroupId = movieMediaItem.getAsString("mediaGroupId");
                        if (!StringUtil.isEmpty(mediaGroupId)) {
                            // A later bookmark for the same group overwrites the earlier one, so
                            // in a list update the last bookmark of each group wins.
                            bookmarksByMediaGroupId.put(mediaGroupId, bookmark);
                        }
                    }
                } finally {
                    CursorUtils.close(movieMediaItem);
                }
            }
        }
    }
}
