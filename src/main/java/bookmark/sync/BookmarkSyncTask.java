/*
 * Reconciles locally stored bookmarks with their server copies. Every row of the bookmark table is
 * mapped into a Bookmark. Their item ids and types are sent to the sync service in one batch
 * request. Each local bookmark is then compared by lastUpdated with the fetched copy that has the
 * same itemId. A newer local one is passed, with its offset, to the recording actions; otherwise
 * the server copy is saved into the item store. The task returns how many local bookmarks won.
 */
package bookmark.sync;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMarkOv;
import com.ralrevex.orionandroid.model.player.PlaybackRecording;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkRequestBundle;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import bookmark.mapping.CursorBookmarkMapper;

import di.inject.DependencyResolver;

import functional.Pair;
import functional.Lazy;

import itemrepository.CastEventSource;
import itemrepository.ItemStore;

import recording3.RecordingActions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BookmarkSyncTask extends ThrowingTask<Object> {
    /**
     * The three dependencies are read through getValue only in the branch that runs when local
     * bookmarks exist.
     */
    public final Lazy<RecordingActions> playbackRepository = DependencyResolver.inject(RecordingActions.class, null, null, 6);
    public final Lazy<CastEventSource> syncService = DependencyResolver.inject(CastEventSource.class, null, null, 6);
    public final Lazy<ItemStore> bookmarkRepository = DependencyResolver.inject(ItemStore.class, null, null, 6);

    @Override
    public Object executeChecked() throws Exception {
        List<Bookmark> localBookmarks;
        // Starts as null so the finally block can close it even if building or running the query
        // throws first.
        CursorWrapper2 localBookmarksCursor = null;
        try {
            localBookmarks = new ArrayList();
            try {
                Query localBookmarksQuery = CursorUtils.newQuery();
                localBookmarksQuery.table = BookMarkOv.TABLE;
                localBookmarksCursor = localBookmarksQuery.first();
                CursorBookmarkMapper localMapper = new CursorBookmarkMapper();
                if (localBookmarksCursor != null) {
                    // The do-while reads the current row before calling moveToNext, so the cursor
                    // returned by first() must already sit on its first row; a null cursor leaves
                    // the list empty.
                    do {
                        localBookmarks.add(localMapper.invoke(localBookmarksCursor));
                    } while (localBookmarksCursor.moveToNext());
                }
            } catch (Exception e) {
                // Any failure while reading drops the rows already mapped, so the sync goes on as
                // if there were no local bookmarks and returns 0.
                localBookmarks = Collections.emptyList();
            }
        } finally {
            CursorUtils.closeCursor(localBookmarksCursor);
        }

        // Counts local bookmarks that won over the server copy; this count is the task's result.
        Integer result = 0;
        if (localBookmarks != null && !localBookmarks.isEmpty()) {
            List<BookmarkRequestBundle> batch = new ArrayList<>();
            for (Bookmark localBookmark : localBookmarks) {
                BookmarkRequestBundle bundle = new BookmarkRequestBundle(localBookmark.itemId, localBookmark.type);
                batch.add(bundle);
            }

            // One batch request covers every local bookmark, and any exception it throws
            // propagates out of executeChecked.
            List<Bookmark> downloadedBookmarks = syncService.getValue().get().fetchItemsByCriteria(batch).execute();

            Query updateCursor = CursorUtils.newQuery();
            updateCursor.table = BookMarkOv.TABLE;
            updateCursor.execute();

            // ConcurrentHashMap accepts no null key, so each fetched bookmark must carry an
            // itemId. If two fetched bookmarks share an itemId, the later one replaces the
            // earlier.
            ConcurrentHashMap<String, Bookmark> cloudBookmarks = new ConcurrentHashMap<>();

            for (Bookmark cloudBookmark : downloadedBookmarks) {
                if (cloudBookmark != null) {
                    cloudBookmarks.put(cloudBookmark.itemId, cloudBookmark);
                }
            }

            for (Bookmark localBookmark : localBookmarks) {
                Bookmark cloudBookmark = cloudBookmarks.get(localBookmark.itemId);
                // A local bookmark missing on the server always wins.
                long cloudLastUpdated = cloudBookmark == null ? 0L : cloudBookmark.lastUpdated;

                // A strict comparison: local 5000 vs cloud 4000 pushes the local bookmark, while
                // local 4000 vs cloud 4000 keeps the server copy.
                if (cloudBookmark == null || localBookmark.lastUpdated > cloudLastUpdated) {
                    // Only the local offset is carried into the recording; its other three fields
                    // are null. The local bookmark rides along in the pair.
                    PlaybackRecording playbackRecording = new PlaybackRecording(null, null, null, localBookmark.offsetMillis);
                    Pair<PlaybackRecording, Bookmark> broadcastPlaybackRecording = new Pair<>(playbackRecording, localBookmark);
                    playbackRepository.getValue().removePlaybackListener(broadcastPlaybackRecording);
                    result += 1;
                } else {
                    // The server copy is at least as new, so it is written to the item store.
                    bookmarkRepository.getValue().saveItem(cloudBookmark);
                }
            }
        }
        return result;
    }
}
