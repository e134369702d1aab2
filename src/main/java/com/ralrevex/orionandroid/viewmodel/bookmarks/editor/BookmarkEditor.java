/*
 * Writes bookmark changes locally, pushes them to the backend, and deletes legacy bookmarks. An
 * update goes first to the in-memory latest-bookmarks holder, then to the BookMark, BookMarkOv and
 * VP view-state tables. Offline, it only notifies content observers. Online, it sends a PUT to the
 * bookmarks API, and BookmarkSyncListener then deletes the cached copy on success, notifies
 * observers and calls every registered update listener. ClearStreamsTask makes the same local
 * writes before posting a clear-streams request; deletes report through one shared callback.
 */
package com.ralrevex.orionandroid.viewmodel.bookmarks.editor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.WorkerThread;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.db.IDBConnection;

import com.google.gson.GsonBuilder;
import com.ralrevex.orionandroid.bookmarks.bookmarksholder.ILatestBookmarksHolder;
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory;
import com.ralrevex.orionandroid.componentprovider.viewmodel.IBookmarksModelFactory;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.executors.IAliveUpdate;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.NetworkTypeUtils;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.bookmarks.IBookmarkRequestBundle;
import com.ralrevex.orionandroid.model.license.AutoValueModelGsonFactory;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.network.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.viewmodel.bookmarks.executables.DeleteBookmarksByListIdsExecutable;
import com.ralrevex.orionandroid.viewmodel.bookmarks.executables.cache.delete.DeleteCachedBookmarkExecutable;
import com.ralrevex.orionandroid.viewmodel.bookmarks.executables.sync.SyncAllOfflineCachedBookmarksExecutable;
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkModel;
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkRequestBundle;
import com.ralrevex.orionandroid.viewmodel.bookmarks.requests.update.BaseUpdateRequestBody;
import com.ralrevex.orionandroid.viewmodel.bookmarks.requests.update.ListingBookmarkUpdateRequestBody;
import com.ralrevex.orionandroid.viewmodel.bookmarks.requests.update.MediaItemBookmarkUpdateRequestBody;
import com.ralrevex.orionandroid.viewmodel.bookmarks.requests.update.NdvrRecordingBookmarkUpdateRequestBody;
import com.ralrevex.orionandroid.viewmodel.player.IPlaybackRecording;
import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;
import com.ralrevex.orionandroid.xcore.impl.http.PutDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.model.bookmark.BookMarkOv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

public final class BookmarkEditor implements IBookmarkEditor {

    /**
     * The active profile id taken from this holder keys the VP view-state row written for each
     * update.
     */
    private final Lazy<IActiveTeltaRelHolder> teltaRelHolder = KoinJavaComponent.inject(IActiveTeltaRelHolder.class);
    /**
     * Updated before any database or network step, and trimmed before a delete is sent.
     */
    private final Lazy<ILatestBookmarksHolder> latestBookmarksHolder = KoinJavaComponent.inject(ILatestBookmarksHolder.class);


