/*
 * Supplies the latest watched and completed bookmarks. When online it loads them from two backend
 * services; otherwise, or when the load yields nothing without forceUpdate, it reads them from the
 * BookMark table. Logged-out users always get an empty list. While there are subscribers, a
 * content observer on BookMark.URI re-reads the table and pushes the result to them. Network
 * results are also passed to the injected latest bookmarks holder.
 */
package com.ralrevex.orionandroid.viewmodel.bookmarks.executables.latest;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.bookmarks.bookmarksholder.ILatestBookmarksHolder;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.CollectionExtension;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.NetworkTypeUtils;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.viewmodel.bookmarks.backendservices.LatestCompletedBookmarkBackendService;
import com.ralrevex.orionandroid.viewmodel.bookmarks.backendservices.LatestWatchedBookmarkBackendService;
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkModel;
import com.ralrevex.orionandroid.viewmodel.bookmarks.responses.FullModeBookmarkListResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class ViewStatesBookmarksExecutable extends BaseExecutable<List<IBookmark>> {
    private final ContentResolver contentResolver;
    private final ContentObserver contentObserver;
    private final boolean forceUpdate;
    /**
     * Resolved from Koin only on the first getValue call.
     */
    private final Lazy<ILatestBookmarksHolder> latestBookmarksHolder = KoinJavaComponent.inject(ILatestBookmarksHolder.class);

    public ViewStatesBookmarksExecutable(boolean forceUpdate) {
        // The observer's Handler needs the current thread's looper, so one is prepared if the
        // constructing thread has none.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        this.forceUpdate = forceUpdate;
        contentResolver = ContextHolder.get().getContentResolver();
        contentObserver = new BookmarksObserver(new Handler(Looper.myLooper()));
    }

    @Override
    public List<IBookmark> execute() throws Exception {
        if (!HorizonConfig.getInstance().isLoggedIn()) {
            return Collections.emptyList();
        }

        if (NetworkTypeUtils.isConnected(ContextHolder.get())) {
            List<IBookmark> bookmarks = loadAndStore();
            // An empty network result is returned as is only under forceUpdate. For example, with
            // forceUpdate false and no bookmarks from the server, execute falls back to the cache.
            if (CollectionExtension.isNotEmpty(bookmarks) || forceUpdate) {
                return bookmarks;
            }
        }
        // Also reached whenever the device is offline.
        return getFromCache();
    }

    protected List<IBookmark> getFromCache() {
        // The cursor is closed in finally even when parsing fails. A parse failure replaces any
        // partly filled list with an empty one.
        final CursorModel cursorModel = getCursorModel();
        List<IBookmark> bookmarks = new ArrayList<>();
        try {
            if (cursorModel != null) {
                addFromCursor(cursorModel, bookmarks);
            }
        } catch (Exception ignored) {
            bookmarks = Collections.emptyList();
        } finally {
            CursorUtils.close(cursorModel);
        }
        return bookmarks;
    }

    /**
     * Parsing bookmarks from Cursor
     *
     * @param cursorModel Cursor containing bookmarks to parse
     * @param bookmarks   Parsed bookmarks
     */
    private static void addFromCursor(@NonNull Cursor cursorModel, Collection<IBookmark> bookmarks) {
        // Reads the row the cursor is on before advancing, so the first bookmark comes from the
        // cursor's current position.
        do {
            bookmarks.add(BookmarkModel.fromCursor(cursorModel));
        } while (cursorModel.moveToNext());
    }

    protected boolean isForceUpdate() {
        return forceUpdate;
    }

    protected List<IBookmark> loadAndStore() {
        List<IBookmark> bookmarks = new ArrayList<>();
        try {
            LatestWatchedBookmarkBackendService latestWatchedService = new LatestWatchedBookmarkBackendService();
            FullModeBookmarkListResponse watched = latestWatchedService.forceUpdate(forceUpdate).loadAndStore();

            LatestCompletedBookmarkBackendService latestCompletedService = new LatestCompletedBookmarkBackendService();
            FullModeBookmarkListResponse completed = latestCompletedService.forceUpdate(forceUpdate).loadAndStore();

            // Both responses must be non-null. Otherwise the list is returned empty and the holder
            // is not updated. Watched bookmarks come before completed ones.
            if (watched != null && completed != null) {
                addBookmarks(bookmarks, watched);
                addBookmarks(bookmarks, completed);
                latestBookmarksHolder.getValue().updateBookmarkList(bookmarks);
            }
        } catch (Exception ignored) {
            // On any failure the holder is given an empty list, and that same empty list is
            // returned.
            bookmarks.clear();
            latestBookmarksHolder.getValue().updateBookmarkList(bookmarks);
        }

        return bookmarks;
    }

    /**
     * A null response, or a null or empty bookmark array, adds nothing.
     */
    static void addBookmarks(List<IBookmark> list, FullModeBookmarkListResponse response) {
        if (response != null) {
            ContentValues[] contentValues = response.getBookmarks();
            if (contentValues != null && contentValues.length > 0) {
                for (ContentValues value : contentValues) {
                    list.add(BookmarkModel.fromContentValues(value));
                }
            }
        }
    }

    protected CursorModel getCursorModel() {
        return ContentProvider.core().table(BookMark.TABLE).cursor();
    }

    @Override
    public void subscribe(@NonNull IUpdate<List<IBookmark>> observer) {
        if (getSubscribers().isEmpty()) {
            // Registered with notifyForDescendants true, so changes to child URIs under
            // BookMark.URI also trigger onChange. The observer is registered only when the first
            // subscriber arrives.
            contentResolver.registerContentObserver(BookMark.URI, true, contentObserver);
        }
        super.subscribe(observer);
    }

    @Override
    public void unsubscribe(@NonNull IUpdate<List<IBookmark>> observer) {
        super.unsubscribe(observer);
        if (getSubscribers().isEmpty()) {
            contentResolver.unregisterContentObserver(contentObserver);
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        contentResolver.unregisterContentObserver(contentObserver);
    }

    final class BookmarksObserver extends ContentObserver {
        /**
         * Each observer has its own single-thread executor, so refresh tasks run one at a time in
         * submission order.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        BookmarksObserver(Handler handler) {
            super(handler);
        }

        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // When onChange arrives on the main looper, the table read is moved to the executor so
            // the query does not run on the main thread. On any other looper it runs inline.
            if (Looper.getMainLooper().equals(Looper.myLooper())) {
                executor.execute(new RefreshTask());
            } else {
                sendResultToSubscribers(getFromCache());
            }
        }

        final class RefreshTask implements Runnable {
            @Override
            public final void run() {
                sendResultToSubscribers(getFromCache());
            }
        }
    }
}
