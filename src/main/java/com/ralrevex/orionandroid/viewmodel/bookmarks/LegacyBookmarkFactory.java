/*
 * Builds ICall objects for reading and listing bookmarks, each wrapping one executable built from
 * the method's arguments. Every call method except one binds its executable to
 * getExecutorService(). That method lazily creates a single-thread executor shared by all those
 * calls, so their work runs one after another in submission order. The exception is the
 * getViewStatesBookmarksCall overload that takes a caller-supplied executor. getAppServiceKey
 * returns the constant key this factory reports for the IBookmarksModelFactory contract.
 */
package com.ralrevex.orionandroid.viewmodel.bookmarks;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.componentprovider.viewmodel.IBookmarksModelFactory;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.bookmarks.IBookmarkRequestBundle;
import com.ralrevex.orionandroid.viewmodel.bookmarks.executables.BookmarkListByMediaGroupIdExecutable;
import com.ralrevex.orionandroid.viewmodel.bookmarks.executables.BookmarksByParentIdExecutable;
import com.ralrevex.orionandroid.viewmodel.bookmarks.executables.LastWatchedBookmarkListingIdByMediaGroupExecutable;
import com.ralrevex.orionandroid.viewmodel.bookmarks.executables.LastWatchedBookmarkMediaItemIdByMediaGroupExecutable;
import com.ralrevex.orionandroid.viewmodel.bookmarks.executables.MultiBookMarkExecutable;
import com.ralrevex.orionandroid.viewmodel.bookmarks.executables.cache.get.CachedInLatestBookmarkExecutable;
import com.ralrevex.orionandroid.viewmodel.bookmarks.executables.cache.get.SingleNdvrBookmarkExecutable;
import com.ralrevex.orionandroid.viewmodel.bookmarks.executables.latest.ViewStatesBookmarksExecutable;
import com.ralrevex.orionandroid.viewmodel.bookmarks.executables.single.ListingBookmarkExecutable;
import com.ralrevex.orionandroid.viewmodel.bookmarks.executables.single.MediaItemBookmarkExecutable;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LegacyBookmarkFactory implements IBookmarksModelFactory {

    /**
     * Null until getExecutorService first runs; after that, the same executor is returned for the
     * life of this factory.
     */
    private ExecutorService mExecutorService;

    /**
     * These are single bookmark lookups by id: a media item here, a listing for replay next, then
     * a cached Ndvr bookmark. Each method builds a new executable and call, so one call object
     * never serves two ids.
     */
    @Override
    public ICall<IBookmark> getSingleMediaItemBookmarkByIdCall(String id) {
        return ICallBuilder.Impl
                .newInstance(new MediaItemBookmarkExecutable(id), getExecutorService())
                .build();
    }

    @Override
    public ICall<IBookmark> getSingleReplayBookmarkByIdCall(String id) {
        return ICallBuilder.Impl
                .newInstance(new ListingBookmarkExecutable(id), getExecutorService())
                .build();
    }

    @Override
    public ICall<IBookmark> getSingleCachedNdvrBookmarkByIdCall(String id) {
        return ICallBuilder.Impl
                .newInstance(new SingleNdvrBookmarkExecutable(id), getExecutorService())
                .build();
    }

    /**
     * Runs on this factory's shared single-thread executor, so it waits behind any calls already
     * queued there.
     */
    @Override
    public ICall<List<IBookmark>> getViewStatesBookmarksCall(boolean forceRefresh) {
        ViewStatesBookmarksExecutable executable = new ViewStatesBookmarksExecutable(forceRefresh);
        return ICallBuilder.Impl.newInstance(executable, getExecutorService()).build();
    }

    /**
     * This is the same view-states call, but it runs on the supplied executor instead of the
     * shared one, so it doesn't wait behind the shared queue.
     */
    @Override
    public ICall<List<IBookmark>> getViewStatesBookmarksCall(boolean forceRefresh, ExecutorService executorService) {
        ViewStatesBookmarksExecutable executable = new ViewStatesBookmarksExecutable(forceRefresh);
        return ICallBuilder.Impl.newInstance(executable, executorService).build();
    }

    /**
     * Looks the bookmark up by a whole request bundle through CachedInLatestBookmarkExecutable
     * rather than by a raw id.
     */
    @Override
    public ICall<IBookmark> getCachedViewStateBookmarkCall(IBookmarkRequestBundle bundle) {
        return ICallBuilder.Impl
                .newInstance(new CachedInLatestBookmarkExecutable(bundle), getExecutorService())
                .build();
    }

    /**
     * Both last-watched methods take a media group id and return a call to be enqueued later, not
     * an executable, despite their names.
     */
    @Override
    public ICall<IBookmark> getLastWatchedMediaItemBookmarkByMediaGroupExecutable(String mediaGroupId) {
        return ICallBuilder.Impl
                .newInstance(new LastWatchedBookmarkMediaItemIdByMediaGroupExecutable(mediaGroupId), getExecutorService())
                .build();
    }

    @Override
    public ICall<IBookmark> getLastWatchedListingBookmarkByMediaGroupExecutable(String mediaGroupId) {
        return ICallBuilder.Impl
                .newInstance(new LastWatchedBookmarkListingIdByMediaGroupExecutable(mediaGroupId), getExecutorService())
                .build();
    }

    /**
     * The whole list goes to a single MultiBookMarkExecutable, giving one call for all bundles
     * rather than one per bundle.
     */
    @Override
    public ICall<List<IBookmark>> getBookmarks(List<IBookmarkRequestBundle> bundles) {
        return ICallBuilder.Impl
                .newInstance(new MultiBookMarkExecutable(bundles), getExecutorService())
                .build();
    }

    @Override
    public ICall<List<IBookmark>> getBookmarksByMediaGroupIdCall(String mediaGroupId) {
        return ICallBuilder.Impl
                .newInstance(new BookmarkListByMediaGroupIdExecutable(mediaGroupId), getExecutorService())
                .build();
    }

    @Override
    public ICall<List<IBookmark>> getBookmarksByParentIdCall(String parentId) {
        return ICallBuilder.Impl
                .newInstance(new BookmarksByParentIdExecutable(parentId), getExecutorService())
                .build();
    }

    /**
     * The executor comes from Executors.newSingleThreadExecutor on first use. Every call built
     * with it therefore runs on one worker thread, in the order the calls were submitted.
     */
    @NonNull
    @Override
    public ExecutorService getExecutorService() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        return mExecutorService;
    }

    @NonNull
    @Override
    public String getAppServiceKey() {
        // Constant key string; callers comparing keys depend on it staying exactly this value.
        return "core:modelview:factory:legacy:bookmarks:model";
    }
}
