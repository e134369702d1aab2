/*
 * Loads the watchlist from local episodes, remote listings and bookmarks, sorts it by position and
 * attaches matching promotions from the content repository. The items field is the working list:
 * loadModel fills it, sends the sorted items to subscribers early, then replaces them with the
 * merged version, and the deleted-flag URI repeats these steps. Completed and watched URIs go to
 * the base class, a login change re-runs execute, and single items get bookmark progress through
 * progressKey and withProgress.
 */
package watchlist;

import android.net.Uri;

import app.bookmark.loader.BookmarkListLoader;
import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkRequestBundle;
import app.bookmarks.store.BroadcastItem;
import app.data.repository.ContentRepository;
import app.player.position.PlaybackProgressCalculator;
import app.query.util.StringUtils;
import app.replay3.ReplayAvailabilityPolicy;
import bookmarks4.BookmarksLoader;
import itemrepository.CastEventSource;
import itemrepository.ItemService;
import time.ClockService;

import by.eltafen.android.xcore.exception.BackOfficeChangedException;

import com.ralrevex.orionandroid.dbentities.util.ActionStatus;
import com.ralrevex.orionandroid.dbentities.watchlistentry.WatchListEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class WatchlistItemsLoader extends BookmarkListLoader {
    /**
     * WatchlistRemoveCall notifies this same URI after changing IS_DELETED, which triggers a
     * rebuild here.
     */
    public static final Uri deletedUri = Uri.withAppendedPath(WatchListEntry.URI, "IS_DELETED");
    public static final Uri loginStatusUri = Uri.withAppendedPath(ActionStatus.URI, "LOGIN_STATUS_CHANGED");
    public final ff0.c_2<CastEventSource> accountProvider = lh0.b_2.B(CastEventSource.class, null, null, 6);
    public final ff0.c_2<ReplayAvailabilityPolicy> watchlistProvider = lh0.b_2.B(ReplayAvailabilityPolicy.class, null, null, 6);
    public final ff0.c_2<ClockService> profileProvider = lh0.b_2.B(ClockService.class, null, null, 6);
    public final ff0.c_2<ContentRepository> entriesProvider = lh0.b_2.B(ContentRepository.class, null, null, 6);
    /**
     * Every step clears and refills this one list and returns it, so a caller holding the returned
     * reference sees later updates.
     */
    public final List<WatchListItem> items = new ArrayList<>();

    @Override
    public List<Uri> getUris() {
        ArrayList arrayList = new ArrayList<>(super.getUris());
        arrayList.add(deletedUri);
        arrayList.add(loginStatusUri);
        return arrayList;
    }

    @Override
    public void onUriChanged(boolean z, Uri uri) {
        if (uri.equals(BookmarkListLoader.completedUri) || uri.equals(BookmarkListLoader.watchedUri)) {
            super.onUriChanged(z, uri);
        } else if (uri.equals(deletedUri)) {
            this.items.clear();
            List<WatchListItem> loadedItems = loadItems();
            Collections.sort(loadedItems, new ItemComparator());
            this.items.addAll(loadedItems);
            // The copy is needed because mergeEntries returns this.items itself; clearing first
            // would empty the source too.
            ArrayList arrayList = new ArrayList<>(mergeEntries(fetchEntries()));
            this.items.clear();
            this.items.addAll(arrayList);
            sendResultToSubscribers(this.items);
        } else if (uri.equals(loginStatusUri)) {
            try {
                // Failure of the reload goes to subscribers as an error instead of escaping
                // onUriChanged.
                sendResultToSubscribers(execute());
            } catch (Exception e) {
                sendErrorToSubscribers(e);
            }
        }
    }

    @Override
    public Object buildModel(List list) {
        this.items.clear();
        this.items.addAll(list);
        return this.items;
    }

    @Override
    public Object loadModel() throws BackOfficeChangedException {
        try {
            // The watchlist request runs first; only BackOfficeChangedException stops the load,
            // while other exceptions are dropped and loading goes on with the queries below.
            WatchListRequest state = new WatchListRequest();
            state.started = true;
            state.runIfEnabled();
        } catch (BackOfficeChangedException e) {
            throw e;
        } catch (Exception exception) {
        }
        this.items.clear();
        List<WatchListItem> loadedItems = loadItems();
        Collections.sort(loadedItems, new ItemComparator());
        this.items.addAll(loadedItems);
        // Subscribers get the sorted items before promotions are fetched, and the merged list is
        // returned afterwards as the model.
        sendResultToSubscribers(this.items);
        return mergeEntries(fetchEntries());
    }

    @Override
    public BookmarkRequestBundle progressKey(Object o) {
        WatchListItem watchListItem = (WatchListItem) o;
        // Only single items get a bookmark request, keyed by realId with 0 as the second argument;
        // other items return null.
        return watchListItem.isSingleItem ? new BookmarkRequestBundle(watchListItem.realId, 0) : null;
    }

    @Override
    public List<WatchListItem> getItems() {
        return this.items;
    }

    @Override
    public Object withProgress(Object o, Bookmark bookmark) {
        WatchListItem watchListItem = (WatchListItem) o;
        // The first copy passes whether the bookmark is completed, false for a null bookmark; the
        // second passes the progress percent from the calculator, with a null duration or padding
        // taken as 0.
        WatchListItem completedItem = WatchListItem.copy(watchListItem, null, null, null, null, null, false, null, null, null, null, null, false, null, 0, null, null,
                null, false, null, 0, bookmark != null && bookmark.isCompleted, 0, false, null, false, null, 0L, null, null, null, false,
                false, null, null, -1048577, 3);
        Long durationInMillis = watchListItem.durationInMillis;
        Long offsetInMillis = watchListItem.stationRecordingPaddingInMillis;
        return WatchListItem.copy(completedItem, null, null, null, null, null, false, null, null, null, null, null, false, null, 0, null, null,
                null, false, null, 0, false,
                new PlaybackProgressCalculator().calculateProgressPercent(bookmark, durationInMillis == null ? 0L : durationInMillis.longValue(), offsetInMillis != null ? offsetInMillis.longValue() : 0L), false, null, false,
                null, 0L, null, null, null, false, false, null, null, -2097153, 3);
    }

    public final List<WatchListItem> mergeEntries(List<BroadcastItem> list) {
        // Nothing is merged when the working list is empty or the entries are null or empty; the
        // working list is then returned unchanged.
        if (!this.items.isEmpty() && list != null && !list.isEmpty()) {
            ArrayList arrayList = new ArrayList<>();
            // Entries are copied so matched ones can be removed, which lets each promotion attach
            // to at most one item, the first in sorted order.
            ArrayList entries = new ArrayList<>(list);
            for (WatchListItem watchListItem : this.items) {
                String realId = watchListItem.realId;
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    BroadcastItem next = (BroadcastItem) it.next();
                    // Items with an empty realId and null entries are skipped, so such items are
                    // kept without a promotion.
                    if (!StringUtils.hasLength(realId) || next == null) {
                        continue;
                    }
                    String entryId = next.mediaGroupId;
                    if (entryId != null && realId.equals(entryId)) {
                        it.remove();
                        watchListItem = WatchListItem.copy(watchListItem, null, null, null, null, null, false, null, null, null, null, null, false, null, 0,
                                null, null, null, false, null, 0, false, 0, false, null, false, null, 0L, next, null,
                                null, false, false, null, null, -134217729, 3);
                        break;
                    }
                }
                arrayList.add(watchListItem);
            }
            this.items.clear();
            this.items.addAll(arrayList);
        }
        return this.items;
    }

    public final List<BroadcastItem> fetchEntries() {
        // Any failure yields an empty list, which makes mergeEntries leave the items as they are.
        try {
            return (List) this.entriesProvider.getValue().getPromotions().execute();
        } catch (Exception e) {
            e.getMessage();
            return Collections.emptyList();
        }
    }

    public final List<WatchListItem> loadItems() {
        // The three sources append in the order episodes, remote listings, bookmarks, each in its
        // own try, so one failing source leaves the others' results in the list. Example: if the
        // listings query throws, the list holds the episodes followed by the bookmarks.
        List<WatchListItem> list = new ArrayList<>();
        ItemService itemService = this.accountProvider.getValue().get();
        ExtraItemsLoader extraItemsLoader = new ExtraItemsLoader(this, list);
        try {
            extraItemsLoader.run();
        } catch (Exception exception) {
        }
        RemoteItemsLoader remoteItemsLoader = new RemoteItemsLoader(this, list, itemService);
        try {
            remoteItemsLoader.run();
        } catch (Exception exception) {
        }
        try {
            list.addAll((Collection) new BookmarksLoader(itemService).execute());
        } catch (Exception exception) {
        }
        return list;
    }

    public static class ItemComparator implements Comparator {
        @Override
        public int compare(Object o, Object o1) {
            WatchListItem watchListItem = (WatchListItem) o;
            WatchListItem watchListItem2 = (WatchListItem) o1;
            int i = watchListItem.position;
            int i2 = watchListItem2.position;
            // Sorts ascending by position; equal positions compare as 0, and Collections.sort is
            // stable, so such items keep their load order.
            return i > i2 ? 1 : i == i2 ? 0 : -1;
        }
    }
}
