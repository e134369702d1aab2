/*
 * DiffUtil callback over copies of two watch list snapshots. Two items are the same when their
 * realId values are equal. Their contents are the same when rented-item presence, bookmarks,
 * start, end and expiration times, the watched flag and progress all match.
 */
package app.savedcontent;

import java.util.ArrayList;
import java.util.List;

import app.bookmarks.store.BroadcastItem;
import app.kotlin.internal.j;
import watchlist.WatchListItem;
import androidx.recyclerview.widget.DiffUtil;

public class WatchListDiffCallback extends DiffUtil.Callback {
    public final List<WatchListItem> oldItems;
    public final List<WatchListItem> newItems;


    public WatchListDiffCallback(List<WatchListItem> oldItems, List<WatchListItem> newItems) {
        // The copies keep the diff stable if the caller changes its lists afterwards.
        this.oldItems = new ArrayList<>(oldItems);
        this.newItems = new ArrayList<>(newItems);
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The old item's realId must not be null, or equals throws.
        return oldItems.get(oldItemPosition).realId.equals(newItems.get(newItemPosition).realId);
    }

    /**
     * Null-aware comparison: both null gives true and one null gives false, so sameLong(null, 5L)
     * is false and sameLong(5L, 5L) is true.
     */
    public final boolean sameLong(Long a, Long b) {
        if (a == null && b == null)
            return true;
        if (a != null && b != null)
            return a.equals(b);
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        WatchListItem oldItem = oldItems.get(oldItemPosition);
        WatchListItem newItem = newItems.get(newItemPosition);

        BroadcastItem oldRentedItem = oldItem.rentedItem;
        BroadcastItem newRentedItem = newItem.rentedItem;
        // An item that gained or lost its rented item always counts as changed; bookmarks are
        // compared only when both items have one.
        if ((oldRentedItem == null) == (newRentedItem == null)) {
            if (oldRentedItem != null && newRentedItem != null && !j.V(oldRentedItem.bookmark, newRentedItem.bookmark)) {
                return false;
            }

            if (!sameLong(oldItem.startTime, newItem.startTime)) {
                return false;
            }
            if (!sameLong(oldItem.endTime, newItem.endTime)) {
                return false;
            }
            if (!sameLong(oldItem.expirationTime, newItem.expirationTime)) {
                return false;
            }

            if (oldItem.isWatched != newItem.isWatched) {
                return false;
            }
            return oldItem.progressPercent == newItem.progressPercent;
        }
        return false;
    }
}