    /**
     * Passed by reference to every BookmarkSyncListener, so listeners added later still hear about
     * requests already in flight.
     */
    private final List<ISuccess<Boolean>> updateListeners = new ArrayList<>();
    /**
     * Holds only the listener from the latest deleteLegacyBookmark call; results of an earlier
     * delete still pending also go to it.
     */
    private IOnBookmarkDeleteListener deleteListener;
    /**
     * One callback serves all deletes. Results are copied into a HashSet before being handed on,
     * and isAlive returns true, so the callback never reports itself gone.
     */
    private final IAliveUpdate<Set<? extends IBookmarkRequestBundle>> deleteCallback = new IAliveUpdate<Set<? extends IBookmarkRequestBundle>>() {
        @Override
        public void onResult(Set<? extends IBookmarkRequestBundle> result) {
            if (deleteListener != null) {
                HashSet<IBookmarkRequestBundle> bundles = new HashSet<>(result);
                deleteListener.onBookmarkDeleteCompleted(bundles);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (deleteListener != null) {
                // The Throwable is wrapped in a new Exception with e as its cause.
                deleteListener.onBookmarkDeleteError(new Exception(e));
            }
        }

        @Override
        public boolean isAlive() {
            return true;
        }
    };

    /**
     * Picks the bookmark factory by the VP-bookmarks flag on every call and borrows that factory's
     * executor for update tasks.
     */
    private static ExecutorService getBookmarkExecutor() {
        return IBookmarksModelFactory.Impl.
                get(HorizonConfig.getInstance().isVPBookmarksAvailable())
                .getExecutorService();
    }

    @Override
    public void deleteLegacyBookmark(Set<IBookmarkRequestBundle> bundles, IOnBookmarkDeleteListener deleteListener) {
        // The holder is trimmed before the backend delete is enqueued, so readers stop seeing
        // these bookmarks even if the delete later fails.
        latestBookmarksHolder.getValue().remove(bundles);
        this.deleteListener = deleteListener;
        ICall<Set<? extends IBookmarkRequestBundle>> call = ICallBuilder.Impl.
                newInstance(new DeleteBookmarksByListIdsExecutable(bundles)).build();
        // If build() gives null, nothing is sent and the delete listener is never called.
        if (call != null) {
            call.enqueueAutoUnsubscribe(deleteCallback);
        }
    }

    @Override
    public void updateBookmark(IBookmark bookmark) {
        // Returns at once; UpdateBookmarkTask later calls updateBookmarkSync on the bookmark
        // executor.
        getBookmarkExecutor().execute(new UpdateBookmarkTask(bookmark));
    }

    @Override
    public void updateBookmarkSync(IBookmark bookmark) {
        // Logged-out users and bookmarks rejected by isValidBookmark stop here, before memory,
        // database or network are touched.
        if (!HorizonConfig.getInstance().isLoggedIn() || !isValidBookmark(bookmark)) {
            return;
        }

        latestBookmarksHolder.getValue().insertOrUpdate(bookmark); // memory update the first
        saveBookmarkToDatabase(bookmark); // save bookmark to db
        insertVpViewStateBookmark(bookmark);

        // Offline, observers are notified now and the method ends with only the local writes done;
        // update listeners are not called on this path.
        if (!NetworkTypeUtils.isConnected(ContextHolder.get())) {
            notifyBookmarkChanged(bookmark);
            return;
        }
        String json;
        BaseUpdateRequestBody body = null;
        BaseUpdateRequestBody baseUpdateRequestBody;
        // The request body follows the bookmark type: 0 gives a media item body, 1 and 2 a listing
        // body, and 3 an Ndvr recording body. For example, a type 2 bookmark gets a
        // ListingBookmarkUpdateRequestBody.
        switch (bookmark.getType()) {
            case 0:
                baseUpdateRequestBody = new MediaItemBookmarkUpdateRequestBody(bookmark);
                break;
            case 1:
            case 2:
                baseUpdateRequestBody = new ListingBookmarkUpdateRequestBody(bookmark);
                break;
            case 3:
                baseUpdateRequestBody = new NdvrRecordingBookmarkUpdateRequestBody(bookmark);
                break;
            default:
                baseUpdateRequestBody = body;
        }
        json = IGsonFactory.Impl.get().getInstance()
                .toJson(baseUpdateRequestBody);
        // The PUT goes to the same Api.Bookmarks.getBookmarks() URL for every type; only the body
        // differs.
        PutDataSourceRequest dataSourceRequest = new PutDataSourceRequest(Api.Bookmarks.getBookmarks(), json);
        dataSourceRequest.setForceUpdateData(true);
        dataSourceRequest.setCacheable(false);
        // Only type 3 bookmarks send the X-OESP-CPE-ID header, taken from the bookmark's CPE id.
        if (bookmark.getType() == 3) {
            dataSourceRequest.putHeader("X-OESP-CPE-ID", bookmark.getCpeId());
        }
        try {
            // The request runs synchronously on the calling thread; BookmarkSyncListener handles
            // both outcomes and calls the update listeners.
            Core.with(ContextHolder.get())
                    .setDataSourceRequest(dataSourceRequest)
                    .setProcessorKey("xcore:post:empty:result:processor")
                    .setDataSourceKey("xcore:bookmarksListingHttpdatasource")
                    .setDataSourceServiceListener(new BookmarkSyncListener(bookmark, updateListeners)).executeSync();
        } catch (Exception e) {
            // the listener reports failures
        }
    }

    @WorkerThread
    private void insertVpViewStateBookmark(IBookmark bookmark) {
        ContentValues values = BookmarkModel.toVPContentValues(bookmark, teltaRelHolder.getValue().getActiveProfileId());
        if (values == null) {
            return;
        }
        IDBConnection writableConnection = ContentProvider.writableConnection();
        try {
            writableConnection.beginTransaction();
            writableConnection.insertOrReplace(VPViewStateBookmark.getTABLE(), values);
            writableConnection.setTransactionSuccessful();
        } finally {
            // Ending the transaction in finally closes it even when the insert throws.
            writableConnection.endTransaction();
        }

    }

    @Override
    public void clearStreamsAndUpdateBookmark(@NotNull Pair<IPlaybackRecording, IBookmark> bookmark) {
        // Queues ClearStreamsTask on the bookmark executor; the pair holds the recording to clear
        // first and the bookmark to save second.
        getBookmarkExecutor().execute(new ClearStreamsTask(bookmark));
    }

    @Override
    @WorkerThread
    public void syncOfflineBookmarks() {
        try {
            new SyncAllOfflineCachedBookmarksExecutable().execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void addBookmarkUpdatedListener(ISuccess<Boolean> listener) {
        updateListeners.add(listener);
    }

    @Override
    public void removeBookmarkUpdatedListener(ISuccess<Boolean> listener) {
        updateListeners.remove(listener);
    }

    /**
     * A bookmark is valid when it is non-null, its type is not -1, its offset is zero or more, and
     * its item id is non-empty. For example, type 0, offset 0, id "m1" passes, while offset -1
     * fails.
     */
    private static boolean isValidBookmark(IBookmark bookmark) {
        return !(bookmark == null
                || bookmark.getType() == -1
                || bookmark.getOffset() < 0L
                || StringUtil.isEmpty(bookmark.getItemId()));
    }

    /**
     * The same ContentValues go into both BookMark and BookMarkOv inside one transaction; a null
     * value set skips both writes.
     */
    private static void saveBookmarkToDatabase(IBookmark bookmark) throws IllegalArgumentException {
        ContentValues values = BookmarkModel.toContentValues(bookmark);
        if (values == null) {
            return;
        }

        IDBConnection writableConnection = ContentProvider.writableConnection();
        try {
            writableConnection.beginTransaction();
            writableConnection.insertOrReplace(BookMark.TABLE, values);
            writableConnection.insertOrReplace(BookMarkOv.TABLE, values);
            writableConnection.setTransactionSuccessful();
        } finally {
            writableConnection.endTransaction();
        }

    }

    /**
     * Notifies two URIs built as base/type/itemId, one under the VP view-state URI and one under
     * BookMark.URI. For type 2 and item "abc", both paths end in /2/abc.
     */
    private static void notifyBookmarkChanged(IBookmark bookmark) {
        ContentResolver contentResolver = ContextHolder.get().getContentResolver();
        contentResolver.notifyChange(Uri.withAppendedPath(Uri.withAppendedPath(VPViewStateBookmark.getURI(), String.valueOf(bookmark.getType()))
                , bookmark.getItemId()), null);
        contentResolver.notifyChange(Uri.withAppendedPath(Uri.withAppendedPath(BookMark.URI, String.valueOf(bookmark.getType()))
                , bookmark.getItemId()), null);
    }

    final class ClearStreamsTask implements Runnable {
        private final Pair<IPlaybackRecording, IBookmark> pair;

        ClearStreamsTask(Pair<IPlaybackRecording, IBookmark> pair) {
            this.pair = pair;
        }

        @Override
        public void run() {
            if (!HorizonConfig.getInstance().isLoggedIn()) {
                return;
            }
            IBookmark bookmark = pair.second;
            // An invalid bookmark skips the local writes, but the clear-streams request is still
            // posted.
            boolean shouldPostBookmark = isValidBookmark(bookmark);
            if (shouldPostBookmark) {
                latestBookmarksHolder.getValue().insertOrUpdate(bookmark); // memory update the first
                saveBookmarkToDatabase(bookmark); // save bookmark to db
                insertVpViewStateBookmark(bookmark);

                // With a valid bookmark and no connection, the task ends here, so the streams are
                // not cleared on this path.
                if (!NetworkTypeUtils.isConnected(ContextHolder.get())) {
                    notifyBookmarkChanged(bookmark);
                    return;
                }
            }
            // A null recording sends an empty JSON object; otherwise the recording is serialized
            // with the AutoValue type adapter factory registered.
            String json = pair.first == null ? "{}" :
                    new GsonBuilder().registerTypeAdapterFactory(AutoValueModelGsonFactory.create()).create().toJson(pair.first);
            PostDataSourceRequest postDataSourceRequest = new PostDataSourceRequest(Api.Playback.getClearStreamsUrl(), json);
            // The CPE header is added only when the bookmark and its CPE id are both non-null, so
            // a null bookmark is tolerated here.
            String cpeId = pair.second != null ? pair.second.getCpeId() : null;
            if (cpeId != null) {
                postDataSourceRequest.putHeader("X-OESP-CPE-ID", cpeId);
            }
            postDataSourceRequest.setForceUpdateData(true);
            postDataSourceRequest.setCacheable(false);
            // Uses execute and the okhttp data source key. The listener gets pair.second, which
            // may be invalid, in which case it skips its cache and observer steps.
            Core.with(ContextHolder.get())
                    .setDataSourceRequest(postDataSourceRequest)
                    .setProcessorKey("xcore:post:empty:result:processor")
                    .setDataSourceKey("xcore:okhttpdatasource")
                    .setDataSourceServiceListener(new BookmarkSyncListener(pair.second, updateListeners)).execute();
        }
    }

    /**
     * Wraps updateBookmarkSync in a Runnable so it can be queued on the bookmark executor.
     */
    final class UpdateBookmarkTask implements Runnable {
        private final IBookmark bookmark;

        UpdateBookmarkTask(IBookmark bookmark) {
            this.bookmark = bookmark;
        }

        @Override
        public void run() {
            updateBookmarkSync(bookmark);
        }
    }

    /**
     * Handles the outcome of one bookmark request. Its listeners field is the editor's live
     * updateListeners list.
     */
    final class BookmarkSyncListener extends Core.SimpleDataSourceServiceListener {
        private final IBookmark bookmark;
        private final List<ISuccess<Boolean>> listeners;

        BookmarkSyncListener(IBookmark bookmark, List<ISuccess<Boolean>> listeners) {
            this.bookmark = bookmark;
            this.listeners = listeners;
        }

        @Override
        public void onDone(Bundle bundle) {
            // After a successful send, the cached copy of a valid bookmark is deleted through its
            // request bundle. A failed delete is ignored, so observers and listeners are still
            // notified.
            if (isValidBookmark(bookmark)) {
                try {
                    new DeleteCachedBookmarkExecutable(Collections.<IBookmarkRequestBundle>singletonList(BookmarkRequestBundle.fromBookmark(bookmark))).execute();

                } catch (Exception ignored) {

                }
                notifyBookmarkChanged(bookmark);
            }
            if (listeners != null && !listeners.isEmpty()) {
                for (ISuccess<Boolean> listener : listeners) {
                    listener.success(true);
                }
            }
        }

        @Override
        public void onError(Exception e) {
            super.onError(e);
            // On failure the cached rows are kept and observers are still notified. Listeners get
            // success(true) as in onDone, so they learn that a request ended, not whether it
            // worked.
            if (isValidBookmark(bookmark)) {
                notifyBookmarkChanged(bookmark);
            }
            if (listeners != null && !listeners.isEmpty()) {
                for (ISuccess<Boolean> listener : listeners) {
                    listener.success(true);
                }
            }
        }
    }

}
