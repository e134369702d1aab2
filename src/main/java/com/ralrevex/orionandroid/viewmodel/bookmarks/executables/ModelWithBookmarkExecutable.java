/*
 * An abstract base that builds a model from items supplied by a subclass, pairing each item with
 * its matching bookmark. execute first pushes a model built from cached bookmarks to subscribers,
 * then runs bookmarksCall, matches the fetched bookmarks to items through BookmarkMatcher, and
 * returns a model built from the results. Later refreshes reach subscribers in two ways: from
 * bookmarksCall through BookmarkUpdateListener, and from changes to the completed and watched URIs
 * through handleUpdate. The listener stays attached to bookmarksCall only while this executable
 * has at least one subscriber.
 */
package com.ralrevex.orionandroid.viewmodel.bookmarks.executables;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.componentprovider.viewmodel.IBookmarksModelFactory;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.bookmarks.IBookmarkRequestBundle;
import by.eltafen.android.xcore.exception.BackOfficeChangedException;
import com.ralrevex.orionandroid.viewmodel.base.BaseObserverExecutable;
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ModelWithBookmarkExecutable<Model, Item> extends BaseObserverExecutable<Model> {

    /**
     * The factory and call are chosen once, when the instance is created, so a later change to
     * isVPBookmarksAvailable does not affect this instance.
     */
    private final ICall<List<IBookmark>> bookmarksCall = IBookmarksModelFactory.Impl.get(HorizonConfig.getInstance().isVPBookmarksAvailable()).getViewStatesBookmarksCall(false);
    private final BookmarkUpdateListener updateListener = new BookmarkUpdateListener();

    public static final Uri COMPLETED_BOOKMARKS_UPDATE_URI = Uri.withAppendedPath(BookMark.URI, "completed");
    public static final Uri WATCHED_BOOKMARKS_UPDATE_URI = Uri.withAppendedPath(BookMark.URI, "watched");

    protected ModelWithBookmarkExecutable() {
    }

    @Override
    public Model execute() throws Exception {
        // Subscribers get the cached-bookmark model before the blocking fetch below. If
        // createModelWithCachedBookmarks throws, execute propagates the exception and no fetch
        // happens.
        sendResultToSubscribers(createModelWithCachedBookmarks());
        return createModel(mapItemsWithBookmarks(getItems(), unregisterObserver()));
    }

    /**
     * Runs bookmarksCall synchronously. Any exception becomes an empty list, so items are still
     * mapped and each gets the empty bookmark from the matcher.
     */
    private List<IBookmark> unregisterObserver() {
        try {
            return bookmarksCall.execute();
        } catch (Exception ignored) {
            return Collections.emptyList();
        }
    }

    /**
     * Method that calls right after bookmarks returned
     * Here you can add bookmark to your item
     *
     * @param item     Item itself
     * @param bookmark Corresponding bookmark
     * @return Item with Bookmark info
     */
    public abstract Item updateItem(Item item, IBookmark bookmark);

    public abstract Model createModel(List<Item> items);

    public abstract List<Item> getItems();

    public abstract IBookmarkRequestBundle createRequestBundle(@NonNull Item item);

    @Override
    public List<Uri> getObservableUris() {
        return Arrays.asList(COMPLETED_BOOKMARKS_UPDATE_URI, WATCHED_BOOKMARKS_UPDATE_URI);
    }

    @Override
    public void handleUpdate(boolean selfChange, Uri uri) {
        // Every change to an observed URI triggers a fresh fetch and model; selfChange and uri are
        // not consulted.
        sendResultToSubscribers(createModel(mapItemsWithBookmarks(getItems(), unregisterObserver())));
    }

    /**
     * The output keeps the input's order and size. updateItem receives null as the bookmark when
     * the item or its request bundle is null. One matcher is built per pass.
     */
    private List<Item> mapItemsWithBookmarks(Iterable<Item> items, List<IBookmark> bookmarks) {
        List<Item> itemsWithBookmarks = new ArrayList<>();
        BookmarkMatcher bookmarkMatcher = new BookmarkMatcher(bookmarks);
        for (Item item : items) {
            itemsWithBookmarks.add(updateItem(item, bookmarkMatcher.findBookmark(item)));
        }
        return itemsWithBookmarks;
    }

    public abstract Model createModelWithCachedBookmarks() throws BackOfficeChangedException;

    @Override
    public void subscribe(@NonNull IUpdate<Model> observer) {
        // The check runs before super.subscribe adds the observer, so the listener is attached
        // exactly when the first subscriber arrives.
        if (getSubscribers().isEmpty()) {
            bookmarksCall.subscribe(updateListener);
        }
        super.subscribe(observer);
    }

    @Override
    public void unsubscribe(@NonNull IUpdate<Model> observer) {
        // The order is the reverse of subscribe: remove the observer first, then detach the
        // listener once none remain.
        super.unsubscribe(observer);
        if (getSubscribers().isEmpty()) {
            bookmarksCall.unsubscribe(updateListener);
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // Detaches unconditionally, since no subscribers remain after unsubscribeAll.
        bookmarksCall.unsubscribe(updateListener);
    }

    final class BookmarkUpdateListener implements IUpdate<List<IBookmark>> {
        @Override
        public final void onResult(List<IBookmark> bookmarks) {
            sendResultToSubscribers(createModel(mapItemsWithBookmarks(getItems(), bookmarks)));
        }

        @Override
        public final void onError(Throwable ex) {
            // A failed fetch still pushes a model, with every item matched against an empty list.
            sendResultToSubscribers(createModel(mapItemsWithBookmarks(getItems(), Collections.emptyList())));
        }
    }

    /**
     * Holds its own copy of the bookmark list and searches it linearly for each item.
     */
    final class BookmarkMatcher {
        private final List<IBookmark> bookmarks;

        private BookmarkMatcher(List<IBookmark> bookmarks) {
            this.bookmarks = new ArrayList<>(bookmarks);
        }

        private IBookmark findBookmark(Item item) {
            if (item == null) {
                return null;
            }

            final IBookmarkRequestBundle requestBundle = createRequestBundle(item);
            if (requestBundle == null) {
                return null;
            }

            for (IBookmark localBookmark : bookmarks) {
                // A match needs the same bookmark type (compared with ==) and equal item ids
                // through StringUtil.isEquals. The first match in list order wins, so of two
                // bookmarks with the same type and id, the earlier one is returned.
                if (requestBundle.getBookmarkType() == localBookmark.getType()
                        && StringUtil.isEquals(requestBundle.getItemId(), localBookmark.getItemId())) {
                    return localBookmark;
                }
            }
            // When nothing matches, the result is an empty bookmark carrying the bundle's item id.
            // updateItem therefore gets a non-null bookmark whenever a bundle exists.
            return BookmarkModel.getEmptyBookmarkBuilder().setItemId(requestBundle.getItemId()).build();
        }
    }
}
