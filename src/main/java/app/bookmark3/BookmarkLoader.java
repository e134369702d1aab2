/*
 * Supplies the bookmark list for purchased sessions. It prefers the two remote cache requests when
 * the network is up and falls back to the local bookmark table otherwise. Remote results are
 * merged, configured entries first, and handed to an injected ItemStore. As a UriObservable it
 * watches the bookmark URI and pushes the local table to subscribers whenever that URI changes.
 */
package app.bookmark3;

import android.content.ContentValues;
import android.net.Uri;

import bookmarks3.ConfiguredCacheRequest;
import bookmarks3.CustomCacheRequest;

import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;

import app.util.CommonExtensionsKt;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.bookmarks.BookmarkListDto;
import di.inject.DependencyResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;

import app.observer.UriObservable;
import bookmark.mapping.ContentValuesBookmarkMapper;
import bookmark.mapping.CursorBookmarkMapper;
import app.bookmarks.model.Bookmark;
import app.query.Query;
import app.session5.SessionState;
import itemrepository.ItemStore;

public class BookmarkLoader extends UriObservable {
    public final Lazy<ItemStore> syncTask = DependencyResolver.inject(ItemStore.class, null, null, 6);
    /**
     * When true, the cache requests are forced to update, and executeChecked returns the remote
     * list even if it is empty.
     */
    public final boolean remoteEnabled;

    public BookmarkLoader(boolean forceRemote) {
        remoteEnabled = forceRemote;
    }

    /**
     * Maps every row of the bookmark table. If any row fails to map, the whole result becomes an
     * immutable empty list, and the finally block closes the cursor in every case.
     */
    public List<Bookmark> loadLocalBookmarks() {
        Query query = CursorUtils.createQuery();
        query.table = BookMark.TABLE;
        CursorWrapper2 cursor = query.first();
        List<Bookmark> fromCursor = new ArrayList<>();
        try {
            if (cursor != null) {
                try {
                    CursorBookmarkMapper mapper = new CursorBookmarkMapper();
                    // The do-while maps the current row before the first moveToNext, so the row
                    // that query.first returned is included.
                    do {
                        fromCursor.add(mapper.invoke(cursor));
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    fromCursor = Collections.emptyList();
                }
            }
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return fromCursor;
    }

    @Override
    public Object executeChecked() throws Exception {
        List<Bookmark> bookmarks;

        // Without a purchase, no network or database access happens.
        if (!SessionState.getInstance().isPurchased()) {
            return Collections.emptyList();
        }

        if (CommonExtensionsKt.isNetworkConnected(CursorUtils.getContext())) {
            bookmarks = loadRemoteBookmarks();

            // Example: with remoteEnabled false, an empty remote list falls through to the local
            // table; with it true, the empty list is returned.
            if (CommonExtensionsKt.isNotNullOrEmpty(bookmarks) || remoteEnabled) {
                return bookmarks;
            }
        }

        bookmarks = loadLocalBookmarks();

        return bookmarks;
    }

    /**
     * Both requests must return non-null lists for anything to be merged and saved. If either is
     * null, the result stays empty and saveItems is not called.
     */
    public List<Bookmark> loadRemoteBookmarks() {
        BookmarkListDto configuredBookmarksCached;
        BookmarkListDto customBookmarks;
        List<Bookmark> bookmarks = new ArrayList<>();

        try {
            ConfiguredCacheRequest configuredRequest = new ConfiguredCacheRequest();
            configuredRequest.forceUpdate = remoteEnabled;
            configuredBookmarksCached = (BookmarkListDto) configuredRequest.load();
            CustomCacheRequest customRequest = new CustomCacheRequest();
            customRequest.forceUpdate = remoteEnabled;
            customBookmarks = (BookmarkListDto) customRequest.load();

            if (configuredBookmarksCached != null && customBookmarks != null) {
                addItems(bookmarks, configuredBookmarksCached);
                addItems(bookmarks, customBookmarks);

                syncTask.getValue().saveItems(bookmarks);
            }
        } catch (Exception e) {
            // Any failure, including a failed cast, leaves the list empty and still passes that
            // empty list to saveItems.
            bookmarks.clear();

            syncTask.getValue().saveItems(bookmarks);
        }

        return bookmarks;
    }

    public void addItems(List<Bookmark> allBookmarks, BookmarkListDto result) {
        Bookmark bookmark;

        // A null list, or a null or empty array, adds nothing; each entry gets a fresh mapper.
        if (result != null) {
            ContentValues[] bookmarks = result.getBookmarks();
            if (bookmarks != null &&
                    bookmarks.length > 0) {
                for (ContentValues contentValues : bookmarks) {
                    bookmark = new ContentValuesBookmarkMapper().invoke(contentValues);
                    allBookmarks.add(bookmark);
                }
            }
        }
    }

    @Override
    public List<Uri> getUris() {
        return Collections.singletonList(BookMark.URI);
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri changedUri) {
        try {
            sendResultToSubscribers(loadLocalBookmarks());
        } catch (Exception e) {
            // Failures while refreshing subscribers are ignored.
        }
    }
}
