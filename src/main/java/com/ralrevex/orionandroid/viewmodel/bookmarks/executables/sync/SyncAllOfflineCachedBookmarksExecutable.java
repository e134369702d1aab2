/*
 * Reconciles the bookmarks cached in the local BookMarkOv table with the server's copies of the
 * same items. It loads the cached rows and builds one request bundle per bookmark. It fetches the
 * remote bookmarks through the model that the VP-bookmarks config flag selects, then calls delete
 * on the cached table. Each cached entry is then either pushed through the bookmark editor or
 * replaced in the latest-bookmarks holder by its remote copy. The result is the number of entries
 * pushed.
 */
package com.ralrevex.orionandroid.viewmodel.bookmarks.executables.sync;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.bookmarks.bookmarksholder.ILatestBookmarksHolder;
import com.ralrevex.orionandroid.componentprovider.viewmodel.IBookmarksModelFactory;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.bookmarks.IBookmarkRequestBundle;
import com.ralrevex.orionandroid.viewmodel.bookmarks.editor.IBookmarkEditor;
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkModel;
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkRequestBundle;
import com.ralrevex.orionandroid.xcore.impl.model.bookmark.BookMarkOv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class SyncAllOfflineCachedBookmarksExecutable extends BaseExecutable<Integer> {

    private final Lazy<IBookmarkEditor> bookmarkEditor = KoinJavaComponent.inject(IBookmarkEditor.class);
    private final Lazy<ILatestBookmarksHolder> latestBookmarksHolder = KoinJavaComponent.inject(ILatestBookmarksHolder.class);

    @Override
    public Integer execute() throws Exception {
        // A null or empty cache returns 0 without any remote request and leaves the table
        // untouched.
        final List<IBookmark> bookmarks = loadCachedBookmarks();
        if (bookmarks != null && !bookmarks.isEmpty()) {
            final List<IBookmarkRequestBundle> requestBundles = new ArrayList<>();
            for (final IBookmark bookmark : bookmarks) {
                requestBundles.add(BookmarkRequestBundle.fromBookmark(bookmark));
            }
            List<IBookmark> bookmarksFromRemote = IBookmarksModelFactory.Impl
                    .get(HorizonConfig.getInstance().isVPBookmarksAvailable())
                    .getBookmarks(requestBundles).execute();

            // The delete runs only after the remote fetch returns, so if execute() throws, the
            // cached rows stay in place for a later run.
            ContentProvider.core().table(BookMarkOv.TABLE).delete();
            return applyRemoteBookmarks(bookmarksFromRemote, bookmarks);
        }
        return 0;
    }

    /**
     * The do-while reads the current row before calling moveToNext, so it relies on the returned
     * cursor already sitting on its first row. Any exception yields an empty list, and the finally
     * block closes the cursor on every path.
     */
    private static List<IBookmark> loadCachedBookmarks() {
        CursorModel cursorModel = null;
        try {
            List<IBookmark> bookmarkModels = new ArrayList<>();
            cursorModel = ContentProvider.core().table(BookMarkOv.TABLE).cursor();
            if (cursorModel != null) {
                do {
                    IBookmark model = BookmarkModel.fromCursor(cursorModel);
                    if (model != null) {
                        bookmarkModels.add(model);
                    }
                } while (cursorModel.moveToNext());
            }

            return bookmarkModels;
        } catch (Exception e) {
            return Collections.emptyList();
        } finally {
            CursorUtils.close(cursorModel);
        }
    }

    private int applyRemoteBookmarks(Iterable<IBookmark> remoteBookmarks, Iterable<IBookmark> cachedBookmarks) {
        // Keys are item ids, so a later remote entry with the same id replaces an earlier one.
        // ConcurrentHashMap throws NullPointerException on a null key, both in put and in the get
        // below.
        Map<String, IBookmark> remoteBookmarkMap = new ConcurrentHashMap<>();
        for (IBookmark b : remoteBookmarks) {
            if (b != null) {
                remoteBookmarkMap.put(b.getItemId(), b);
            }
        }
        int localMissedBookmarkCounter = 0;
        for (IBookmark b : cachedBookmarks) {
            IBookmark remoteBookmark = remoteBookmarkMap.get(b.getItemId());
            // A cached bookmark the server does not return is always pushed.
            // On equal timestamps the remote copy wins.
            long remoteLastUpdated = remoteBookmark == null ? 0 : remoteBookmark.getLastUpdated();
            long cachedLastUpdated = b.getLastUpdated();
            // Example: cached 2000 against remote 1500 pushes the cached copy and counts it. Equal
            // values of 1500 store the remote copy instead.
            if (remoteBookmark == null || cachedLastUpdated > remoteLastUpdated) {
                bookmarkEditor.getValue().updateBookmark(b);
                localMissedBookmarkCounter++;
            } else {
                latestBookmarksHolder.getValue().insertOrUpdate(remoteBookmark);
            }
        }

        return localMissedBookmarkCounter;
    }
}
