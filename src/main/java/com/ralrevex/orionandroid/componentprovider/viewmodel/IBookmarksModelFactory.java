package com.ralrevex.orionandroid.componentprovider.viewmodel;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.bookmarks.IBookmarkRequestBundle;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Builds the calls that load bookmarks: single ones by id, the latest view states, and by media
 * group, parent or request bundle. Registered as an app service under APP_SERVICE_KEY.
 */
public interface IBookmarksModelFactory extends IAppServiceKey {
    String APP_SERVICE_KEY = "core:modelview:factory:legacy:bookmarks:model";

    ICall<IBookmark> getSingleMediaItemBookmarkByIdCall(String id);

    ICall<IBookmark> getSingleReplayBookmarkByIdCall(String id);

    ICall<IBookmark> getSingleCachedNdvrBookmarkByIdCall(String id);

    ICall<List<IBookmark>> getViewStatesBookmarksCall(boolean forceRefresh);

    ICall<List<IBookmark>> getViewStatesBookmarksCall(boolean forceRefresh, ExecutorService executorService);

    ICall<IBookmark> getCachedViewStateBookmarkCall(IBookmarkRequestBundle bundle);

    ICall<IBookmark> getLastWatchedMediaItemBookmarkByMediaGroupExecutable(String mediaGroupId);

    ICall<IBookmark> getLastWatchedListingBookmarkByMediaGroupExecutable(String mediaGroupId);

    ICall<List<IBookmark>> getBookmarks(List<IBookmarkRequestBundle> bundles);

    ICall<List<IBookmark>> getBookmarksByMediaGroupIdCall(String mediaGroupId);

    ICall<List<IBookmark>> getBookmarksByParentIdCall(String parentId);

    ExecutorService getExecutorService();

    final class Impl {
        private Impl() {
        }

        public static IBookmarksModelFactory get() {
            return (IBookmarksModelFactory) AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }

        /**
         * The factory for the bookmarks of virtual profiles or the legacy ones. Only the legacy factory
         * stands in any file, so both answers are the legacy factory (a guess).
         */
        public static IBookmarksModelFactory get(boolean vpBookmarksAvailable) {
            return get();
        }
    }
}
