/*
 * Builds the continue-watching model and keeps it current. It loads bookmarks through
 * ContinueWatchingSectionBookmarksExecutable, turns each into an item with
 * ContinueWatchingItem.fromCachedBookmark and drops the ones that resolve to null. When items
 * remain, it loads rented items and lets RentedItemsHolder replace each item. It also subscribes
 * itself to the bookmarks executable while it has subscribers, so every bookmark update or error
 * is rebuilt into a fresh model and pushed to its own subscribers.
 */
package com.ralrevex.orionandroid.viewmodel.continuewatching;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.executors.IExecutable;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.viewmodel.bookmarks.executables.latest.ContinueWatchingSectionBookmarksExecutable;
import com.ralrevex.orionandroid.viewmodel.rented.IRentedItem;
import com.ralrevex.orionandroid.viewmodel.rented.RentedExecutable;
import com.ralrevex.orionandroid.viewmodel.rented.RentedItemsHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ContinueWatchingModelExecutable extends BaseExecutable<IContinueWatchingModel> implements IUpdate<List<IBookmark>> {

    /**
     * A single bookmarks source serves both the direct execute call and the update subscription,
     * and that subscription is tied to this executable's own subscribers.
     */
    private final IExecutable<List<IBookmark>> bookmarksExecutable = new ContinueWatchingSectionBookmarksExecutable();

    @Override
    public IContinueWatchingModel execute() throws Exception {
        List<IBookmark> bookmarks = bookmarksExecutable.execute();
        List<IContinueWatchingItem> continueWatchingItems = toContinueWatchingItems(bookmarks);
        List<IRentedItem> rentedItems = null;
        // Rented items are fetched only when there is at least one item to merge them into, which
        // avoids the extra lookup for an empty section.
        if (!continueWatchingItems.isEmpty()) {
            rentedItems = loadRentedItems();
        }
        return buildModel(continueWatchingItems, rentedItems);
    }

    private static IContinueWatchingModel buildModel(List<IContinueWatchingItem> continueWatchingItems, List<IRentedItem> rentedItems) {
        // A null list (nothing fetched) or an empty list (nothing rented or the load failed)
        // leaves the items unchanged.
        if (rentedItems == null || rentedItems.isEmpty()) {
            return new ContinueWatchingModel(continueWatchingItems);
        }
        return new ContinueWatchingModel(applyRentedItems(continueWatchingItems, rentedItems));
    }

    /**
     * Keeps the input order and replaces each item with whatever the holder returns for it, so the
     * result has exactly as many entries as the input.
     */
    private static List<IContinueWatchingItem> applyRentedItems(Collection<IContinueWatchingItem> items, List<IRentedItem> rentedItems) {
        List<IContinueWatchingItem> result = new ArrayList<>();
        RentedItemsHolder rentedItemHolder = new RentedItemsHolder(rentedItems);
        if (!items.isEmpty()) {
            for (IContinueWatchingItem continueWatchingItem : items) {
                result.add(rentedItemHolder.getContinueWatchingItem(continueWatchingItem));
            }
        }
        return result;
    }

    private static List<IContinueWatchingItem> toContinueWatchingItems(Iterable<IBookmark> bookmarks) {
        List<IContinueWatchingItem> result = new ArrayList<>();
        for (IBookmark bookmark : bookmarks) {
            IContinueWatchingItem continueWatchingItem = ContinueWatchingItem.fromCachedBookmark(bookmark);
            if (continueWatchingItem != null) {
                result.add(continueWatchingItem);
            }
        }
        return result;
    }

    /**
     * Any failure while loading degrades to an empty list, which makes buildModel return the items
     * without rented data instead of failing the whole model.
     */
    private List<IRentedItem> loadRentedItems() {
        try {
            return new RentedExecutable().execute();
        } catch (Exception e) {
            // rented items could not be loaded; fall back to none
        }
        return Collections.emptyList();
    }

    @Override
    public void unsubscribe(@NonNull IUpdate<IContinueWatchingModel> updateCallback) {
        super.unsubscribe(updateCallback);
        // Stops listening to bookmark updates only when the last subscriber has left, so the
        // remaining subscribers keep receiving updates.
        if (getSubscribers().isEmpty()) {
            bookmarksExecutable.unsubscribe(this);
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        bookmarksExecutable.unsubscribe(this);
    }

    @Override
    public void subscribe(@NonNull IUpdate<IContinueWatchingModel> updateCallback) {
        super.subscribe(updateCallback);
        // Every new subscriber also registers this executable with the bookmarks source, so
        // bookmark changes reach onResult.
        bookmarksExecutable.subscribe(this);
    }

    @Override
    public void onResult(List<IBookmark> bookmarks) {
        // If conversion or rented lookup throws here, the exception is swallowed and subscribers
        // get no new model for this update.
        try {
            List<IContinueWatchingItem> continueWatchingItems = toContinueWatchingItems(bookmarks);
            List<IRentedItem> rentedItems = null;
            if (!continueWatchingItems.isEmpty()) {
                rentedItems = loadRentedItems();
            }
            sendResultToSubscribers(buildModel(continueWatchingItems, rentedItems));
        } catch (Exception e) {
            // the update is dropped on failure
        }
    }

    @Override
    public void onError(Throwable t) {
        // On a bookmarks error, subscribers receive a model built from an empty bookmark list, so
        // the section shows as empty instead of keeping stale items.
        sendResultToSubscribers(buildModel(toContinueWatchingItems(Collections.<IBookmark>emptyList()), null));
    }
}
