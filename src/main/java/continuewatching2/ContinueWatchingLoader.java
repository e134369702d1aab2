/*
 * Turns bookmarks into continue-watching items, attaches matching rentals, and hands the result
 * out as a ContinueWatchingList. executeChecked pulls bookmarks from recordingsSource and returns
 * the result, while onResult receives pushed bookmark lists and sends the result to subscribers.
 * Both paths run toItems, then fetch rentals from the content repository only when at least one
 * item exists, then merge them in applyRentals. onError publishes an empty list, and the loader
 * detaches from recordingsSource once its subscriber list is empty.
 */
package continuewatching2;

import app.bookmarks.model.Bookmark;
import app.bookmarks.store.BroadcastItem;
import app.data.repository.ContentRepository;
import app.query.util.StringUtils;
import app.replay3.ReplayAvailabilityPolicy;
import app.drateren.cursor.BookmarkToReplayProgramMapper;
import app.task.Subscribable;
import app.task.Subscriber;
import app.task.ThrowingTask;

import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import di.inject.DependencyResolver;

import itemrepository.ItemObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import time.ClockService;

public class ContinueWatchingLoader extends ThrowingTask implements Subscriber {
    /**
     * Held as Lazy and read through getValue at each use in toItems and fetchRentals.
     */
    public final Lazy<ReplayAvailabilityPolicy> accountProvider;
    public final Lazy<ClockService> urlProvider;
    public final Lazy<ContentRepository> rentedItemsRequest;
    /**
     * Bookmark source used for the synchronous pull in executeChecked; it is also the stream this
     * loader detaches from in unsubscribe and unsubscribeAll.
     */
    public final Subscribable<List<Bookmark>> recordingsSource;

    public ContinueWatchingLoader() {
        this.accountProvider = DependencyResolver.inject(ReplayAvailabilityPolicy.class, null, null, 6);
        this.urlProvider = DependencyResolver.inject(ClockService.class, null, null, 6);
        this.rentedItemsRequest = DependencyResolver.inject(ContentRepository.class, null, null, 6);
        // Unlike the other three dependencies, ItemObservableSource is fetched right away with
        // get, and only its observeItems stream is kept.
        this.recordingsSource = DependencyResolver.get(ItemObservableSource.class, null, null, 6).observeItems();
    }

    /**
     * Returns the input unchanged when rentals is null or empty. Otherwise it returns each item in
     * order, replaced by a copy carrying the first unused rental whose mediaGroupId equals the
     * item's mediaGroupId and whose mediaItemId equals the item's id. Rentals matching no item are
     * dropped, and an empty list stays empty. Example: items A and B both have id 1 and group g,
     * and rentals holds [R with item 1, group g]; A gets R and B passes through unchanged.
     */
    public final ContinueWatchingSource applyRentals(List<ContinueWatchingItem> list, List<BroadcastItem> rentals) {
        if (rentals != null && !rentals.isEmpty()) {
            ArrayList merged = new ArrayList();
            ArrayList remaining = new ArrayList(rentals);
            if (!list.isEmpty()) {
                for (ContinueWatchingItem continueWatchingItem : list) {
                    String itemId = continueWatchingItem.id;
                    String groupId = continueWatchingItem.mediaGroupId;
                    Iterator iterator = remaining.iterator();
                    while (iterator.hasNext()) {
                        BroadcastItem broadcastItem = (BroadcastItem) iterator.next();
                        // A null rental is skipped, and an item whose id or mediaGroupId
                        // StringUtils.isEmptyValue rejects is never paired with any rental.
                        if (StringUtils.isEmptyValue(itemId) || StringUtils.isEmptyValue(groupId) || broadcastItem == null || !StringUtils.equalsNullSafe(groupId, broadcastItem.mediaGroupId) || !StringUtils.equalsNullSafe(itemId, broadcastItem.mediaItemId)) {
                            continue;
                        }
                        // each rental is attached to at most one item
                        iterator.remove();
                        // Copies every field except rentedItem, which becomes the matched rental;
                        // these checks repeat the constructor's non-null rules on the copied
                        // values.
                        Intrinsics.checkNotNullParameter(continueWatchingItem, "<this>");
                        String id = continueWatchingItem.id;
                        String provider = continueWatchingItem.provider;
                        String title = continueWatchingItem.title;
                        String poster = continueWatchingItem.poster;
                        String secondaryTitle = continueWatchingItem.secondaryTitle;
                        String seriesNumber = continueWatchingItem.seriesNumber;
                        String seriesEpisodeNumber = continueWatchingItem.seriesEpisodeNumber;
                        Long latestBroadcastStartTime = continueWatchingItem.latestBroadcastStartTime;
                        int progressPercent = continueWatchingItem.progressPercent;
                        int type = continueWatchingItem.type;
                        ReplayIcon replayIcon = continueWatchingItem.replayIcon;
                        boolean isSeries = continueWatchingItem.isSeries;
                        boolean isAdult = continueWatchingItem.isAdult;
                        boolean isAvailable = continueWatchingItem.isAvailable;
                        Long expirationDate = continueWatchingItem.expirationDate;
                        Long startTime = continueWatchingItem.startTime;
                        Long endTime = continueWatchingItem.endTime;
                        String mediaGroupId = continueWatchingItem.mediaGroupId;
                        String imageUrlPortrait = continueWatchingItem.imageUrlPortrait;
                        String imageUrlLand = continueWatchingItem.imageUrlLand;
                        String mediaItemId = continueWatchingItem.mediaItemId;
                        String listingId = continueWatchingItem.listingId;
                        String recordingId = continueWatchingItem.recordingId;
                        String showName = continueWatchingItem.showName;
                        boolean isGoPlayable = continueWatchingItem.isGoPlayable;
                        boolean isReplayAvailable = continueWatchingItem.isReplayAvailable;
                        Intrinsics.checkNotNullParameter(id, "id");
                        Intrinsics.checkNotNullParameter(provider, "provider");
                        Intrinsics.checkNotNullParameter(title, "title");
                        Intrinsics.checkNotNullParameter(poster, "poster");
                        Intrinsics.checkNotNullParameter(secondaryTitle, "secondaryTitle");
                        Intrinsics.checkNotNullParameter(seriesNumber, "seriesNumber");
                        Intrinsics.checkNotNullParameter(seriesEpisodeNumber, "seriesEpisodeNumber");
                        Intrinsics.checkNotNullParameter(replayIcon, "replayIcon");
                        continueWatchingItem = new ContinueWatchingItem(id, provider, title, poster, secondaryTitle, seriesNumber, seriesEpisodeNumber, latestBroadcastStartTime, progressPercent, type, replayIcon, isSeries, isAdult, isAvailable, expirationDate, startTime, endTime, mediaGroupId, imageUrlPortrait, imageUrlLand, mediaItemId, listingId, recordingId, showName, broadcastItem, isGoPlayable, isReplayAvailable);
                        // Stops scanning after the first match, so one item takes at most one
                        // rental.
                        break;
                    }
                    // Added whether or not a rental matched, so the output keeps the size and
                    // order of list.
                    merged.add(continueWatchingItem);
                }
            }
            return new ContinueWatchingList(merged);
        }
        return new ContinueWatchingList(list);
    }

