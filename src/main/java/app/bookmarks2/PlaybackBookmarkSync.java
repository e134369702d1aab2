/*
 * Sends playback progress to the server and mirrors accepted bookmarks into local tables, the
 * cache and content notifications. addPlaybackListener queues a PlaybackUpdateTask that POSTs the
 * recording to the clear-streams URL, and removePlaybackListener queues a PlaybackSaveTask that
 * PUTs a serialized media state to the bookmarks URL. Both run on the IO executor, need a
 * purchased session, and write a watched or completed bookmark locally at once when offline. A
 * RecordingCallback handles each response: it does the local writes on success and reports true to
 * every listener in pendingCallbacks either way. updateTags deletes bookmarks and reports through
 * fetchObserver.
 */
package app.bookmarks2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.bookmarks.call.DeleteBookmarksExecutable;
import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkRequestBundle;
import app.cursor2.CursorWrapper2;
import app.database.SqlDatabase;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.http3.SessionRequestExecutor;
import functional.Pair;
import lazy.LazyValue;
import app.myvideos.ResetStateTask;
import app.myvideos.SavedContentFragment;
import app.myvideos.ShowLoadErrorTask;
import app.profiles2.ProfileManager;
import app.query.Query;
import app.query.TaskLauncher;
import app.query.util.HashUtils;
import app.query.util.StringUtils;
import app.parse.gson.EmptyResultCallback;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.TaskFactory;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import bookmark.sync.BookmarkSyncTask;
import bookmarks2.BookmarkUrlBuilder;
import callbacks2.ResultListener;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMarkOv;
import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;
import com.ralrevex.orionandroid.dbentities.goScreenService.TitleAlsoAvailableOn;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.player.PlaybackRecording;
import concurrency.ExecutorProvider;
import app.util.CommonExtensionsKt;
import di.inject.DependencyResolver;
import itemrepository.ItemStore;
import network.StatusCodeNetworkInterceptorProvider;
import playback5.UrlProvider;
import provider2.Provider2;
import recording3.RecordingActions;
import recording3.BookmarkDeleteListener;
import request.cache.PostRequest;
import request.cache.PutRequest;
import app.playback.model.ListingMedia;
import app.playback.model.MediaItem2;
import app.playback.model.MediaState;
import app.playback.model.Recording2;
import ui.bookmark.BookmarkRemoveTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PlaybackBookmarkSync implements RecordingActions {
    /**
     * Collaborators are resolved through DependencyResolver and read with getValue() at each use,
     * not in a constructor.
     */
    public final LazyValue<BookmarkUrlBuilder> userInfoHolder = DependencyResolver.inject(
            BookmarkUrlBuilder.class, null, null, 6);
    public final LazyValue<AccountCapabilities> appConfigHolder = DependencyResolver.inject(
            AccountCapabilities.class, null, null, 6);
    public final LazyValue<ProfileManager> profileHolder = DependencyResolver.inject(
            ProfileManager.class, null, null, 6);
    public final LazyValue<ExecutorProvider> executorHolder = DependencyResolver.inject(
            ExecutorProvider.class, null, null, 6);
    public final LazyValue<Provider2> serializerHolder = DependencyResolver.inject(Provider2.class, null, null, 6);
    public final LazyValue<ItemStore> bookmarkCacheHolder = DependencyResolver.inject(
            ItemStore.class, null, null, 6);
    public final LazyValue<UrlProvider> sessionHolder = DependencyResolver.inject(
            UrlProvider.class, null, null, 6);

    /**
     * This is a shared live list: observeAvailability adds to it, observeStatus removes from it,
     * and every RecordingCallback holds this same reference, so a listener registered before a
     * response arrives is told of that response.
     */
    public final List<ResultListener<Boolean>> pendingCallbacks = new ArrayList<>();
    // Results are handed back to the listener's fragment on its view's UI thread.
    public final ActiveSubscriber<Set<? extends BookmarkRequestBundle>> fetchObserver
            = new ActiveSubscriber<Set<? extends BookmarkRequestBundle>>() {
        @Override
        public void onResult(Set<? extends BookmarkRequestBundle> result) {
            // Nothing happens until updateTags has stored a listener, and the reset task is
            // dropped if the fragment has no view at that moment.
            if (listener != null) {
                Set<? extends BookmarkRequestBundle> bundleList = new HashSet<>(result);
                // Assumes updateTags was given a NoOpBookmarkListener; any other BookmarkDeleteListener
                // fails here with ClassCastException.
                SavedContentFragment.NoOpBookmarkListener noOpListener = (SavedContentFragment.NoOpBookmarkListener) listener;
                Fragment fragment = noOpListener.fragment;
                ResetStateTask task = new ResetStateTask(noOpListener.fragment);
                View view = fragment.getView();
                if (view != null) {
                    view.post(task);
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (listener != null) {
                // The Throwable is wrapped so that ShowLoadErrorTask receives an Exception; as in
                // onResult, a fragment without a view gets no task.
                final Exception error = new Exception(throwable);
                SavedContentFragment.NoOpBookmarkListener noOpListener = (SavedContentFragment.NoOpBookmarkListener) listener;
                Fragment fragment = noOpListener.fragment;
                ShowLoadErrorTask task = new ShowLoadErrorTask(noOpListener.fragment, error);
                View view = fragment.getView();
                if (view != null) {
                    view.post(task);
                }
            }
        }

        @Override
        public boolean isActive() {
            // Reports active unconditionally, whatever state the fragment is in.
            return true;
        }
    };
    /**
     * updateTags sets this and fetchObserver reads it; each call replaces it, so results of an
     * earlier deletion still in flight go to the latest listener.
     */
    public BookmarkDeleteListener listener;

    @Override
    public void addPlaybackListener(Pair request) {
        // Only queues the task; every check and all network work happen later on the IO executor
        // thread.
        executorHolder.getValue().getIoExecutor()
                .execute(new PlaybackUpdateTask(request));
    }

    @Override
    public void observeAvailability(ResultListener<Boolean> resultListener) {
        pendingCallbacks.add(resultListener);
    }

    /**
     * Writes one row to tableName: type 0 keys it by mediaItemId, type 1 by listingId, and any
     * other type writes nothing. Callers pass BookMark.TABLE or BookMarkOv.TABLE, so both tables
     * get the same row shape.
     */
    public final void saveBookmarkToDatabase(Bookmark bookmark, String tableName) throws IllegalArgumentException {
        String id = bookmark.itemId;
        ContentValues contentValues = new ContentValues();
        switch (bookmark.type) {
            case 0:
                contentValues.put("mediaItemId", id);
                break;
            case 1:
                contentValues.put("listingId", id);
                break;
            default:
                contentValues = null;
        }
        if (contentValues != null) {
            // At this point contentValues holds only the id column, so that single value is all
            // generateId receives; the offset and state columns are added after it.
            contentValues.put("_id", BookMark.generateId(contentValues));
            contentValues.put("offset", bookmark.offsetMillis);
            contentValues.put("playState", bookmark.playState);
            contentValues.put("watched", bookmark.isWatched);
            contentValues.put("completed", bookmark.isCompleted);
            contentValues.put("lastUpdated", bookmark.lastUpdated);

            SqlDatabase database = CursorUtils.getWritableDatabase();
            boolean marked = false;
            try {
                database.beginTransaction();
                database.insert(tableName, contentValues);
                database.setTransactionSuccessful();
                marked = true;
            } finally {
                // An exception from ending the transaction is swallowed only when the insert
                // failed, so an insert failure is the one that propagates.
                try {
                    database.endTransaction();
                } catch (Exception endError) {
                    if (marked) {
                        throw endError instanceof RuntimeException
                                ? (RuntimeException) endError : new IllegalStateException(endError);
                    }
                }
            }
        }
    }

    @Override
    public void removePlaybackListener(Pair<PlaybackRecording, Bookmark> request) {
        executorHolder.getValue().getIoExecutor()
                .execute(new PlaybackSaveTask(request));
    }

    public final void saveViewState(Bookmark bookmark) {
        // Nothing is written unless the content capabilities report connected. A null bookmark
        // also returns without writing, after the profile id has been read.
        if (!appConfigHolder.getValue().getContentCapabilities().isConnected()) {
            return;
        }
        CursorWrapper2 cursor = null;
        ContentValues contentValues;
        if (bookmark == null) {
            contentValues = null;
        } else {
            contentValues = new ContentValues();
            contentValues.put(VPViewStateBookmark.TIMESTAMP, bookmark.lastUpdated);
            contentValues.put(VPViewStateBookmark.POSITION_IN_MILLIS, bookmark.offsetMillis);
            contentValues.put(VPViewStateBookmark.DURATION_IN_MILLIS, bookmark.durationMillis);
            // Completed takes precedence: with completed and watched both true the state is
            // fully-watched, watched alone gives partially-watched, and neither gives not-watched.
            contentValues.put(VPViewStateBookmark.VIEWED_STATE,
                    bookmark.isCompleted ? "fully-watched" : bookmark.isWatched ? "partially-watched" : "not-watched");
        }
        String profileId = profileHolder.getValue().getActiveProfileId();
        if (contentValues == null) {
            return;
        }
        String idKey, idValue;
        boolean isTitleId;
        if (bookmark.type == 0) {
            isTitleId = true;
            idKey = VPViewStateBookmark.TITLE_ID;
            idValue = bookmark.itemId;
        } else {
            isTitleId = false;
            idKey = VPViewStateBookmark.CONTENT_ID;
            idValue = bookmark.itemId;
            // types 1 and 2 are stored under the listing's scCridImi
            if (bookmark.type == 1 || bookmark.type == 2) {
                try {
                    Query query = CursorUtils.newQuery();
                    query.table = Listing.TABLE;
                    query.selection = "id_as_string = ?";
                    query.selectionArgs(idValue);
                    query.columns = new String[]{"scCridImi"};
                    cursor = query.first();
                    // When no listing row has that id_as_string, idValue keeps the bookmark's
                    // itemId.
                    if (cursor != null) {
                        idValue = CursorUtils.getStringValue("scCridImi", cursor.cursor);
                    }
                } finally {
                    CursorUtils.closeCursor(cursor);
                }
            }
        }
        // The selection puts idKey first and PROFILE_ID second, matching the order of
        // selectionArgs below.
        StringBuilder selection = StringHelper
                .newBuilderThree(idKey, " = ?", " AND ");
        String where = StringHelper.appendTwoStrings(selection, VPViewStateBookmark.PROFILE_ID, " = ?");
        String[] selectionArgs = {idValue, profileId};

        SqlDatabase database = CursorUtils.getWritableDatabase();
        try {
            database.beginTransaction();
            // This update-then-insert runs inside one transaction. When no row matches the id and
            // profile, a row is inserted whose ID is a hash of idValue and profileId, with
            // whichever of TITLE_ID and CONTENT_ID is unused set to an empty string. An
            // insertOrThrow failure skips setTransactionSuccessful and propagates after
            // endTransaction.
            if (database.update(VPViewStateBookmark.getTABLE(), contentValues,
                    where, selectionArgs) < 1) {
                contentValues.put(VPViewStateBookmark.ID, HashUtils
                        .computeHash(idValue, profileId));
                contentValues.put(VPViewStateBookmark.PROFILE_ID, profileId);
                contentValues.put(VPViewStateBookmark.TITLE_ID, isTitleId ? idValue : "");
                contentValues.put(VPViewStateBookmark.CONTENT_ID, isTitleId ? "" : idValue);
                contentValues.put(VPViewStateBookmark.CONTENT_TYPE, bookmark.type);
                database.insertOrThrow(VPViewStateBookmark.getTABLE(), contentValues);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    @Override
    public void release() {
        try {
            // Runs BookmarkSyncTask synchronously on the caller's thread and discards any
            // exception it throws.
            BookmarkSyncTask action = new BookmarkSyncTask();
            action.execute();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void updateTags(Set<BookmarkRequestBundle> data, BookmarkDeleteListener callback) {
        // The cache removal is requested first. The listener is stored before the deletion task
        // starts, so fetchObserver can already read it when results arrive, and the created task
        // is started with fetchObserver as its subscriber.
        bookmarkCacheHolder.getValue().deleteItems(data);
        this.listener = callback;
        DeleteBookmarksExecutable executable = new DeleteBookmarksExecutable(data);
        CancellableTask task = Scheduler.Executors2.newInstance(executable).createTask();
        ((Scheduler.Executors2.ExecutorTask) task).start(fetchObserver);
    }

    @Override
    public void observeStatus(final ResultListener<Boolean> resultListener) {
        // Removes a listener added by observeAvailability; removing one that is not in the list
        // leaves the list unchanged.
        pendingCallbacks.remove(resultListener);
    }

    public final boolean isBookmarkValid(Bookmark bookmark) {
        // Type 0 with offset 0 and a non-empty itemId passes; an offset of -1, a type of -1 or a
        // null bookmark fails.
        return bookmark != null
                && bookmark.type != -1
                && bookmark.offsetMillis >= 0
                && !StringUtils.isEmptyValue(bookmark.itemId);

    }

    public final void notifyBookmarkChanged(Bookmark bookmark) {
        Context appContext = CursorUtils.getAppContext();
        ContentResolver contentResolver = appContext.getContentResolver();
        // Two URIs are notified, each built as base, then type, then itemId: for type 1 and itemId
        // abc, both the view-state URI and the BookMark URI get 1 and abc appended. A null
        // bookmark throws here.
        Uri uri =  Uri.withAppendedPath(VPViewStateBookmark.getURI(), String.valueOf(bookmark.type));
        contentResolver.notifyChange(Uri.withAppendedPath(uri, bookmark.itemId), null);

        uri =  Uri.withAppendedPath(BookMark.URI, String.valueOf(bookmark.type));
        contentResolver.notifyChange(Uri.withAppendedPath(uri, bookmark.itemId), null);

    }

    public final void sendBookmarkUpdate(Pair<PlaybackRecording, Bookmark> request) {
        Bookmark bookmark = request.D;
        int type = bookmark.type;
        String id = bookmark.itemId;
        long lastUpdated = bookmark.lastUpdated;
        // vodOffset falls back to 0 when the recording or its offset is null and is passed as
        // copy's third argument; the other fields come from the bookmark unchanged.
        long vodOffset = request.F != null && request.F.getVodOffset() != null ?
                request.F.getVodOffset() : 0;
        boolean watched = bookmark.isWatched;
        long durationInMillis = bookmark.durationMillis;
        boolean completed = bookmark.isCompleted;
        Bookmark updatedBookmark = bookmark.copy(id, lastUpdated, vodOffset, watched, durationInMillis, completed, bookmark.playState, bookmark.type);

        MediaState mediaItem = null;
        // Type 0 is sent as MediaItem2, type 3 as Recording2, and types 1 and 2 as ListingMedia;
        // any other type leaves mediaItem null before serialization.
        switch (type) {
            case 0:
                mediaItem = new MediaItem2(updatedBookmark);
                break;
            case 3:
                mediaItem = new Recording2(updatedBookmark);
                break;
            case 1:
            case 2:
                mediaItem = new ListingMedia(updatedBookmark);
                break;
            default:
                break;
        }

        String serializeData = serializerHolder.getValue().get().serialize(mediaItem);
        PutRequest requestit = new PutRequest(userInfoHolder.getValue().buildBookmarksUrl(), serializeData);
        requestit.setCacheEnabled(true);
        requestit.setRetryEnabled(false);
        try {
            TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getAppContext());
            builder.request = requestit;
            builder.resultClass = EmptyResultCallback.class;
            builder.serviceClass = StatusCodeNetworkInterceptorProvider.class;
            // The callback receives the original bookmark, not updatedBookmark, so the local
            // writes after a successful PUT use the bookmark's own fields. Exceptions thrown while
            // the request is built or submitted are discarded.
            builder.errorListener = new RecordingCallback(bookmark, pendingCallbacks);
            builder.submit();
        } catch (Exception ignored) {
        }
    }

    /**
     * A static form that takes the instance explicitly; a null recording is sent as the body {}.
     * Unlike sendBookmarkUpdate, this method catches no exceptions, so they reach the task that
     * called it.
     */
    public static void sendPlaybackRequest(PlaybackBookmarkSync playbackBookmarkSync, Pair<PlaybackRecording, Bookmark> request) {
        PlaybackRecording playbackRecording = request.F;
        Bookmark bookmark = request.D;
        String serializedData = playbackRecording == null ? "{}" :
                playbackBookmarkSync.serializerHolder.getValue().get().serialize(playbackRecording);
        String requestUrl = playbackBookmarkSync.sessionHolder
                .getValue()
                .getClearStreamsUrl();
        DataSourceRequest requestBuilder = new PostRequest(requestUrl, serializedData);

        requestBuilder.setCacheEnabled(true);
        requestBuilder.setRetryEnabled(false);
        requestBuilder.extras.putInt("___timeout", 5);

        TaskLauncher.RequestBuilder builder =
                TaskLauncher.create(CursorUtils.getAppContext());
        builder.request = requestBuilder;
        builder.resultClass = EmptyResultCallback.class;
        builder.serviceClass = SessionRequestExecutor.class;
        // The callback is created even for a bookmark that fails isBookmarkValid, in which case it
        // skips the local writes and only reports to the listeners.
        builder.errorListener = playbackBookmarkSync.new RecordingCallback(bookmark, playbackBookmarkSync.pendingCallbacks);
        builder.submit();
    }

    /**
     * Receives the response of either network request. The bookmark and listener list are fixed at
     * construction, and the list is the live pendingCallbacks, not a copy.
     */
    public class RecordingCallback extends TaskLauncher.ResultCallback {

        public final Bookmark bookmark;
        public final List<ResultListener<Boolean>> listeners;

        public RecordingCallback(Bookmark bookmark, List<ResultListener<Boolean>> listeners) {
            this.bookmark = bookmark;
            this.listeners = listeners;
        }

        @Override
        public void onResult(Bundle data) {
            // Local writes happen only for a bookmark that passes isBookmarkValid, in this order:
            // the cache save request, a synchronous BookmarkRemoveTask for the same id and type
            // with its exceptions discarded, the BookMark table row, the view-state upsert, the
            // position copy, and finally the change notifications. An exception from any write
            // after the BookmarkRemoveTask leaves the listener loop below unreached.
            if (isBookmarkValid(bookmark)) {
                bookmarkCacheHolder.getValue().saveItem(bookmark);
                try {
                    List<BookmarkRequestBundle> request =
                            Collections.singletonList(new BookmarkRequestBundle(
                                    bookmark.itemId,
                                    bookmark.type));

                    BookmarkRemoveTask action = new BookmarkRemoveTask(request);
                    action.execute();
                } catch (Exception ignored) {
                }
                saveBookmarkToDatabase(bookmark, BookMark.TABLE);
                saveViewState(bookmark);
                // the position is stored in seconds
                ContentValues contentValues = new ContentValues();
                // Integer division drops the remainder, so 95500 ms becomes 95. Rows whose
                // EVENT_ID equals the itemId are updated, and no row is created when none matches.
                contentValues.put(TitleAlsoAvailableOn.BOOKMARK_POSITION, bookmark.offsetMillis / 1000L);
                CursorUtils.getWritableDatabase()
                        .update(TitleAlsoAvailableOn.getTABLE(), contentValues,
                                StringHelper.appendTwoStrings(new StringBuilder(), TitleAlsoAvailableOn.EVENT_ID, " = ?"),
                                StringUtils.toStringArray(bookmark.itemId));
                notifyBookmarkChanged(bookmark);
            }
            // Listeners receive true whether or not the bookmark was valid, and onError below also
            // reports true.
            if (listeners != null && !listeners.isEmpty()) {
                for (ResultListener<Boolean> resultListener : listeners) {
                    resultListener.onResult(true);
                }
            }
        }

        @Override
        public void onError(Exception ex) {
            // On failure nothing is written locally, but a valid bookmark's URIs are still
            // notified.
            if (isBookmarkValid(bookmark)) {
                notifyBookmarkChanged(bookmark);
            }
            if (listeners != null && !listeners.isEmpty()) {
                for (ResultListener<Boolean> resultListener : listeners) {
                    resultListener.onResult(true);
                }
            }
        }
    }

    public class PlaybackSaveTask implements Runnable {
        public final Pair<PlaybackRecording, Bookmark> request;

        public PlaybackSaveTask(Pair<PlaybackRecording, Bookmark> request) {
            this.request = request;
        }

        @Override
        public void run() {
            PlaybackBookmarkSync playbackBookmarkSync = PlaybackBookmarkSync.this;

            Pair<PlaybackRecording, Bookmark> request = this.request;
            // Everything is skipped unless the session is purchased and the bookmark passes
            // isBookmarkValid.
            if (SessionState.getInstance().isPurchased()) {
                Bookmark bookmark = request.D;
                if (playbackBookmarkSync.isBookmarkValid(bookmark)) {
                    // When online, a watched or completed bookmark is written to BookMarkOv and
                    // then PUT; when offline, it is written to the cache, both tables and the view
                    // state and then notified. A bookmark that is neither watched nor completed is
                    // PUT regardless of network.
                    if(bookmark.isCompleted || bookmark.isWatched){
                        if (CommonExtensionsKt.isNetworkConnected(CursorUtils.getAppContext())) {
                            playbackBookmarkSync.saveBookmarkToDatabase(bookmark, BookMarkOv.TABLE);
                            playbackBookmarkSync.sendBookmarkUpdate(request);
                        } else {
                            playbackBookmarkSync.bookmarkCacheHolder.getValue().saveItem(bookmark);
                            playbackBookmarkSync.saveBookmarkToDatabase(bookmark, BookMark.TABLE);
                            playbackBookmarkSync.saveBookmarkToDatabase(bookmark, BookMarkOv.TABLE);
                            playbackBookmarkSync.saveViewState(bookmark);
                            playbackBookmarkSync.notifyBookmarkChanged(bookmark);
                        }
                    }else {
                        playbackBookmarkSync.sendBookmarkUpdate(request);
                    }

                }
            }
        }
    }

    public class PlaybackUpdateTask implements Runnable {

        public final Pair<PlaybackRecording, Bookmark> request;

        public PlaybackUpdateTask(Pair<PlaybackRecording, Bookmark> request) {
            this.request = request;
        }

        @Override
        public void run() {
            // Unlike PlaybackSaveTask, this task still sends an invalid bookmark. The POST is made
            // whenever the bookmark is invalid, is neither watched nor completed, or the network
            // is connected; the offline local writes are reserved for a valid watched or completed
            // bookmark.
            if (!SessionState.getInstance().isPurchased()) {
                return;
            }
            Bookmark bookmark = request.D;
            if (!isBookmarkValid(bookmark)
                    || !(bookmark.isWatched || bookmark.isCompleted)) {
                sendPlaybackRequest(PlaybackBookmarkSync.this, request);
            } else if (CommonExtensionsKt.isNetworkConnected(CursorUtils.getAppContext())) {
                sendPlaybackRequest(PlaybackBookmarkSync.this, request);
            } else {
                bookmarkCacheHolder.getValue().saveItem(bookmark);
                saveBookmarkToDatabase(bookmark, BookMark.TABLE);
                saveBookmarkToDatabase(bookmark, BookMarkOv.TABLE);
                saveViewState(bookmark);
                notifyBookmarkChanged(bookmark);
            }
        }
    }
}
