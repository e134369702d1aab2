/*
 * Loads bookmarks for a fixed list of request bundles from the backend, returning an empty list
 * when the device is offline or the user is not logged in. The bundles are split into consecutive
 * sublists. Each sublist is sent through MultiBookMarkBackendService with a forced update, and the
 * parsed bookmarks are concatenated in batch order.
 */
package com.ralrevex.orionandroid.viewmodel.bookmarks.executables;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.NetworkTypeUtils;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.bookmarks.IBookmarkRequestBundle;
import com.ralrevex.orionandroid.viewmodel.bookmarks.BookmarkUtils;
import com.ralrevex.orionandroid.viewmodel.bookmarks.backendservices.MultiBookMarkBackendService;
import app.bookmarks.BookmarkListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiBookMarkExecutable extends BaseExecutable<List<IBookmark>> {
    private final List<IBookmarkRequestBundle> bookmarkRequestBundles;

    public MultiBookMarkExecutable(List<IBookmarkRequestBundle> bookmarkRequestBundles) {
        // Copies the caller's list, so later changes to it do not alter the batches.
        this.bookmarkRequestBundles = new ArrayList<>(bookmarkRequestBundles);
    }

    @Override
    public List<IBookmark> execute() throws Exception {
        // Requests are made only when both connectivity and login hold.
        if (NetworkTypeUtils.isConnected(ContextHolder.get()) && HorizonConfig.getInstance().isLoggedIn()) {
            return loadBookmarksInBatches();
        } else {
            return Collections.emptyList();
        }
    }

    private List<IBookmark> loadBookmarksInBatches() {
        List<IBookmark> result = new ArrayList<>();
        // request bundles are sent in batches of at most 50
        int batchSize = 50;
        try {
            // For example, 120 bundles give batches [0,50), [50,100) and [100,120), with toIndex
            // clamping the last one. An empty bundle list makes no request and returns an empty
            // list.
            for (int i = 0; i < bookmarkRequestBundles.size(); i += batchSize) {
                int toIndex = Math.min(i + batchSize, bookmarkRequestBundles.size());
                MultiBookMarkBackendService service = new MultiBookMarkBackendService(bookmarkRequestBundles.subList(i, toIndex));
                BookmarkListResponse response = service.forceUpdate(true).loadAndStore();
                List<IBookmark> bookmarks = BookmarkUtils.getBookmarks(response);
                result.addAll(bookmarks);
            }
        } catch (Exception ignored) {
            // A failure in any batch discards the batches already loaded, so the result is either
            // complete or empty.
            result = Collections.emptyList();
        }
        return result;
    }
}