    /**
     * Maps each bookmark through a fresh BookmarkToReplayProgramMapper and drops null results, so
     * bookmarks the mapper cannot convert simply vanish; an empty iterable yields an empty list.
     */
    public final List<ContinueWatchingItem> toItems(Iterable<Bookmark> iterable) {
        ArrayList<ContinueWatchingItem> items = new ArrayList<>();
        for (Bookmark bookmark : iterable) {
            // The last sync time and the policy are read again for every bookmark, because the
            // mapper is built inside the loop.
            ContinueWatchingItem item = new BookmarkToReplayProgramMapper(this.urlProvider.getValue().getLastSyncTime(), this.accountProvider.getValue()).invoke(bookmark);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Any exception from the repository call yields an empty list, so a failed rental lookup
     * leaves the items without rentals instead of failing the load.
     */
    public final List<BroadcastItem> fetchRentals() {
        try {
            return (List) this.rentedItemsRequest.getValue().getPromotions().execute();
        } catch (Exception ignored) {
            return Collections.emptyList();
        }
    }

    @Override
    public void onResult(Object result) {
        // Push path: the result is treated as a bookmark list, and any exception while mapping or
        // merging is swallowed, in which case nothing is sent.
        List<Bookmark> list = (List) result;
        try {
            List<ContinueWatchingItem> items = toItems(list);
            // Rentals are requested only for a non-empty item list; passing null makes
            // applyRentals wrap the items as they are.
            sendResultToSubscribers(applyRentals(items, items.isEmpty() ? null : fetchRentals()));
        } catch (Exception ignored) {
        }
    }

    @Override
    public Object executeChecked() throws Exception {
        // Pull path: exceptions from recordingsSource propagate to the caller, while rental
        // failures are absorbed inside fetchRentals.
        List<ContinueWatchingItem> items = toItems(this.recordingsSource.execute());
        return applyRentals(items, items.isEmpty() ? null : fetchRentals());
    }

    @Override
    public void onError(Throwable throwable) {
        // Sends an empty ContinueWatchingList, so subscribers still receive a result when the
        // bookmark stream reports an error.
        sendResultToSubscribers(applyRentals(toItems(Collections.emptyList()), null));
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        super.subscribe(subscriber);
        this.recordingsSource.unsubscribe(this);
    }

    @Override
    public void unsubscribe(Subscriber subscriber) {
        super.unsubscribe(subscriber);
        // Detaches from the bookmark stream only once the last subscriber has left.
        if (getSubscribers().isEmpty()) {
            this.recordingsSource.unsubscribe(this);
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // No subscribers remain after the call, so the loader also detaches from the bookmark
        // stream.
        this.recordingsSource.unsubscribe(this);
    }
}
