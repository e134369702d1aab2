/*
 * Collects at most one summary item per saved-content type (rented, recording, continue watching,
 * watchlist, download) into a sorted ISavedModel and pushes a new model to subscribers whenever
 * any item changes. execute loads each type synchronously, gated by login, permissions and config
 * flags, and merges each result into the shared savedItems list through putItem. Listeners for
 * bookmarks, the watchlist and continue watching are attached to their upstream calls when the
 * first subscriber arrives. They are detached when the last subscriber leaves or on
 * unsubscribeAll, and each one rewrites savedItems and republishes. Every published model is a
 * sorted snapshot copy of savedItems.
 */
package com.ralrevex.orionandroid.viewmodel.yourstuff;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.componentprovider.viewmodel.IBookmarksModelFactory;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.bookmarks.IBookmarkRequestBundle;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.model.yourstuff.SavedType;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkModel;
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkRequestBundle;
import com.ralrevex.orionandroid.viewmodel.rented.RentedService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SavedContentExecutable extends BaseExecutable<ISavedModel> {

    private final HorizonConfig config = HorizonConfig.getInstance();
    /**
     * Read once at construction, so later flag changes are not seen. It picks which
     * continue-watching call is used and whether execute enqueues the bookmarks call.
     */
    private final boolean vpContinueWatchingAvailable = config.isVPContinueWatchingAvailable();
    /**
     * The constructor's variant, passed unchanged into every SavedModel built.
     */
    private final int modelType;
    private final IOfflineExecutableController offlineController;
    /**
     * Shared mutable state written by execute and by all three listeners, and reordered in place
     * each time a model is built.
     */
    private final List<ISavedModel.ISavedItem> savedItems;
    private final Comparator<ISavedModel.ISavedItem> itemComparator;
    private final ICall<List<IBookmark>> bookmarksCall;
    private final BookmarksListener bookmarksListener;
    /**
     * Left null when the VP watchlist is unavailable; loadWatchlistItem then falls back to
     * fetchWatchlistItem and the subscribe methods skip it.
     */
    private ICall<ISavedModel.ISavedItem> watchlistCall;
    private WatchlistListener watchlistListener;
    /**
     * Always assigned, but its listener exists only in VP mode, so the legacy call is only
     * executed and never subscribed to.
     */
    private final ICall<ISavedModel.ISavedItem> continueWatchingCall;
    private ContinueWatchingListener continueWatchingListener;

    public SavedContentExecutable(int variant) {
        super();
        this.modelType = variant;
        offlineController = IOfflineExecutableController.Impl.get();
        savedItems = new ArrayList<>();
        itemComparator = new SavedItemComparator();
        // The factory is chosen by the VP bookmarks flag; the call it returns feeds
        // BookmarksListener.
        bookmarksCall = IBookmarksModelFactory.Impl
                .get(HorizonConfig.getInstance().isVPBookmarksAvailable())
                .getViewStatesBookmarksCall(false);
        bookmarksListener = new BookmarksListener();

        IViewModelFactory lModelFactory = IViewModelFactory.Impl.get();
        if (config.isVPWatchlistAvailable()) {
            watchlistCall = lModelFactory.getSavedVPWatchlistItemCall();
            watchlistListener = new WatchlistListener();
        }

        if (vpContinueWatchingAvailable) {
            continueWatchingCall = lModelFactory.getSavedVPContinueWatchingItemCall();
            continueWatchingListener = new ContinueWatchingListener();
        } else {
            continueWatchingCall = lModelFactory.getSavedLegacyContinueWatchingItemCall();
        }
    }

    @Override
    public void subscribe(@NonNull IUpdate<ISavedModel> callback) {
        // Upstream listeners are attached only for the first subscriber, so they are never
        // registered twice. super.subscribe runs afterwards, so the emptiness check sees the list
        // before this callback is added.
        if (getSubscribers().isEmpty()) {
            bookmarksCall.subscribe(bookmarksListener);

            // Copied into locals and null-checked because the listener and call are absent when
            // the feature flag is off.
            WatchlistListener lWatchlistListener = watchlistListener;
            if (lWatchlistListener != null) {
                ICall<ISavedModel.ISavedItem> lWatchListCall = watchlistCall;
                if (lWatchListCall != null) {
                    lWatchListCall.subscribe(lWatchlistListener);
                }
            }

            ContinueWatchingListener lContinueWatchingListener = continueWatchingListener;
            if (lContinueWatchingListener != null) {
                ICall<ISavedModel.ISavedItem> lContinueWatchingCall = continueWatchingCall;
                if (lContinueWatchingCall != null) {
                    lContinueWatchingCall.subscribe(lContinueWatchingListener);
                }
            }
        }
        super.subscribe(callback);
    }

    @Override
    public void unsubscribe(@NonNull IUpdate<ISavedModel> callback) {
        // Removing the callback first lets the emptiness check see the list after removal, so the
        // upstream calls are detached only when the last subscriber leaves.
        super.unsubscribe(callback);
        if (getSubscribers().isEmpty()) {
            bookmarksCall.unsubscribe(bookmarksListener);

            WatchlistListener lWatchlistListener = watchlistListener;
            if (lWatchlistListener != null) {
                ICall<ISavedModel.ISavedItem> lWatchListCall = watchlistCall;
                if (lWatchListCall != null) {
                    lWatchListCall.unsubscribe(lWatchlistListener);
                }
            }

            ContinueWatchingListener lContinueWatchingListener = continueWatchingListener;
            if (lContinueWatchingListener != null) {
                ICall<ISavedModel.ISavedItem> lContinueWatchingCall = continueWatchingCall;
                if (lContinueWatchingCall != null) {
                    lContinueWatchingCall.unsubscribe(lContinueWatchingListener);
                }
            }
        }
    }

    @Override
    public void unsubscribeAll() {
        // Unlike unsubscribe, this detaches every upstream listener without checking for remaining
        // subscribers.
        super.unsubscribeAll();
        bookmarksCall.unsubscribe(bookmarksListener);

        WatchlistListener lWatchlistListener = watchlistListener;
        if (lWatchlistListener != null) {
            ICall<ISavedModel.ISavedItem> lWatchListCall = watchlistCall;
            if (lWatchListCall != null) {
                lWatchListCall.unsubscribe(lWatchlistListener);
            }
        }

        ContinueWatchingListener lContinueWatchingListener = continueWatchingListener;
        if (lContinueWatchingListener != null) {
            ICall<ISavedModel.ISavedItem> lContinueWatchingCall = continueWatchingCall;
            if (lContinueWatchingCall != null) {
                lContinueWatchingCall.unsubscribe(lContinueWatchingListener);
            }
        }
    }

    @Override
    public ISavedModel execute() throws Exception {
        // When logged out, nothing is loaded, savedItems is left as is and no subscriber is
        // notified.
        if (!HorizonConfig.getInstance().isLoggedIn()) {
            return null;
        }

        IPermissionManager lPermissionManager = IPermissionManager.Impl.get();
        Context context = ContextHolder.get();
        // Each loader catches its own exceptions and returns null, and putItem ignores null, so
        // one failing type does not stop the others from loading.
        if (lPermissionManager.hasPermissions("rented")) {
            putItem(loadRentedItem());
        }

        if (lPermissionManager.hasPermissions("recordings")) {
            putItem(loadRecordingItem(context));
        }

        putItem(loadContinueWatchingItem());
        putItem(loadWatchlistItem(context));

        if (offlineController.getOfflineAvailabilityController().isMySavedDownloadsOnHomeEnabled()) {
            putItem(loadDownloadItem());
        }

        // Only in legacy continue-watching mode is the bookmarks request started here. Its result
        // reaches BookmarksListener, which rebuilds the items with playback progress.
        if (!vpContinueWatchingAvailable) {
            bookmarksCall.enqueue();
        }

        // Each non-null putItem has already notified subscribers, so a run that loads three items
        // sends three interim models before this final snapshot is returned.
        return buildModel();
    }

    @Nullable
    private static ISavedModel.ISavedItem loadRentedItem() {
        try {
            // Refreshes the stored rented data first so the local query below reads current rows.
            new RentedService().loadAndStore();

            Cursor cursor = ContentProvider.readableConnection().rawQuery(SavedQueries.RENTED_ITEM_QUERY, null);
            return SavedItem.fromCursorAndType(cursor, SavedType.RENTED, null);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private static ISavedModel.ISavedItem loadRecordingItem(Context context) {
        try {
            // Builds a recordings URL filtered to recorded items and sorted newest first.
            String lUrl = Api.NdvrRecordings.getRecordingUrl(
                    Api.NdvrRecordings.Filter.RECORDED,
                    Api.NdvrRecordings.Sorting.NEWEST, 0, 1, false);
            // executeSync blocks until the processor has stored the response, which the following
            // database query depends on.
            Core.with(context)
                    .setProcessorKey("xcore:new_recordings:array:processor")
                    .setDataSourceKey("xcore:okhttpdatasource")
                    .setDataSourceRequest(createRequest(lUrl))
                    .executeSync();

            Cursor cursor = ContentProvider.readableConnection().rawQuery(SavedQueries.getRecordingItemQuery(), null);
            return SavedItem.fromCursorAndType(cursor, SavedType.RECORDING, null);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private ISavedModel.ISavedItem loadContinueWatchingItem() {
        try {
            // Runs whichever continue-watching call the constructor chose, synchronously; any
            // failure becomes null.
            return continueWatchingCall.execute();
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private ISavedModel.ISavedItem loadWatchlistItem(Context context) {
        try {
            // In VP mode the watchlist call supplies the item; otherwise it is fetched over HTTP
            // and read from the local store.
            if (watchlistCall != null) {
                return watchlistCall.execute();
            }
            return fetchWatchlistItem(context);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private ISavedModel.ISavedItem loadDownloadItem() {
        try {
            // The download item comes from the offline controller's own executable.
            return offlineController.getSavedContentItemExecutable().execute();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Merges one item by type. Example: with [RENTED, WATCHLIST], putting a new WATCHLIST replaces
     * index 1 and the size stays 2, while putting a DOWNLOAD appends it and the size becomes 3. A
     * null item returns early without notifying.
     */
    private void putItem(ISavedModel.ISavedItem item) {
        if (item == null) {
            return;
        }

        // an item of the same type replaces the existing one, otherwise it is appended
        boolean lItemAdded = false;

        for (int i = 0; i < savedItems.size(); i++) {
            ISavedModel.ISavedItem lItem = savedItems.get(i);
            if (lItem.getType() == item.getType()) {
                savedItems.set(i, item);
                lItemAdded = true;
                break;
            }
        }

        if (!lItemAdded) {
            savedItems.add(item);
        }

        notifySubscribers();
    }

    /**
     * Every HTTP request here pairs its URL with the same cache-control key.
     */
    private static DataSourceRequest createRequest(String url) {
        return new DataSourceRequest(url, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
    }

    @NonNull
    private ISavedModel buildModel() {
        // Sorting happens in place on the shared list. The model wraps an unmodifiable copy, so
        // later changes to savedItems do not show through models already sent.
        Collections.sort(savedItems, itemComparator);
        return new SavedModel(modelType, Collections.unmodifiableList(new ArrayList<>(savedItems)));
    }

    /**
     * Every change path ends here, so subscribers always receive a freshly sorted snapshot.
     */
    private void notifySubscribers() {
        sendResultToSubscribers(buildModel());
    }

    private static ISavedModel.ISavedItem fetchWatchlistItem(Context context) throws Exception {
        String lUrl = Api.MyVideos.getWatchListLaterRange(1);
        // Stores the watchlist response synchronously before the local read that follows.
        Core.with(context)
                .setProcessorKey("xcore:watchlist:array:processor")
                .setDataSourceKey("xcore:okhttpdatasource")
                .setDataSourceRequest(createRequest(lUrl))
                .executeSync();

        Cursor cursor = ContentProvider.readableConnection().rawQuery(SavedQueries.WATCHLIST_QUERY, null);
        // An empty cursor, or one that cannot move to its first row, is closed and yields no item.
        if (CursorUtils.isEmpty(cursor) || !cursor.moveToFirst()) {
            CursorUtils.close(cursor);
            return null;
        }
        // The finally block closes the first cursor on every path after this point, including the
        // early null return.
        try {
            String mediaItemId = cursor.getString(cursor.getColumnIndex("MEDIA_ITEM_ID"));
            String mediaGroupId = cursor.getString(cursor.getColumnIndex("MEDIA_GROUP_ID"));
            String listingId = cursor.getString(cursor.getColumnIndex("LISTING_ID"));

            // Precedence is media item, then media group, then listing. Example: an empty
            // MEDIA_ITEM_ID with MEDIA_GROUP_ID "g" selects the media-group query; if all three
            // ids are empty there is no item.
            String query;
            if (!StringUtil.isEmpty(mediaItemId)) {
                query = SavedQueries.WATCHLIST_MEDIA_ITEM_QUERY;
            } else if (!StringUtil.isEmpty(mediaGroupId)) {
                query = SavedQueries.WATCHLIST_MEDIA_GROUP_QUERY;
            } else if (!StringUtil.isEmpty(listingId)) {
                query = SavedQueries.WATCHLIST_LISTING_QUERY;
            } else {
                return null;
            }

            // The detail query is keyed by the row's _id, whatever kind of id was chosen above.
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            Cursor query1 = ContentProvider.readableConnection().rawQuery(query, new String[]{id});
            return SavedItem.fromCursorAndType(query1, SavedType.WATCHLIST, null);
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Rebuilds savedItems with bookmark progress whenever the bookmarks call delivers a result or
     * an error.
     */
    final class BookmarksListener implements IUpdate<List<IBookmark>> {
        private final List<IBookmark> emptyList = Collections.emptyList();

        @Override
        public final void onResult(List<IBookmark> model) {
            // A null list is treated as empty, so each item still passes through the same merge,
            // with default bookmarks where a key can be built.
            if (model == null) {
                model = emptyList;
            }
            List<ISavedModel.ISavedItem> lSavedItems = mergeBookmarks(model);
            savedItems.clear();
            savedItems.addAll(lSavedItems);
            notifySubscribers();
        }

        @Override
        public final void onError(Throwable e) {
            // An error is handled as an empty bookmark list, so items are still rebuilt and
            // republished rather than left stale.
            List<ISavedModel.ISavedItem> lSavedItems = mergeBookmarks(emptyList);
            savedItems.clear();
            savedItems.addAll(lSavedItems);
            notifySubscribers();
        }

        /**
         * Continue watching is reloaded synchronously and added first; any existing
         * continue-watching entry is dropped. Every other item is paired with its bookmark, and an
         * item for which withBookmarkProgress returns null is removed from the list.
         */
        private List<ISavedModel.ISavedItem> mergeBookmarks(@NonNull Iterable<IBookmark> bookmarks) {
            List<ISavedModel.ISavedItem> savedItemsWithBookmarks = new ArrayList<>(savedItems.size());
            ISavedModel.ISavedItem continueWatchingItem = loadContinueWatchingItem();
            if (continueWatchingItem != null) {
                savedItemsWithBookmarks.add(continueWatchingItem);
            }
            for (ISavedModel.ISavedItem savedItem : savedItems) {
                if (savedItem == null || savedItem.getType() == SavedType.CONTINUE_WATCHING) {
                    continue;
                }
                IBookmark bookmark = findBookmark(savedItem, bookmarks);
                ISavedModel.ISavedItem preparedItemWithProgress = SavedItem.withBookmarkProgress(savedItem, bookmark);
                if (preparedItemWithProgress != null) {
                    savedItemsWithBookmarks.add(preparedItemWithProgress);
                }
            }
            return savedItemsWithBookmarks;
        }

        @Nullable
        private static IBookmark findBookmark(ISavedModel.ISavedItem savedItem, Iterable<IBookmark> bookmarks) {
            if (savedItem == null) {
                return null;
            }
            IBookmarkRequestBundle info = null;
            BookmarkRequestBundle.Builder builder = BookmarkRequestBundle.builder();
            // bookmark type 1 is used for replay listings, 0 for media items and groups
            switch (savedItem.getType()) {
                case RENTED:
                    info = builder.setBookmarkType(0).setItemId(savedItem.getMediaItemId()).build();
                    break;
                case RECORDING:
                    StringUtil.isEmpty(savedItem.getNdvrRecordingId());
                    break;
                case WATCHLIST:
                    if (savedItem.getDuration() != 0 && !StringUtil.isEmpty(savedItem.getMediaGroupId())) {
                        info = builder.setBookmarkType(0).setItemId(savedItem.getMediaGroupId()).build();
                    }
                    break;
                case DOWNLOAD:
                    if (savedItem.isReplay()) {
                        info = builder.setBookmarkType(1).setItemId(savedItem.getListingId()).build();
                    } else {
                        info = builder.setBookmarkType(0).setItemId(savedItem.getMediaItemId()).build();
                    }
                    break;
                default:
                    break;
            }
            // RECORDING, continue watching and WATCHLIST items failing the checks above have no
            // key, so no bookmark is looked up.
            if (info == null) {
                return null;
            }
            // Linear scan; the first bookmark with the same type and item id wins.
            for (IBookmark bookmark : bookmarks) {
                if (info.getBookmarkType() == bookmark.getType() && StringUtil.isEquals(info.getItemId(), bookmark.getItemId())) {
                    return bookmark;
                }
            }
            // When a key was built but nothing matches, an empty bookmark carrying that item id is
            // returned instead of null.
            return BookmarkModel.getEmptyBookmarkBuilder().setItemId(info.getItemId()).build();
        }
    }

    /**
     * Keeps at most one WATCHLIST item in sync with the VP watchlist call. Example: [RENTED, old
     * WATCHLIST] becomes [RENTED, new WATCHLIST] on a result and [RENTED] on an error.
     */
    final class WatchlistListener implements IUpdate<ISavedModel.ISavedItem> {
        @Override
        public final void onResult(ISavedModel.ISavedItem model) {
            replaceWatchlist(model);
        }

        @Override
        public final void onError(Throwable e) {
            replaceWatchlist(null);
        }

        private void replaceWatchlist(@Nullable ISavedModel.ISavedItem watchlistItem) {
            // A new list is built before clearing so savedItems is not modified while it is being
            // iterated.
            List<ISavedModel.ISavedItem> newSavedItems = new ArrayList<>();
            for (ISavedModel.ISavedItem savedItem : savedItems) {
                if (savedItem.getType() != SavedType.WATCHLIST) {
                    newSavedItems.add(savedItem);
                }
            }
            if (watchlistItem != null) {
                newSavedItems.add(watchlistItem);
            }
            savedItems.clear();
            savedItems.addAll(newSavedItems);
            notifySubscribers();
        }
    }

    /**
     * Applies the same replace-by-type pattern to the CONTINUE_WATCHING item; an error removes it
     * from the list.
     */
    final class ContinueWatchingListener implements IUpdate<ISavedModel.ISavedItem> {
        @Override
        public final void onResult(ISavedModel.ISavedItem model) {
            replaceContinueWatching(model);
        }

        @Override
        public final void onError(Throwable e) {
            replaceContinueWatching(null);
        }

        private void replaceContinueWatching(@Nullable ISavedModel.ISavedItem continueWatchingItem) {
            // As in the watchlist listener, a null item simply removes the existing entry, and
            // subscribers are still notified.
            List<ISavedModel.ISavedItem> newSavedItems = new ArrayList<>();
            for (ISavedModel.ISavedItem savedItem : savedItems) {
                if (savedItem.getType() != SavedType.CONTINUE_WATCHING) {
                    newSavedItems.add(savedItem);
                }
            }
            if (continueWatchingItem != null) {
                newSavedItems.add(continueWatchingItem);
            }
            savedItems.clear();
            savedItems.addAll(newSavedItems);
            notifySubscribers();
        }
    }
}
