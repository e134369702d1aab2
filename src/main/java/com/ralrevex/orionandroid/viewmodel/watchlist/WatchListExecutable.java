/*
 * Builds the watch list for subscribers by merging three local database queries, sorting by
 * position, and adding bookmark progress and rented-item data. createModelWithCachedBookmarks
 * first refreshes the backend watch list through WatchListService, then reads the local tables and
 * pushes an early sorted result, and finally returns the list merged with rentals. One shared
 * items list is cleared and refilled by every path instead of being replaced. handleUpdate sends
 * bookmark URIs to the superclass, rebuilds on soft-delete notifications, and re-runs execute when
 * login status changes.
 */
package com.ralrevex.orionandroid.viewmodel.watchlist;

import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.componentprovider.listing.IListingReplayRule;
import com.ralrevex.orionandroid.dbentities.watchlistentry.WatchListEntry;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.bookmarks.IBookmarkRequestBundle;
import by.eltafen.android.xcore.exception.BackOfficeChangedException;
import com.ralrevex.orionandroid.viewmodel.bookmarks.executables.ModelWithBookmarkExecutable;
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkRequestBundle;
import com.ralrevex.orionandroid.viewmodel.rented.IRentedItem;
import com.ralrevex.orionandroid.viewmodel.rented.RentedExecutable;
import com.ralrevex.orionandroid.viewmodel.rented.RentedItemsHolder;
import com.ralrevex.orionandroid.dbentities.util.ActionStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class WatchListExecutable extends ModelWithBookmarkExecutable<List<IWatchListItem>, IWatchListItem> {

    /**
     * handleUpdate matches URIs with equals, so a soft-delete notification must use exactly this
     * appended path to trigger a rebuild.
     */
    private static final Uri watchListDeletedUri = Uri.withAppendedPath(WatchListEntry.URI, "IS_DELETED");

    private static final Uri loginStatusChangedUri = Uri.withAppendedPath(ActionStatus.URI, "LOGIN_STATUS_CHANGED");

    /**
     * Sorts in ascending getPosition order; for positions 3 and 1 compare returns 1, so the item
     * at position 1 comes first.
     */
    static final class PositionComparator implements Comparator<IWatchListItem> {
        @Override
        public int compare(IWatchListItem lhs, IWatchListItem rhs) {
            final int leftPos = lhs.getPosition();
            final int rightPos = rhs.getPosition();

            return leftPos > rightPos ? 1
                    : leftPos == rightPos
                    ? 0
                    : -1;
        }
    }

    private final Lazy<IListingReplayRule> listingReplayRule = KoinJavaComponent.inject(IListingReplayRule.class);

    /**
     * createModel, getItems and applyRentedItems all return this same instance, so a list already
     * handed out changes when it is later cleared and refilled.
     */
    private final List<IWatchListItem> items = new ArrayList<>();
    /**
     * Created on the first fetchRentedItems call and reused by later calls.
     */
    private RentedExecutable rentedExecutable;

    @Override
    public List<IWatchListItem> createModel(List<IWatchListItem> data) {
        items.clear();
        items.addAll(data);
        return items;
    }

    /**
     * Returns null for any item that is not a single item; single items get a request keyed by
     * their real id.
     */
    @Override
    public IBookmarkRequestBundle createRequestBundle(@NonNull IWatchListItem item) {
        if (!item.isSingleItem()) {
            return null;
        }

        return BookmarkRequestBundle.builder().setItemId(item.getRealId()).setBookmarkType(0).build();
    }

    @Override
    public IWatchListItem updateItem(final IWatchListItem item, final IBookmark bookmark) {
        // Marks the item watched only when a bookmark exists and is completed; progress percent is
        // computed from duration, station recording padding and the bookmark, which may be null.
        return item.updateWatchedState(bookmark != null && bookmark.isCompleted())
                   .updateProgressPercent(WatchListItem.calculateProgressPercent(item.getDurationInMillis(),
                           item.getStationRecordingPaddingInMillis(), bookmark));
    }

    @Override
    public List<IWatchListItem> createModelWithCachedBookmarks() throws BackOfficeChangedException {
        final WatchListService watchListService = new WatchListService();
        // A BackOfficeChangedException propagates to the caller; any other refresh failure is
        // swallowed so the locally stored rows still load.
        try {
            watchListService.forceUpdate(true).loadAndStore();
        } catch (BackOfficeChangedException e) {
            throw e;
        } catch (Exception ignored) {}

        items.clear();
        final List<IWatchListItem> watchListItems = unregisterObserver();
        Collections.sort(watchListItems, new PositionComparator());

        items.addAll(watchListItems);

        // Subscribers get the sorted list before rentals are merged; because applyRentedItems then
        // refills this same list, the list they received later contains the merged items.
        sendResultToSubscribers(items);

        return applyRentedItems(fetchRentedItems());
    }

    @Override
    public List<IWatchListItem> getItems() {
        return items;
    }

    @Override
    public void handleUpdate(boolean selfChanged, Uri uri) {
        if (uri.equals(COMPLETED_BOOKMARKS_UPDATE_URI) || uri.equals(WATCHED_BOOKMARKS_UPDATE_URI)) {
            // Bookmark changes are left to the superclass, which reapplies bookmarks through
            // updateItem.
            super.handleUpdate(selfChanged, uri);
        } else if (uri.equals(watchListDeletedUri)) {
            items.clear();
            final List<IWatchListItem> watchListItems = unregisterObserver();
            Collections.sort(watchListItems, new PositionComparator());
            items.addAll(watchListItems);
            // The copy is required because createModel clears items before adding its argument,
            // and applyRentedItems returns items itself, so passing it directly would leave the
            // list empty.
            sendResultToSubscribers(createModel(new ArrayList<>(applyRentedItems(fetchRentedItems()))));
        } else if (uri.equals(loginStatusChangedUri)) {

            try {
                // A login change re-runs the whole load, including the backend refresh, and any
                // failure goes to subscribers as an error.
                sendResultToSubscribers(execute());
            } catch (Exception e) {
                sendErrorToSubscribers(e);
            }

        }
    }

    /**
     * Changes nothing unless both the watch list and the rented list are non-empty; otherwise each
     * item is swapped for the version RentedItemsHolder returns for it, keeping the original
     * order.
     */
    private List<IWatchListItem> applyRentedItems(List<IRentedItem> rentedItems) {
        if (!items.isEmpty() && rentedItems != null && !rentedItems.isEmpty()) {
            final List<IWatchListItem> watchListItems = new ArrayList<>();
            final RentedItemsHolder rentedItemsHolder = new RentedItemsHolder(rentedItems);
            for (IWatchListItem watchListItem : items) {
                watchListItems.add(rentedItemsHolder.getWatchItemWithRentedItem(watchListItem));
            }
            items.clear();
            items.addAll(watchListItems);
        }
        return items;
    }

    /**
     * Appends the rows of three raw queries in the order first, third, second; an exception skips
     * the remaining queries but keeps the rows already gathered. The callers sort with
     * Collections.sort, which is stable, so this order only decides the order of items with equal
     * positions.
     */
    private List<IWatchListItem> unregisterObserver() {
        final List<IWatchListItem> items = new ArrayList<>();

        try {
            queryInto(WatchListCursorIndexHolder.FIRST_QUERY, items);
            queryInto(WatchListCursorIndexHolder.THIRD_QUERY, items);
            queryInto(WatchListCursorIndexHolder.SECOND_QUERY, items);
        } catch (Exception ignored) {}

        return items;
    }

    @Override
    public List<Uri> getObservableUris() {
        // The superclass URIs come first; the soft-delete and login-status URIs are added to a
        // copy.
        List<Uri> originalUris = new ArrayList<>(super.getObservableUris());
        originalUris.add(watchListDeletedUri);
        originalUris.add(loginStatusChangedUri);
        return originalUris;
    }

    private List<IRentedItem> fetchRentedItems() {
        try {
            // Any failure, including while creating the RentedExecutable, returns an empty list,
            // which applyRentedItems treats as nothing to merge.
            if (rentedExecutable == null) {
                rentedExecutable = new RentedExecutable();
            }

            return rentedExecutable.execute();
        } catch (Exception e) {
            getClass().getSimpleName();
            e.getMessage();
            return Collections.emptyList();
        }
    }

    private Collection<IWatchListItem> cursorToItems(Cursor cursor) {
        final Collection<IWatchListItem> items = new ArrayList<>();
        // Column indexes are resolved once per cursor and reused for every row.
        if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
            final WatchListCursorIndexHolder cursorIndex = WatchListCursorIndexHolder.fromCursor(cursor);
            do {
                items.add(WatchListItem.fromCursor(cursor, cursorIndex, listingReplayRule));
            } while (cursor.moveToNext());
        }
        return items;
    }

    private void queryInto(String query, Collection<IWatchListItem> collection) {
        // The query runs with no selection arguments, and the cursor is closed in finally even if
        // converting the rows throws.
        final Cursor cursor = ContentProvider.readableConnection().rawQuery(query, null);
        try { collection.addAll(cursorToItems(cursor)); } finally { CursorUtils.close(cursor); }
    }
}
